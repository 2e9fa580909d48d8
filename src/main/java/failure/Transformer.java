package failure;

/**
 * Subclasses supply transform. toString joins the two l9.M_2 values with '@'.
 */
public abstract class Transformer {

    public abstract Object transform(Object input);

    @Override
    public String toString() {
        return kotlinx.coroutines.DebugStringsKt.getClassSimpleName(this) + '@' + kotlinx.coroutines.DebugStringsKt.getHexAddress(this);
    }
}
