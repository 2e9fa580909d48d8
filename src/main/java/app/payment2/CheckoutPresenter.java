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

/**
 * Presenter for the checkout screen. Each view stream is turned into a PaymentState, and every
 * resulting view state is handed back to the view for rendering.
 */
public final class CheckoutPresenter extends BasePresenter {

    public final PaymentInteractor interactor;
    public final ProgressService progressService;
    public final PaymentOption paymentOption;

    public CheckoutPresenter(PaymentInteractor interactor,
                             ProgressService progressService,
                             PaymentOption paymentOption,
                             PaymentStateReducer paymentStateReducer) {
        this.interactor = interactor;
        this.progressService = progressService;
        this.paymentOption = paymentOption;

        // The store is created here, before any binding, because every handler below reads
        // getStore().getState() when an event arrives.
        setStore(Store.FACTORY.create(paymentStateReducer, PaymentMethodViewState.Companion.initialState()));
    }

    @Override
    public void onDestroy() {
        // The image list in the current state is emptied before the base teardown, so the state no
        // longer holds it once this presenter is destroyed.
        PaymentMethodViewState paymentMethodViewState = (PaymentMethodViewState) getStore().getState();
        paymentMethodViewState.imageArray.clear();
        super.onDestroy();
    }

    @Override
    public void onStart(BaseView view) {
        // Any view passed here must be a CheckoutView. Another BaseView fails the cast with a
        // ClassCastException.
        bindView((CheckoutView) view);
    }

