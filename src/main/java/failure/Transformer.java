package failure;

/**
 * Subclasses supply transform. toString joins the simple class name and the hex address with '@'.
 */
public abstract class Transformer {

    public abstract Object transform(Object input);

    @Override
    public String toString() {
        return kotlinx.coroutines.DebugStringsKt.getClassSimpleName(this) + '@' + kotlinx.coroutines.DebugStringsKt.getHexAddress(this);
    }
}
