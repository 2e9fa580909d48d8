/*
 * A no-argument function that builds a DividerDecoration for the captured view's context, with a
 * 50 dp margin converted to pixels; passed to a lazy so the decoration is built on first use.
 */
package wellaren.ui.method;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.payment.ui.DividerDecoration;
import vn.wellaren.core.util.ViewUtilsKt;

public final class LinearDecorationFactory extends Lambda implements Function0 {
    public final View view;

    public LinearDecorationFactory(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        Context context = view.getContext();

        // dpToPx converts density-independent pixels to screen pixels, so the gap is the same
        // physical size on any display.
        float margin = ViewUtilsKt.dpToPx(50.0F);

        return new DividerDecoration(context, margin);
    }
}