    public void bindView(CheckoutView view) {
        // The base start runs first, and the view streams are bound only after it.
        super.onStart(view);

        // Every stream below yields PaymentState values or results that go to the store.
        // RenderStateAction then passes each view state to view.render.
        bindActions(N8.o_2.l(new o8.p_2[]{
                view.appSelections()
                        .K(new t8.f_2<SupportedApp, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(SupportedApp app) {
                                PaymentInteractor paymentInteractor = interactor;
                                CreatePreOrderResponse createPreOrderResponse =
                                        ((PaymentMethodViewState) getStore().getState()).createPreOrderResponse;
                                // If no pre-order exists yet, either because the response is null
                                // or because it carries no order id, the app link is requested
                                // with an empty order id.
                                String orderId = createPreOrderResponse != null
                                        ? createPreOrderResponse.getOrderId() : null;

                                // A failed app-link call becomes PaymentState.Failure through
                                // PaymentErrorMapper instead of ending the stream.
                                return paymentInteractor.paymentRepository
                                        .getAppLink(new AppLinkRequest(
                                                app.getAppCode(),
                                                orderId != null ? orderId : ""
                                        ))
                                        .m(new AppLinkMapper(app))
                                        .t(J8.a_2.b())
                                        .n(q8.a_2.a())
                                        .q(PaymentErrorMapper.INSTANCE)
                                        .d(progressService.applySingleLoading());
                            }
                        }),

                view.navigationOptions()
                        .K(new t8.f_2<PaymentRoute, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(PaymentRoute navigationOption) {
                                Collection paymentMethods =
                                        ((PaymentMethodViewState) getStore().getState()).paymentMethods;
                                o8.w_2 result;

                                // Methods already in state are not loaded again. The route is then
                                // ignored, and only Idle is emitted.
                                if (paymentMethods != null && !paymentMethods.isEmpty()) {
                                    result = o8.w_2.l(PaymentState.Idle.INSTANCE);
                                } else {
                                    if (navigationOption instanceof PaymentRoute.OrderMethodsRoute) {
                                        PaymentRoute.OrderMethodsRoute route =
                                                (PaymentRoute.OrderMethodsRoute) navigationOption;

                                        // the token method has type 4
                                        Object found = null;
                                        // Only the first type-4 method is used. It is then cast to
                                        // PaymentMethod.Token, so a type-4 entry must be a Token,
                                        // or a ClassCastException follows.
                                        for (Object method : route.paymentMethods) {
                                            if (((PaymentMethod) method).getType() == 4) {
                                                found = method;
                                                break;
                                            }
                                        }
                                        PaymentMethod.Token tokenMethod = (PaymentMethod.Token) found;

                                        o8.w_2 methods;
                                        // Without a token method, the route's list is passed on
                                        // unchanged, with index -1.
                                        if (tokenMethod == null) {
                                            methods = o8.w_2.l(new PaymentState.MethodsLoaded(
                                                    route.order, route.paymentMethods, -1));
                                        } else if (tokenMethod.getPaymentTokens().isEmpty()) {
                                            // A token method with no saved tokens is dropped from
                                            // the list. The index is 0 only when exactly one
                                            // method remains. For example, [A, Token] gives [A]
                                            // and 0, while [A, B, Token] gives [A, B] and -1.
                                            ArrayList list = new ArrayList();
                                            for (Object method : route.paymentMethods) {
                                                if (!(method instanceof PaymentMethod.Token)) {
                                                    list.add(method);
                                                }
                                            }
                                            methods = o8.w_2.l(new PaymentState.MethodsLoaded(
                                                    route.order, list, list.size() == 1 ? 0 : -1));
                                        } else {
                                            // Saved tokens exist, so the supported banks are
                                            // fetched for them. TokenBanksMapper builds the loaded
                                            // state from the banks, the token method and the
                                            // route.
                                            methods = interactor.paymentRepository
                                                    .getSupportedBanks(new SupportedBankRequest(
                                                            Integer.valueOf(4),
                                                            interactor.paymentOption.getItemCode(),
                                                            Integer.valueOf(interactor.paymentOption
                                                                    .getTransactionType().getValue())
                                                    ))
                                                    .n(J8.a_2.a())
                                                    .q(TokenBanksErrorMapper.INSTANCE)
                                                    .m(new TokenBanksMapper(interactor, tokenMethod, route));
                                        }
                                        // All three order-methods cases share the same loading
                                        // indicator.
                                        result = methods.d(progressService.applySingleLoading());
                                    } else if (navigationOption instanceof PaymentRoute.OrderRoute) {
                                        // An order route is mapped from its order by
                                        // OrderRouteMapper, with no method lookup here.
                                        PaymentRoute.OrderRoute route = (PaymentRoute.OrderRoute) navigationOption;
                                        result = o8.w_2.l(route.order)
                                                .m(new OrderRouteMapper(interactor, route))
                                                .d(progressService.applySingleLoading());
                                    } else {
                                        // Any other route emits Empty.
                                        result = o8.w_2.l(PaymentState.Empty.INSTANCE);
                                    }
                                }

                                return result;
                            }
                        })
                        .X(q8.a_2.a()),

                view.paymentMethodSelections()
                        .V(PaymentMethodIdMapper.INSTANCE)
                        .X(q8.a_2.a()),

                view.paymentMethodIdChanges()
                        .V(new t8.f_2<PaymentMethod, PaymentMethod>() {
                            @Override
                            public PaymentMethod apply(PaymentMethod it) {
                                // The emitted value is discarded. The method comes from the
                                // state's currentMethod() at the moment of the event.
                                return ((PaymentMethodViewState) getStore().getState()).currentMethod();
                            }
                        })
                        .K(new t8.f_2<PaymentMethod, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(PaymentMethod paymentMethod) {
                                o8.w_2 result;

                                if (PaymentMethodKt.getBanks(paymentMethod).isEmpty()) {
                                    PaymentInteractor paymentInteractor = interactor;
                                    Order order = ((PaymentMethodViewState) getStore().getState()).order;
                                    // When the state holds no order, null is passed to orZero, so
                                    // no NullPointerException is raised here.
                                    double cashAmount = CommonExtKt.orZero(order != null
                                            ? Double.valueOf(order.getCashAmount())
                                            : null
                                    );
                                    // Banks are loaded only for a method whose bank list is still
                                    // empty.
                                    result = o8.w_2.k(new PaymentMethodCallable(paymentMethod))
                                            .j(new SupportedBanksLoader(paymentInteractor, paymentMethod, cashAmount))
                                            .t(J8.a_2.b())
                                            .n(q8.a_2.a())
                                            .q(SupportedBanksErrorMapper.INSTANCE)
                                            .d(progressService.applySingleLoading());
                                } else {
                                    result = o8.w_2.l(PaymentState.Failed.INSTANCE);
                                }

                                return result;
                            }
                        }),

                view.qrSettingRequests()
                        .K(new t8.f_2<QrSettingRequest, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(QrSettingRequest request) {
                                return interactor.paymentRepository.getQrSetting(request)
                                        .m(QrSettingMapper.INSTANCE)
                                        .t(J8.a_2.b())
                                        .n(q8.a_2.a())
                                        .q(QrSettingErrorMapper.INSTANCE)
                                        .d(progressService.applySingleLoading());
                            }
                        }),

