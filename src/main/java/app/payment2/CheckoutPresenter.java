/*
 * Drives the checkout screen by turning each CheckoutView intent stream into PaymentState values.
 * It passes those values to dispatchActions, together with a Store built in the constructor from
 * the given reducer and an empty PaymentMethodViewState. bindView wires sixteen streams: several
 * map straight to a constant state, while others call PaymentRepository through the interactor,
 * map the reply, and replace errors with a state through onErrorReturn. Many handlers read the
 * store's current state (pre-order response, method list, order, token) when an event arrives.
 * Their requests and outcomes therefore depend on which states the reducer has already applied.
 * RenderStateAction is handed to dispatchActions as the callback that forwards a state to
 * view.render.
 */
package app.payment2;

import app.payment.navigation.PaymentRoute;
import app.payment.state.PaymentMethodViewState;
import app.payment.state.PaymentState;
import app.payment.state.PaymentStateReducer;
import app.payment2.CheckoutEvents.PreOrderWrapper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import mvp.BasePresenter;
import mvp.BaseView;
import mvp.Store;
import payment3.PaymentRepository;
import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.core.service.ProgressService;
import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.AppLinkRequest;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CardSetting;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.InputCardField;
import vn.wellaren.paymentsdk.data.model.InputField;
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentMethodKt;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.QrSettingRequest;
import vn.wellaren.paymentsdk.data.model.RemovePaymentTokenRequest;
import vn.wellaren.paymentsdk.data.model.SupportedApp;
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest;
import vn.wellaren.paymentsdk.data.model.TokenType;

public final class CheckoutPresenter extends BasePresenter {

    /**
     * Gives handlers access to paymentRepository and to its own paymentOption. Most requests take
     * the item code, transaction type, service and user id from interactor.paymentOption.
     */
    public final PaymentInteractor interactor;
    /**
     * Supplies applySingleLoading, which is composed onto most request Singles and onto the
     * navigation results.
     */
    public final ProgressService progressService;
    /**
     * Read only in the card-submission handler, for the fee request's item code and transaction
     * type. Every other handler uses interactor.paymentOption instead.
     */
    public final PaymentOption paymentOption;

    public CheckoutPresenter(PaymentInteractor interactor,
                             ProgressService progressService,
                             PaymentOption paymentOption,
                             PaymentStateReducer paymentStateReducer) {
        this.interactor = interactor;
        this.progressService = progressService;
        this.paymentOption = paymentOption;

        // The store is created here, before any view is bound, so handlers that call
        // getStore().getState() find at least the empty view state.
        setStore(Store.FACTORY.create(paymentStateReducer, PaymentMethodViewState.Companion.getEmptyState()));
    }

    @Override
    public void onDestroy() {
        // imageArray is a mutable collection held on the current state. It is cleared before the
        // base teardown runs.
        PaymentMethodViewState paymentMethodViewState = (PaymentMethodViewState) getStore().getState();
        paymentMethodViewState.imageArray.clear();
        super.onDestroy();
    }

    @Override
    public void onStart(BaseView view) {
        // The base signature takes BaseView, so a started view that is not a CheckoutView throws
        // ClassCastException at this cast.
        bindView((CheckoutView) view);
    }

