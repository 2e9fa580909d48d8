/*
 * A no-argument function that builds a new PaymentOptionRepository each time it is invoked; the
 * shared INSTANCE serves as a lazy initializer.
 */
package wellaren.ui.method;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import option.PaymentOptionRepository;

public final class ComponentFactory extends Lambda implements Function0 {

    public static final ComponentFactory INSTANCE = new ComponentFactory();

    public ComponentFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentOptionRepository();
    }
}