                view.methodListSelections()
                        .K(new t8.f_2<List<? extends PaymentMethod>, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(List<? extends PaymentMethod> list) {
                                // The list is combined with a 500 ms interval through
                                // BufferTickCombiner before MethodImagesLoader runs. list.size()
                                // is passed after loading, so it depends on the number of methods
                                // selected.
                                return o8.p_2.O(list)
                                        .e(10)
                                        .E0(o8.p_2.T(500L, TimeUnit.MILLISECONDS), BufferTickCombiner.INSTANCE)
                                        .p(new MethodImagesLoader(interactor))
                                        .x0(list.size())
                                        .m(MethodImagesMapper.INSTANCE)
                                        .n(q8.a_2.a())
                                        .q(MethodImagesErrorMapper.INSTANCE)
                                        .d(progressService.applySingleLoading());
                            }
                        }),

                view.bankSelections()
                        .K(new t8.f_2<Pair<? extends PaymentMethod, ? extends Bank>, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(Pair<? extends PaymentMethod, ? extends Bank> pair) {
                                PaymentMethod method = pair.component1();
                                Bank bank = pair.component2();

                                PaymentInteractor paymentInteractor = interactor;
                                PaymentMethod paymentMethod = null;
                                // The state's paymentMethods must be non-null here, because
                                // iterating it otherwise throws a NullPointerException. The first
                                // method whose getValue() equals the selected one's value is used.
                                for (Object candidate : ((PaymentMethodViewState) getStore().getState()).paymentMethods) {
                                    if (((PaymentMethod) candidate).getValue() == method.getValue()) {
                                        paymentMethod = (PaymentMethod) candidate;
                                        break;
                                    }
                                }
                                // When no method matches, a placeholder Unknown method is used, so
                                // the mapper always receives a non-null method.
                                if (paymentMethod == null) {
                                    paymentMethod = new PaymentMethod.Unknown(
                                            0, 0, 0, 0, 0, false, false, null, 255, null
                                    );
                                }

                                return o8.w_2.k(new BankMethodCallable(paymentMethod))
                                        .m(new BankSelectionMapper(paymentInteractor, bank, paymentMethod))
                                        .t(J8.a_2.b())
                                        .n(q8.a_2.a());
                            }
                        }),

                view.bankSelectionChanges()
                        .V(MethodBankPairMapper.INSTANCE)
                        .X(q8.a_2.a()),

                view.preOrderRequests()
                        .K(new t8.f_2<PreOrderWrapper, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(PreOrderWrapper wrapper) {
                                CreatePreOrderRequest request = wrapper.request;
                                PaymentToken paymentToken = wrapper.paymentToken;
                                // The token from the wrapper is kept for PreOrderMapper, since the
                                // pre-order response alone does not carry it.
                                return interactor.paymentRepository
                                        .createPreOrder(interactor.paymentOption.getService(), request)
                                        .m(new PreOrderMapper(paymentToken))
                                        .t(J8.a_2.b())
                                        .n(q8.a_2.a())
                                        .q(PreOrderErrorMapper.INSTANCE)
                                        .d(progressService.applySingleLoading());
                            }
                        }),

                view.tokenRemovals()
                        .K(new t8.f_2<PaymentToken, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(PaymentToken paymentToken) {
                                PaymentRepository repository = interactor.paymentRepository;
                                String userId = interactor.paymentOption.getUserId();
                                // The stored token is loaded for the same user id that goes into
                                // the request. The request combines the stored token, the payment
                                // token id and that user id.
                                String storedToken = WellarenPaymentSDK.Companion
                                        .getCoreComponent$payment_sdk_proRelease()
                                        .getTokenStorage()
                                        .loadToken(interactor.paymentOption.getUserId());
                                String paymentTokenId = paymentToken.getPaymentTokenId();
                                // On success, TokenRemovedMapper reports the removed token rather
                                // than the server response.
                                return repository
                                        .removePaymentToken(new RemovePaymentTokenRequest(storedToken, paymentTokenId, userId))
                                        .m(new TokenRemovedMapper(paymentToken))
                                        .t(J8.a_2.b())
                                        .n(q8.a_2.a())
                                        .q(ErrorMapper.INSTANCE)
                                        .d(progressService.applySingleLoading());
                            }
                        }),

                view.cardSubmissions()
                        .V(new t8.f_2<Boolean, PaymentMethodViewState>() {
                            @Override
                            public PaymentMethodViewState apply(Boolean it) {
                                // The Boolean is discarded, and the state snapshot taken at
                                // submission time is what the fee logic below reads.
                                return (PaymentMethodViewState) getStore().getState();
                            }
                        })
                        .K(new t8.f_2<PaymentMethodViewState, o8.A_2>() {
                            @Override
                            public o8.A_2 apply(PaymentMethodViewState state) {
                                o8.w_2 result;

                                PaymentToken paymentToken = state.paymentToken;
                                Bank bank = paymentToken != null ? paymentToken.getBank() : null;
                                List<CardSetting> cardSettings = bank != null ? bank.getCardSettings() : null;
                                CardSetting cardSetting = cardSettings != null ? (CardSetting) N8.w_2.K(cardSettings) : null;

                                // With no token, no bank, no card settings or no chosen card
                                // setting, the submission yields Pending and no fee is requested.
                                if (cardSetting != null) {
                                    Iterable<InputCardField> fields = InputCardField.Companion.get(
                                            cardSetting.getBankSettings(),
                                            cardSetting.getRequiredBankSettings()
                                    );

                                    // The fields are iterated twice, once for email and once for
                                    // phone, so the Iterable returned by get must be re-iterable.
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

                                    // The fee is requested only when the card setting needs
                                    // neither email nor phone. Otherwise those inputs come first,
                                    // and Pending is emitted.
                                    if (!needEmail && !needPhone) {
                                        CreatePreOrderResponse createPreOrderResponse = state.createPreOrderResponse;
                                        TokenType tokenType = state.buildTokenization().getTokenType();
                                        // Without a pre-order response, the fee is asked for a
                                        // cash amount of 0.0. Without a token type, that field is
                                        // sent as null.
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
                                                tokenType != null ? Integer.valueOf(tokenType.getValue()) : null,
                                                608,
                                                null
                                        );

                                        // A failed fee call becomes PaymentState.Failure through
                                        // ThrowableMapper.
                                        result = interactor.paymentRepository
                                                .getPaymentFee(paymentFeeRequest)
                                                .m(FeeListMapper.INSTANCE)
                                                .n(q8.a_2.a())
                                                .q(ThrowableMapper.INSTANCE)
                                                .d(progressService.applySingleLoading());
                                    } else {
                                        result = o8.w_2.l(PaymentState.Pending.INSTANCE);
                                    }

                                } else {
                                    result = o8.w_2.l(PaymentState.Pending.INSTANCE);
                                }

                                return result;
                            }
                        })
                        .X(q8.a_2.a()),

                view.cardPrefixChanges()
                        .V(PaymentTokenMapper.INSTANCE)
                        .X(q8.a_2.a()),

                view.stateSubmissions()
                        .V(CardFieldsMapper.INSTANCE)
                        .X(q8.a_2.a()),

                view.emailChanges()
                        .V(EmailFieldMapper.INSTANCE)
                        .X(q8.a_2.a()),

                view.feeRequests()
                        .V(BankSelectedMapper.INSTANCE)
                        .X(q8.a_2.a()),

                view.phoneChanges()
                        .V(PhoneFieldMapper.INSTANCE)
                        .X(q8.a_2.a())
        }), new RenderStateAction(view));
    }
}
