/*
 * Builds a DividerDecoration from the captured view's context and 50 dp converted to pixels. The
 * context is read only when invoke runs, and the not-null check throws if it is null.
 */
package payment.methods.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;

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
		Context context = this.view.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
		float dpToPx = ViewUtilsKt.dpToPx(50.0F);

		return new DividerDecoration(context, dpToPx);
    }
}
