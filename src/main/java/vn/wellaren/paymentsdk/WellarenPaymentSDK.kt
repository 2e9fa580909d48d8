package vn.wellaren.paymentsdk

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import app.payment.navigation.PaymentRoute
import payment2.PaymentRepository
import request.PaymentRequest
import java.security.InvalidParameterException
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.data.model.AppLinkResponse
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.data.model.SupportedApp
import vn.wellaren.paymentsdk.data.model.TokenManagerListener
import vn.wellaren.paymentsdk.data.model.TokenWrapper
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

class WellarenPaymentSDK {

  val wellarenMerchant: WellarenMerchant
  val interactor: PaymentRepository
  private var router: PaymentFlowRouter? = null
  private var progressDialog: AlertDialog? = null
  private var addTokenListener: TokenManagerListener? = null

  private constructor(context: Context, merchant: WellarenMerchant) {
    wellarenMerchant = merchant
    interactor = PaymentRepository.getInstance(context)
    addTokenListener = object : TokenManagerListener {

      override fun onRemoveSuccess() {
      }

      override fun onRemoveFailed(throwable: Throwable) {
      }
    }
    // Every construction replaces the shared instance, so a second initialize call redirects all
    // static entry points to the newest merchant and repository.
    instance = this
  }

  /**
   * Does nothing while router is null.
   */
  private fun navigate(route: PaymentRoute) {
    router?.navigate(route)
  }

  private fun navigateToCustomerInfo(selection: PaymentSelection) {
    router?.let {
      // A Token method always skips the address check; any other method, or none, uses the
      // selection's isCheckAddress flag.
      selection.method?.let { method ->
        if (method is PaymentMethod.Token) {
          navigate(
            PaymentRoute.CustomerInfoCheckRoute(
              wellarenOrder = selection.order, appCode = wellarenMerchant.appCode,
              appName = wellarenMerchant.appName, paymentMethod = method, isCheckAddress = false
            )
          )
          return
        }
      }
      navigate(
        PaymentRoute.CustomerInfoCheckRoute(
          wellarenOrder = selection.order, appCode = wellarenMerchant.appCode, appName = wellarenMerchant.appName,
          paymentMethod = selection.method, isCheckAddress = selection.isCheckAddress
        )
      )
    }
  }

  /**
   * Link methods authenticate with their public key and Token methods with their tokenization
   * info; any other type, or null, yields null.
   */
  internal fun getAuthToken(method: PaymentMethod?): String? {
    method?.let {
      when (it) {
        is PaymentMethod.Link -> return it.publicKey
        is PaymentMethod.Token -> return it.tokenizationInfo?.authToken
      }
    }
    return null
  }

  private fun handleError(throwable: Throwable) {
    progressDialog?.dismiss()
    // Parameter errors show the result screen with an empty message; other errors show the
    // throwable's message, or an empty one when it is null.
    if (throwable is InvalidParameterException) {
      navigate(
        PaymentRoute.ResultNotificationRoute(
          message = "", appName = wellarenMerchant.appName,
          orderId = "", appCode = wellarenMerchant.appCode, resultStatus = ResultStatus.Error
        )
      )
      // After a parameter error the router is dropped, so every later navigate call does nothing
      // until a router is assigned again.
      router = null
    } else {
      navigate(
        PaymentRoute.ResultNotificationRoute(
          message = throwable.message.orEmpty(), appName = wellarenMerchant.appName,
          orderId = "", appCode = wellarenMerchant.appCode, resultStatus = ResultStatus.Error
        )
      )
    }
  }

  fun getBanks(method: PaymentMethod,
               itemCode: String, transactionType: Int,
               bankCode: String?, accessToken: String? = null): Single<PaymentMethod> =
    Single.fromCallable { method.hasSupportedBanks }
      .flatMap { hasSupportedBanks ->
        if (hasSupportedBanks) {
          // A fresh bank list clears any earlier selectedBank.
          interactor.getBanks(itemCode, transactionType, bankCode, accessToken)
            .map { banks -> method.copy(supportedBanks = banks, selectedBank = null) }
        } else {
          Single.just(method)
        }
      }

  private fun <T> processWithSelectMethod(methods: List<T>,
                                          paymentRequest: PaymentRequest,
                                          sender: Any?, option: PaymentOption,
                                          listener: OnWellarenPaymentCompleteListener) {
    progressDialog?.dismiss()
    navigate(PaymentRoute.SelectMethodRoute(methods, paymentRequest, sender, option, listener))
  }

