/*
 * Turns a failed image load into an empty Optional so the logo stream continues.
 */
package app.payment2;

import vn.wellaren.core.util.Optional;

public final class EmptyOptionMapper implements io.reactivex.functions.Function {
    public static final EmptyOptionMapper INSTANCE = new EmptyOptionMapper();

    @Override
    public Object apply(Object o) {
        return new Optional<>(null);
    }
}
