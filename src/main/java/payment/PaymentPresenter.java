/*
 * Builds a store from the given reducer and the initial payment state. On start, each emission of
 * the view's payment stream becomes a Success action and each emission of its state stream a
 * Failure action, and each state passed back is rendered on the view.
 */
package payment;

import model.PaymentAction;
import model.PaymentReducer;
import model.PaymentState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mvp.BasePresenter;
import mvp.BaseView;
import mvp.Store;

/**
 * Maps the payment view's input streams to actions for the store and renders
 * every state the store produces on the view.
 */
public final class PaymentPresenter extends BasePresenter {

	public PaymentPresenter(PaymentReducer reducerPayment) {
		Intrinsics.checkParameterIsNotNull(reducerPayment, "reducerPayment");
		setStore(Store.FACTORY.create(reducerPayment, PaymentState.Initial.create()));
	}

	@Override
	public void onStart(BaseView view) {
		// The cast means a view that is not a PaymentView fails here with ClassCastException.
		bindView((PaymentView) view);
	}

	private static final class SuccessMapper implements Function {
		private static final SuccessMapper instance = new SuccessMapper();

		/**
		 * A stateless shared instance; the emitted value must be a non-null Boolean, and its value
		 * does not affect the action returned.
		 */
		@Override public Object apply(Object o) {
			Intrinsics.checkParameterIsNotNull((Boolean) o, "it");
			return PaymentAction.Success.instance;
		}
	}

	private static final class FailureMapper implements Function {
		private static final FailureMapper instance = new FailureMapper();

		@Override public Object apply(Object o) {
			Intrinsics.checkParameterIsNotNull((Boolean) o, "it");
			return PaymentAction.Failure.instance;
		}
	}
	public void bindView(final PaymentView view) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		super.onStart(view);
		// Both mapped streams are switched to the Android main thread before they reach
		// dispatchActions, which also receives the callback below that renders each state.
		dispatchActions(CollectionsKt.listOf(view.getPaymentStream().map(PaymentPresenter.SuccessMapper.instance).observeOn(AndroidSchedulers.mainThread()), view.getStateStream().map(PaymentPresenter.FailureMapper.instance).observeOn(AndroidSchedulers.mainThread())), new Function1() {
			@Override
			public Object invoke(Object o) {
				PaymentState state = (PaymentState) o;
				Intrinsics.checkParameterIsNotNull(state, "state");
				view.renderState(state);
				return Unit.INSTANCE;
			}
		});
	}
}