    public void bindView(CheckoutView view) {
        // Attaches the view through the base class before any intent stream is built from it.
        super.onStart(view);

        // One Observable per view intent, sixteen in all. Each emits PaymentState values, and
        // RenderStateAction is passed as the second argument.
        dispatchActions(kotlin.collections.CollectionsKt.listOf(new io.reactivex.Observable[]{
                view.appSelections()
                        .flatMapSingle(new io.reactivex.functions.Function<SupportedApp, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(SupportedApp app) {
                                PaymentInteractor paymentInteractor = interactor;
                                CreatePreOrderResponse createPreOrderResponse =
                                        ((PaymentMethodViewState) getStore().getState()).createPreOrderResponse;
                                // The order id comes from the pre-order response already in the
                                // store. Before a pre-order exists this is null, and the app-link
                                // request is sent with an empty order id.
                                String orderId = createPreOrderResponse != null
                                        ? createPreOrderResponse.getOrderId() : null;

                                // The request subscribes on io and delivers on the main thread.
                                // PaymentErrorMapper turns any error into a Failure state, so one
                                // failed request emits a state instead of ending the appSelections
                                // stream.
                                return paymentInteractor.paymentRepository
                                        .getAppLink(new AppLinkRequest(
                                                app.getAppCode(),
                                                orderId != null ? orderId : ""
                                        ))
                                        .map(new AppLinkMapper(app))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .onErrorReturn(PaymentErrorMapper.INSTANCE)
                                        .compose(progressService.applySingleLoading());
                            }
                        }),

                view.navigationOptions()
                        .flatMapSingle(new io.reactivex.functions.Function<PaymentRoute, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(PaymentRoute navigationOption) {
                                Collection paymentMethods =
                                        ((PaymentMethodViewState) getStore().getState()).paymentMethods;
                                io.reactivex.Single result;

                                // A non-empty method list already in the store short-circuits the
                                // route handling: Idle is emitted and nothing is loaded. A null or
                                // empty list falls through to the per-route branches.
                                if (paymentMethods != null && !paymentMethods.isEmpty()) {
                                    result = io.reactivex.Single.just(PaymentState.Idle.INSTANCE);
                                } else {
                                    // OrderMethodsRoute carries an order and its method list. The
                                    // state built next depends on whether a token method is
                                    // present and whether it holds saved tokens.
                                    if (navigationOption instanceof PaymentRoute.OrderMethodsRoute) {
                                        PaymentRoute.OrderMethodsRoute route =
                                                (PaymentRoute.OrderMethodsRoute) navigationOption;

                                        // the token method has type 4
                                        Object found = null;
                                        // The first matching method wins. The cast below assumes
                                        // it is a PaymentMethod.Token, so a matching method of
                                        // another class would throw ClassCastException.
                                        for (Object method : route.methods) {
                                            if (((PaymentMethod) method).getType() == 4) {
                                                found = method;
                                                break;
                                            }
                                        }
                                        PaymentMethod.Token tokenMethod = (PaymentMethod.Token) found;

                                        io.reactivex.Single methods;
                                        // No token method: all route methods are emitted unchanged
                                        // with index -1.
                                        if (tokenMethod == null) {
                                            methods = io.reactivex.Single.just(new PaymentState.OrderLoaded(
                                                    route.order, route.methods, -1));
                                        } else if (tokenMethod.getPaymentTokens().isEmpty()) {
                                            // Token method with no saved tokens: every Token
                                            // method is dropped, and index 0 is used only when
                                            // exactly one method remains. For example, [Token,
                                            // Card] gives [Card] with index 0, while [Token, Card,
                                            // Qr] gives [Card, Qr] with index -1.
                                            ArrayList list = new ArrayList();
                                            for (Object method : route.methods) {
                                                if (!(method instanceof PaymentMethod.Token)) {
                                                    list.add(method);
                                                }
                                            }
                                            methods = io.reactivex.Single.just(new PaymentState.OrderLoaded(
                                                    route.order, list, list.size() == 1 ? 0 : -1));
                                        } else {
                                            // Saved tokens exist, so supported banks are fetched
                                            // for the item code and transaction type. The
                                            // resulting list, with the token method and the route,
                                            // goes to TokenBanksMapper. EmptyListMapper replaces a
                                            // failed bank request, so that mapping step still
                                            // runs. This chain sets no subscribeOn, and its
                                            // mapping runs on the computation scheduler.
                                            methods = interactor.paymentRepository
                                                    .getSupportedBanks(new SupportedBankRequest(
                                                            Integer.valueOf(4),
                                                            interactor.paymentOption.getItemCode(),
                                                            Integer.valueOf(interactor.paymentOption
                                                                    .getTransactionType().getValue())
                                                    ))
                                                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                                                    .onErrorReturn(EmptyListMapper.INSTANCE)
                                                    .map(new TokenBanksMapper(interactor, tokenMethod, route));
                                        }
                                        // All three OrderMethodsRoute branches, including the two
                                        // that emit immediately, get the loading transformer.
                                        result = methods.compose(progressService.applySingleLoading());
                                    } else if (navigationOption instanceof PaymentRoute.OrderRoute) {
                                        // OrderRoute carries only an order. OrderRouteMapper
                                        // receives it along with the interactor and the route.
                                        PaymentRoute.OrderRoute route = (PaymentRoute.OrderRoute) navigationOption;
                                        result = io.reactivex.Single.just(route.order)
                                                .map(new OrderRouteMapper(interactor, route))
                                                .compose(progressService.applySingleLoading());
                                    } else {
                                        // Any other route type yields Empty.
                                        result = io.reactivex.Single.just(PaymentState.Empty.INSTANCE);
                                    }
                                }

                                return result;
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.paymentMethodSelections()
                        .map(PaymentMethodIdMapper.INSTANCE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.paymentMethodIdChanges()
                        .map(new io.reactivex.functions.Function<PaymentMethod, PaymentMethod>() {
                            @Override
                            public PaymentMethod apply(PaymentMethod it) {
                                // The emitted method is discarded. The handler always works on the
                                // store's current method, as reported by currentMethod().
                                return ((PaymentMethodViewState) getStore().getState()).currentMethod();
                            }
                        })
                        .flatMapSingle(new io.reactivex.functions.Function<PaymentMethod, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(PaymentMethod paymentMethod) {
                                io.reactivex.Single result;

                                // Banks are loaded only when the current method lists none yet. A
                                // method that already lists banks maps straight to Failed without
                                // a request.
                                if (PaymentMethodKt.getBanks(paymentMethod).isEmpty()) {
                                    PaymentInteractor paymentInteractor = interactor;
                                    Order order = ((PaymentMethodViewState) getStore().getState()).order;
                                    // With no order in the store, a null amount is handed to
                                    // orZero, and the resulting double goes into the loader.
                                    double cashAmount = CommonExtKt.orZero(order != null
                                            ? Double.valueOf(order.getCashAmount())
                                            : null
                                    );
                                    // HasSupportedBanksCallable runs first, and its result is
                                    // passed through flatMap to SupportedBanksLoader together with
                                    // the method and cash amount. The whole chain subscribes on io
                                    // and delivers on the main thread. ErrorResultMapper turns
                                    // errors into a state.
                                    result = io.reactivex.Single.fromCallable(new HasSupportedBanksCallable(paymentMethod))
                                            .flatMap(new SupportedBanksLoader(paymentInteractor, paymentMethod, cashAmount))
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .onErrorReturn(ErrorResultMapper.INSTANCE)
                                            .compose(progressService.applySingleLoading());
                                } else {
                                    result = io.reactivex.Single.just(PaymentState.Failed.INSTANCE);
                                }

                                return result;
                            }
                        }),

                view.qrSettingRequests()
                        .flatMapSingle(new io.reactivex.functions.Function<QrSettingRequest, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(QrSettingRequest request) {
                                // Fetches QR settings for the request the view supplied and maps
                                // the reply with PaymentSystemsMapper. It runs on io, and
                                // ExceptionResultMapper turns any error into a state.
                                return interactor.paymentRepository.getQrSettings(request)
                                        .map(PaymentSystemsMapper.INSTANCE)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .onErrorReturn(ExceptionResultMapper.INSTANCE)
                                        .compose(progressService.applySingleLoading());
                            }
                        }),

                view.methodListSelections()
                        .flatMapSingle(new io.reactivex.functions.Function<List<? extends PaymentMethod>, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(List<? extends PaymentMethod> list) {
                                // Splits the methods into batches of 10 and zips each batch with a
                                // 500 ms interval tick, so batches move on at most one per half
                                // second. concatMap then hands them to ImageListLoader strictly in
                                // order. For example, 25 methods form batches of 10, 10 and 5,
                                // which pair with ticks at about 500, 1000 and 1500 ms.
                                // list.size() in toList is only a capacity hint, not a limit, and
                                // FailureResultMapper turns errors into a state.
                                return io.reactivex.Observable.fromIterable(list)
                                        .buffer(10)
                                        .zipWith(io.reactivex.Observable.interval(500L, TimeUnit.MILLISECONDS), FirstListSelector.INSTANCE)
                                        .concatMap(new ImageListLoader(interactor))
                                        .toList(list.size())
                                        .map(BitmapListMapper.INSTANCE)
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .onErrorReturn(FailureResultMapper.INSTANCE)
                                        .compose(progressService.applySingleLoading());
                            }
                        }),

                view.bankSelections()
                        .flatMapSingle(new io.reactivex.functions.Function<Pair<? extends PaymentMethod, ? extends Bank>, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(Pair<? extends PaymentMethod, ? extends Bank> pair) {
                                PaymentMethod method = pair.component1();
                                Bank bank = pair.component2();

                                PaymentInteractor paymentInteractor = interactor;
                                PaymentMethod paymentMethod = null;
                                // Looks up the store's method whose getValue() equals the selected
                                // method's value. The steps below therefore use the stored
                                // instance, not the one the view emitted.
                                for (Object candidate : ((PaymentMethodViewState) getStore().getState()).paymentMethods) {
                                    if (((PaymentMethod) candidate).getValue() == method.getValue()) {
                                        paymentMethod = (PaymentMethod) candidate;
                                        break;
                                    }
                                }
                                // With no match, a PaymentMethod.Unknown built from -1 values, two
                                // false flags and null is used instead.
                                if (paymentMethod == null) {
                                    paymentMethod = new PaymentMethod.Unknown(
                                            -1, -1, -1, -1, -1, false, false, null
                                    );
                                }

                                // MethodCallable runs on io, and its result is mapped by
                                // BankMethodStateMapper using the interactor, the selected bank
                                // and the resolved method. The state is delivered on the main
                                // thread.
                                return io.reactivex.Single.fromCallable(new MethodCallable(paymentMethod))
                                        .map(new BankMethodStateMapper(paymentInteractor, bank, paymentMethod))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                            }
                        }),

                view.bankSelectionChanges()
                        .map(MethodBankPairMapper.INSTANCE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.preOrderRequests()
                        .flatMapSingle(new io.reactivex.functions.Function<PreOrderWrapper, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(PreOrderWrapper wrapper) {
                                // PreOrderWrapper pairs the pre-order request with a payment
                                // token. Only the request is sent; the token goes to
                                // PreOrderResultMapper, which maps the reply.
                                CreatePreOrderRequest request = wrapper.request;
                                PaymentToken paymentToken = wrapper.paymentToken;
                                // The service argument comes from interactor.paymentOption. The
                                // call runs on io, and ThrowableResultMapper turns errors into a
                                // state.
                                return interactor.paymentRepository
                                        .createPreOrder(interactor.paymentOption.getService(), request)
                                        .map(new PreOrderResultMapper(paymentToken))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .onErrorReturn(ThrowableResultMapper.INSTANCE)
                                        .compose(progressService.applySingleLoading());
                            }
                        }),

                view.tokenRemovals()
                        .flatMapSingle(new io.reactivex.functions.Function<PaymentToken, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(PaymentToken paymentToken) {
                                PaymentRepository repository = interactor.paymentRepository;
                                String userId = interactor.paymentOption.getUserId();
                                // The stored token is loaded from the payment SDK core component's
                                // token manager, for the same user id that goes into the removal
                                // request.
                                String storedToken = WellarenPaymentSDK.Companion
                                        .getCoreComponent$payment_sdk_proRelease()
                                        .getTokenManager()
                                        .loadToken(interactor.paymentOption.getUserId());
                                String paymentTokenId = paymentToken.getPaymentTokenId();
                                // The removal request carries the stored token, the payment token
                                // id and the user id, in that order. On success TokenRemovedMapper
                                // emits a TokenState for the removed token, and ErrorMapper turns
                                // errors into Failure.
                                return repository
                                        .removeToken(new RemovePaymentTokenRequest(storedToken, paymentTokenId, userId))
                                        .map(new TokenRemovedMapper(paymentToken))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .onErrorReturn(ErrorMapper.INSTANCE)
                                        .compose(progressService.applySingleLoading());
                            }
                        }),

                view.cardSubmissions()
                        .map(new io.reactivex.functions.Function<Boolean, PaymentMethodViewState>() {
                            @Override
                            public PaymentMethodViewState apply(Boolean it) {
                                // The Boolean is discarded. The submission works on the store
                                // state as it is when the event arrives.
                                return (PaymentMethodViewState) getStore().getState();
                            }
                        })
                        .flatMapSingle(new io.reactivex.functions.Function<PaymentMethodViewState, io.reactivex.SingleSource>() {
                            @Override
                            public io.reactivex.SingleSource apply(PaymentMethodViewState state) {
                                io.reactivex.Single result;

                                // Follows token, then bank, then card settings, then the first
                                // setting. A null at any step, or an empty settings list, leaves
                                // no setting and yields Pending.
                                PaymentToken paymentToken = state.paymentToken;
                                Bank bank = paymentToken != null ? paymentToken.getBank() : null;
                                List<CardSetting> cardSettings = bank != null ? bank.getCardSettings() : null;
                                CardSetting cardSetting = cardSettings != null ? (CardSetting) kotlin.collections.CollectionsKt.firstOrNull(cardSettings) : null;

                                if (cardSetting != null) {
                                    // Builds the input fields from the bank settings and the
                                    // required bank settings. The resulting iterable is walked
                                    // twice, once for each check below, so it must support
                                    // repeated iteration.
                                    Iterable<InputCardField> fields = InputCardField.Companion.get(
                                            cardSetting.getBankSettings(),
                                            cardSetting.getRequiredBankSettings()
                                    );

                                    boolean needEmail = false;
                                    for (InputCardField inputCardField : fields) {
                                        if (inputCardField.getInputField() == InputField.EMAIL) {
                                            needEmail = true;
                                            break;
                                        }
                                    }
                                    boolean needPhone = false;
                                    for (InputCardField inputCardField : fields) {
                                        if (inputCardField.getInputField() == InputField.PHONE_NO) {
                                            needPhone = true;
                                            break;
                                        }
                                    }

                                    // The fee is requested only when neither an EMAIL nor a
                                    // PHONE_NO field is present. For example, a setting whose
                                    // fields include PHONE_NO yields Pending without any network
                                    // call.
                                    if (!needEmail && !needPhone) {
                                        CreatePreOrderResponse createPreOrderResponse = state.createPreOrderResponse;
                                        TokenType tokenType = state.buildTokenization().getTokenType();
                                        // Bank code, card type and card prefix come from
                                        // buildCardInfo. The cash amount comes from the pre-order
                                        // response, or 0.0 when none exists, and the item code and
                                        // transaction type come from this presenter's
                                        // paymentOption. The last argument is the token type's
                                        // value, or null when buildTokenization has no token type.
                                        PaymentFeeRequest paymentFeeRequest = new PaymentFeeRequest(
                                                state.buildCardInfo().getBankCode(),
                                                state.buildCardInfo().getCardType(),
                                                createPreOrderResponse != null
                                                        ? createPreOrderResponse.getCashAmount() : 0.0,
                                                paymentOption.getItemCode(),
                                                state.buildCardInfo().getCardPrefix(),
                                                null,
                                                null,
                                                Integer.valueOf(4),
                                                Integer.valueOf(paymentOption.getTransactionType().getValue()),
                                                null,
                                                tokenType != null ? Integer.valueOf(tokenType.getValue()) : null
                                        );

                                        // This request sets no subscribeOn. FeeListMapper turns
                                        // the fee list into BankFees, and ThrowableMapper turns
                                        // errors into Failure.
                                        result = interactor.paymentRepository
                                                .getPaymentFee(paymentFeeRequest)
                                                .map(FeeListMapper.INSTANCE)
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .onErrorReturn(ThrowableMapper.INSTANCE)
                                                .compose(progressService.applySingleLoading());
                                    } else {
                                        result = io.reactivex.Single.just(PaymentState.Pending.INSTANCE);
                                    }

                                } else {
                                    result = io.reactivex.Single.just(PaymentState.Pending.INSTANCE);
                                }

                                return result;
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.cardPrefixChanges()
                        .map(PaymentTokenMapper.INSTANCE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.stateSubmissions()
                        .map(CardFieldsMapper.INSTANCE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.emailChanges()
                        .map(EmailFieldMapper.INSTANCE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.feeRequests()
                        .map(BankSelectedMapper.INSTANCE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),

                view.phoneChanges()
                        .map(PhoneFieldMapper.INSTANCE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        }), new RenderStateAction(view));
    }
}
