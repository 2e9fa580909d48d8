package app.payment2;

import java.util.List;

// Keeps the item list and ignores the second value
public final class FirstListSelector implements io.reactivex.functions.BiFunction {
    public static final FirstListSelector INSTANCE = new FirstListSelector();

    @Override
    public Object apply(Object o, Object ignored) {
        List items = (List) o;
        return items;
    }
}