  private fun process(methods: List<PaymentMethod>, option: PaymentOption, order: Order) {
    // Dismisses the progress dialog before the next screen opens, so it does not stay over it.
    progressDialog?.dismiss()
    navigate(PaymentRoute.PaymentMethodsRoute(methods, option, order))
  }

  private class PaymentSelection(val order: Order?, val method: PaymentMethod?,
                                 @JvmField val isCheckAddress: Boolean = true)

  companion object {

    private lateinit var instance: WellarenPaymentSDK

    @JvmStatic
    fun initialize(context: Context, merchant: WellarenMerchant): WellarenPaymentSDK {
      val sdk = WellarenPaymentSDK(context, merchant)
      return sdk
    }

    @JvmStatic
    fun getInstance(): WellarenPaymentSDK{
      // Throws until initialize has run at least once; the error type is NotImplementedError, not
      // IllegalStateException.
      if(!::instance.isInitialized || instance == null){
        throw NotImplementedError("Must initialize sdk!");
      }
      return instance

    }

    private fun showProgressDialog(activity: Activity) {
      // The dialog is built on the UI thread, so callers may call this from any thread; a newer
      // dialog replaces the stored reference without dismissing the older one.
      activity.runOnUiThread {
        getInstance().progressDialog = AlertDialog.Builder(activity)
          .setView(LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null, false))
          .setCancelable(true)
          .create()
        getInstance().progressDialog?.show()
      }
    }

    @JvmStatic
    fun loadSupportedTokens(activity: Activity, paymentOption: PaymentOption, listener: OnPaymentTokenListener) {
      showProgressDialog(activity)
      getInstance().interactor.getPaymentMethods(paymentOption.service, null)
        .flatMap { methods ->
          val userId = paymentOption.userId
          // An empty method list, a blank userId, a missing type 4 method or an empty auth token
          // all end in InvalidParameterException, reported as code 10001.
          if (methods.isNotEmpty() && userId.isNotEmpty()) {
            // 4 is the type of the tokenized card method
            val method = methods.firstOrNull { it.type == 4 }
            val authToken = getInstance().getAuthToken(method)
            if (method != null && authToken != null && authToken.isNotEmpty()) {
              // zip waits for both the banks and the tokens; each token is paired with the same
              // bank-enriched method.
              Single.zip(
                getInstance().getBanks(method, paymentOption.itemCode,
                  paymentOption.transactionType.value, paymentOption.bankCode),
                getInstance().interactor.getPaymentTokens(userId, authToken, methods),
                BiFunction<PaymentMethod, List<PaymentToken>, List<TokenWrapper>> { bankMethod, tokens ->
                  tokens.map { TokenWrapper(it, bankMethod) }
                })
            } else {
              Single.error<List<TokenWrapper>>(InvalidParameterException())
            }
          } else {
            Single.error<List<TokenWrapper>>(InvalidParameterException())
          }
        }
        .subscribe({ tokenWrapperList ->
          getInstance().progressDialog?.dismiss()
          listener.onTokensLoaded(0, ResponseObject(0, ResponseData.create(tokenWrappers = tokenWrapperList)))
        }, {
          getInstance().progressDialog?.dismiss()
          // Parameter errors map to 10001 and any other failure to -1; the first argument is -1 in
          // both cases.
          val code = if(it is InvalidParameterException) 10001 else -1
          listener.onTokensLoaded(-1, ResponseObject(code, null))
        })
    }

    @JvmStatic
    fun pay(totalAmount: Double, paymentOption: PaymentOption, order: Order) {
      getInstance().interactor.getPaymentMethods(paymentOption.service, order)
        .flatMap { methods ->
          if (methods.isNotEmpty()) {
            val method = methods.firstOrNull { it.type == 4 }
            val userId = paymentOption.userId
            // A null auth token is treated like an empty one, so methods pass through without
            // tokens.
            val authToken = getInstance().getAuthToken(method) ?: ""
            if (method != null && userId.isNotEmpty() && authToken.isNotEmpty()) {
              getInstance().interactor.getPaymentTokens(userId, authToken, methods)
                .map<List<PaymentMethod>> { tokens ->
                  // Replaces the token method by a copy carrying the loaded tokens
                  val list = methods.toMutableList()
                  // The method was taken from this same list, so the index is found.
                  val index = list.indexOf(method)
                  val token = list[index] as PaymentMethod.Token
                  val firstToken = tokens.firstOrNull()
                  list[index] = token.copy(
                    tokens = tokens,
                    tokenizationInfo = TokenizationInfo.create(
                      authToken = authToken,
                      paymentTokenId = firstToken?.paymentTokenId,
                      userId = paymentOption.userId,
                      merchantId = getInstance().wellarenMerchant.merchantId
                    )
                  )
                  list
                }
            } else {
              Single.just(methods)
            }
          } else {
            Single.error<List<PaymentMethod>>(InvalidParameterException())
          }
        }
        .flatMap { methods ->
          if (methods.isEmpty()) {
            Single.error<MutableList<PaymentMethod>>(InvalidParameterException())
          } else {
            // concatMap fetches banks one method at a time, so results keep the order of methods;
            // the list is sized to that count.
            Observable.fromIterable(methods)
              .concatMap { method ->
                getInstance().getBanks(method, paymentOption.itemCode,
                  paymentOption.transactionType.value, paymentOption.bankCode).toObservable()
              }
              .toList(methods.size)
          }
        }
        .subscribe({ results ->
          getInstance().process(results, paymentOption, order)
        }, { error ->
          getInstance().handleError(error)
        })
    }

