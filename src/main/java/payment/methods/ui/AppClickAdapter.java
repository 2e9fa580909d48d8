/*
 * Adapts a MethodClickListener into a one-argument Kotlin function: invoke casts its argument to
 * SupportedApp, checks it is not null, passes it to onAppClick and returns Unit, so any other
 * argument type throws ClassCastException.
 */
package payment.methods.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class AppClickAdapter extends Lambda implements Function1 {
	public final PaymentMethodViewHolder.MethodClickListener listener;

	public AppClickAdapter(PaymentMethodViewHolder.MethodClickListener listener) {
		super(1);
		this.listener = listener;
	}

	@Override
	public Object invoke(Object app) {
		Intrinsics.checkNotNullParameter((SupportedApp) app, "$receiver");
		this.listener.onAppClick((SupportedApp) app);
		return Unit.INSTANCE;
	}
}
