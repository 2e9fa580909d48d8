package app.payment2;

import vn.wellaren.core.util.Optional;

public final class EmptyOptionMapper implements t8.f_2 {
    public static final EmptyOptionMapper INSTANCE = new EmptyOptionMapper();

    @Override
    public Object apply(Object o) {
        return new Optional<>(null);
    }
}
