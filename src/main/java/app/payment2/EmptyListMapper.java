package app.payment2;

import java.util.List;

public final class EmptyListMapper implements t8.f_2 {
    public static final EmptyListMapper INSTANCE = new EmptyListMapper();

    /**
     * The throwable is ignored, so every error becomes the same replacement list.
     */
    public final List toEmptyList(Throwable it) {
        return N8.o_2.j();
    }

    @Override
    public Object apply(Object o) {
        return toEmptyList((Throwable) o);
    }
}