    @JvmStatic
    fun payWithApp(paymentOption: PaymentOption, appToApp: PaymentMethod.AppToApp, order: Order) {
      getInstance().interactor.getPaymentMethods(paymentOption.service, order)
        .flatMap { methods ->
          if (methods.isEmpty()) {
            Single.error<CreatePreOrderResponse>(InvalidParameterException())
          } else {
            getInstance().interactor.createPreOrder(paymentOption.service, paymentMethod = appToApp, order = order)
          }
        }
        .flatMap { response ->
          val app = (response.supportedApps ?: emptyList())
            .firstOrNull { it.appCode.equals(paymentOption.appCode, true) }
          if (app == null) {
            Single.error<Triple<CreatePreOrderResponse, SupportedApp, AppLinkResponse>>(InvalidParameterException())
          } else {
            // A missing order id is sent as an empty string.
            getInstance().interactor.getAppLink(app.appCode, response.orderId ?: "")
              .map { appLink -> Triple(response, app, appLink) }
          }
        }
        .subscribe({ (response, app, appLink) ->
          val appLinkUrl = appLink.appLinkUrl ?: ""
          getInstance().navigate(PaymentRoute.AppLinkRoute(appLinkUrl, app.appCode, response, appToApp))
        }, { throwable ->
          getInstance().handleError(throwable)
        })
    }

    @JvmStatic
    fun payWithToken(paymentOption: PaymentOption, tokenWrapper: TokenWrapper, order: Order) {
      getInstance().interactor.getPaymentMethods(paymentOption.service, order)
        .flatMap { methods ->
          val userId = paymentOption.userId
          val method = methods.firstOrNull { it.type == 4 }
          val authToken = getInstance().getAuthToken(method) ?: ""
          // Unlike pay, either a userId or an auth token is enough to go on.
          if (method != null && (userId.isNotEmpty() || authToken.isNotEmpty())) {
            getInstance().interactor.getPaymentTokens(userId, authToken, methods)
              .flatMap { _ ->
                Single.just(PaymentSelection(order, methods.firstOrNull { it.type == 4 }))
              }
          } else {
            Single.error<PaymentSelection>(InvalidParameterException())
          }
        }
        .subscribe({ wrapper ->
          getInstance().navigateToCustomerInfo(wrapper)
        }, {
          getInstance().handleError(it)
        })
    }

    @JvmStatic
    fun openPayment(activity: Activity, account: String,
                   paymentRequest: PaymentRequest,
                   customer: Any?, listener: OnWellarenPaymentCompleteListener){
      showProgressDialog(activity)
      val paymentOption = PaymentOption()
      paymentOption.itemCode = paymentRequest.getItemCode()
      paymentOption.appCode = paymentRequest.getAppId()
      paymentOption.accessToken = paymentRequest.getAccessToken()
      paymentOption.service = account
      // bankCode is left at its PaymentOption default when the request has no bank.
      if (paymentRequest.getBank() != null) {
        paymentOption.bankCode = paymentRequest.getBank().getBankCode()
      }

      getInstance().interactor.getPaymentMethods(account, null)
        .subscribe({ methods ->
          getInstance().processWithSelectMethod(methods, paymentRequest, customer, paymentOption, listener)
        }, {
          // Any failure to load methods is reported as -1 in both the status and the response
          // code.
          getInstance().progressDialog?.dismiss()
          listener.onPaymentComplete(-1, ResponseObject(-1, null))
        })
    }

  }

}
