package app.payment2;

import java.util.List;

// Keeps the item list and ignores the second value
public final class FirstListSelector implements t8.b_2 {
    public static final FirstListSelector INSTANCE = new FirstListSelector();

    @Override
    public Object a(Object o, Object ignored) {
        List items = (List) o;
        return items;
    }
}
