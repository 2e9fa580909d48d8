package failure;

/**
 * Subclasses supply transform. toString joins the two l9.M_2 values with '@'.
 */
public abstract class Transformer {

    public abstract Object transform(Object input);

    @Override
    public String toString() {
        return l9.M_2.a(this) + '@' + l9.M_2.b(this);
    }
}
