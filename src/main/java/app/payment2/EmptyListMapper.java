/*
 * Replaces any error with an empty list, so a failed list load continues as no items; the
 * Throwable is ignored.
 */
package app.payment2;

import java.util.List;

public final class EmptyListMapper implements io.reactivex.functions.Function {
    public static final EmptyListMapper INSTANCE = new EmptyListMapper();

    public final List toEmptyList(Throwable it) {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public Object apply(Object o) {
        return toEmptyList((Throwable) o);
    }
}
