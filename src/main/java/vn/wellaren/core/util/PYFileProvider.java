/*
 * A FileProvider subclass that adds no behavior and inherits all of its file sharing.
 */
package vn.wellaren.core.util;

import androidx.core.content.FileProvider;

public final class PYFileProvider extends FileProvider {
}
