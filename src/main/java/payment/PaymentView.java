package payment;

import model.PaymentState;

import io.reactivex.Observable;

import mvp.BaseView;

/**
 * Passive view that exposes its input streams and renders payment states.
 */
public interface PaymentView extends BaseView {
	void renderState(PaymentState state);
	/**
	 * Items from both streams are cast to Boolean, so they must be non-null Booleans.
	 */
	Observable getPaymentStream();
	Observable getStateStream();
}
