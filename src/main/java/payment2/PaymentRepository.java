/*
 * Declares the payment calls as methods that return RxJava Singles, and nests a static helper
 * class used around them. The helpers fall into four groups. Promotion-setting collectors flatten
 * rule details into ordered, duplicate-free sets that PromotionFilterTransformer reads. View
 * helpers animate height, hide the keyboard or gather visible text fields. String normalizers
 * strip accents and spaces. Default-argument bridges replace chosen arguments with defaults,
 * picked by a bit mask, before calling the real method.
 */
package payment2;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import animations.CollapseAnimation;
import animations.CollapseAnimationListener;
import animations.ExpandAnimation;
import animations.ExpandAnimationListener;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import io.reactivex.Single;

import vn.wellaren.core.ext.ViewExtKt;
import vn.wellaren.core.util.Ln;
import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.PromotionSetting;
import vn.wellaren.paymentsdk.data.model.PromotionSettingDetail;
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest;

/**
 * Payment API calls; each returns a Single.
 */
public interface PaymentRepository extends PaymentUseCase {
    /**
     * createPreOrderDefault below calls this with chosen arguments replaced by defaults; it always
     * passes method and order through as given.
     */
    Single<CreatePreOrderResponse> createPreOrder(
            String merchantId,
            String orderId,
            PaymentMethod method,
            Order order,
            PaymentToken token,
            String deviceInfo,
            PaymentSystemsInfo info
    );

    Single queryOrder(String merchantId, String orderId);

    Single cancelOrder(String merchantId, String orderId);

    /**
     * The wildcard list type lets callers pass a list of any PaymentMethod subtype, while the
     * result is typed as a plain PaymentMethod list.
     */
    Single<List<PaymentMethod>> fetchPromotions(PromotionSettingRequest request, List<? extends PaymentMethod> paymentMethods);

    Single payWithToken(
            String cardToken,
            int cardType,
            String cvv,
            PaymentMethod method,
            Double amount
    );

    Single<List<PaymentMethod>> fetchBanks(List<? extends PaymentMethod> bankCodes);

    Single getInstallmentOptions(PaymentMethod method, Order order);

    Single submitInstallment(String cardInfo, String bankCode, List<? extends PaymentMethod> orderData);

    Single checkCardInfo(CardInfo cardInfo, Integer bankCode, String cardType, Integer userAgent, double timeout);

    /**
     * Helpers for views, strings, promotion settings and default arguments.
     */
    public static abstract class PaymentUtilsKt {
        /**
         * Runs fourteen regex replacements in turn, lowercase groups first and then uppercase.
         * Each folds precomposed Vietnamese letters with diacritics into the bare ASCII letter.
         * The character classes don't overlap, so their order doesn't change the result. Other
         * characters pass through unchanged, and a letter written as a base plus a combining mark
         * is not matched. Example: "Đà Nẵng" becomes "Da Nang".
         */
        public static final String removeAccents(String text) {
            Intrinsics.checkNotNullParameter(text, "$this$removeAccents");
            String base = new Regex("[àáạảãâầấậẩẫăằắặẳẵ]").replace(text, "a");
            base = new Regex("[èéẹẻẽêềếệểễ]").replace(base, "e");
            base = new Regex("[ìíịỉĩ]").replace(base, "i");
            base = new Regex("[òóọỏõôồốộổỗơờớợởỡ]").replace(base, "o");
            base = new Regex("[ùúụủũưừứựửữ]").replace(base, "u");
            base = new Regex("[ỳýỵỷỹ]").replace(base, "y");
            base = new Regex("đ").replace(base, "d");
            base = new Regex("[ÀÁẠẢÃÂẦẤẬẨẪĂẰẮẶẲẴ]").replace(base, "A");
            base = new Regex("[ÈÉẸẺẼÊỀẾỆỂỄ]").replace(base, "E");
            base = new Regex("[ÌÍỊỈĨ]").replace(base, "I");
            base = new Regex("[ÒÓỌỎÕÔỒỐỘỔỖƠỜỚỢỞỠ]").replace(base, "O");
            base = new Regex("[ÙÚỤỦŨƯỪỨỰỬỮ]").replace(base, "U");
            base = new Regex("[ỲÝỴỶỸ]").replace(base, "Y");
            base = new Regex("Đ").replace(base, "D");
            return base;
        }

        /**
         * Walks depth-first, taking each parent before its children in child-index order. A view
         * is collected when it is an EditText and isShown reports it and its ancestors visible.
         * Hidden groups are still walked, but their fields then fail isShown. A non-group view
         * returns at most itself, and each level builds a new list that its parent appends.
         */
        public static final List<EditText> collectVisibleEditTexts(View view) {
            Intrinsics.checkNotNullParameter(view, "$this$collectVisibleEditTexts");
            ArrayList results = new ArrayList();
            if ((view instanceof EditText) && ((EditText) view).isShown()) {
                results.add(view);
            }
            if (!(view instanceof ViewGroup)) {
                return results;
            }
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "child");
                results.addAll(collectVisibleEditTexts(child));
            }
            return results;
        }

        /**
         * Flattens getInstallmentBankCodes of every rule detail into one LinkedHashSet, which
         * keeps first-seen order and drops repeats. A null setting, null detail list or null code
         * list counts as empty, so the result is never null. Example: details with codes [A, B]
         * and [B, C] give {A, B, C}.
         */
        public static final Set collectInstallmentBankCodes(PromotionSetting setting) {
            LinkedHashSet codes = new LinkedHashSet();
            Iterable details = setting != null ? setting.getRulesDetail() : null;
            if (details == null) {
                details = CollectionsKt.emptyList();
            }
            Iterator it = details.iterator();
            while (it.hasNext()) {
                PromotionSettingDetail detail = (PromotionSettingDetail) it.next();
                Iterable bankCodes = detail.getInstallmentBankCodes();
                if (bankCodes == null) {
                    bankCodes = CollectionsKt.emptyList();
                }
                Iterator it2 = bankCodes.iterator();
                while (it2.hasNext()) {
                    String code = (String) it2.next();
                    codes.add(code);
                }
            }
            return codes;
        }

        // Applies createPreOrder's default arguments for the bits set in the mask.
        public static Single createPreOrderDefault(PaymentRepository receiver, String merchantId, String orderId,
                                                   PaymentMethod method, Order order,
                                                   PaymentToken token, String deviceInfo,
                                                   PaymentSystemsInfo info, int defaultsMask, Object superMarker) {
            // A non-null marker throws at once. Each mask bit swaps one argument for its default:
            // bit 1 makes merchantId null, bit 2 makes orderId an empty string, and bits 16, 32
            // and 64 make token, deviceInfo and info null. Bits 4 and 8 change nothing. Example:
            // mask 18 (16 + 2) sends an empty orderId and a null token, with the other arguments
            // as given.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createPreOrder");
            } else {
                return receiver.createPreOrder(
                        (defaultsMask & 1) != 0 ? null : merchantId,
                        (defaultsMask & 2) != 0 ? "" : orderId,
                        method, order,
                        (defaultsMask & 16) != 0 ? null : token,
                        (defaultsMask & 32) != 0 ? null : deviceInfo,
                        (defaultsMask & 64) != 0 ? null : info);
            }
        }

        /**
         * Returns the first entry whose isDefault equals Boolean.TRUE; a null flag counts as not
         * default. When none matches, it falls back to the first entry, and a null or empty list
         * gives null. Example: [a(false), b(true), c(true)] gives b, while [a(null), b(false)]
         * gives a.
         */
        public static final PaymentSystemsInfo findDefaultSystemsInfo(List systemsInfos) {
            PaymentSystemsInfo systemsInfo = null;
            if (systemsInfos != null) {
                Iterator it = systemsInfos.iterator();
                while (it.hasNext()) {
                    Object element = it.next();
                    PaymentSystemsInfo info = (PaymentSystemsInfo) element;
                    if (Intrinsics.areEqual(info.isDefault(), Boolean.TRUE)) {
                        systemsInfo = info;
                        break;
                    }
                }
                if (systemsInfo != null) {
                    return systemsInfo;
                }
            }
            return systemsInfos != null ? (PaymentSystemsInfo) CollectionsKt.firstOrNull(systemsInfos) : null;
        }

        /**
         * Animates down from the view's current measured height over 200 ms, so the view should
         * already have been measured, since an unmeasured view reports 0.
         */
        public static final void collapse(View view, Function0 onEnd) {
            Intrinsics.checkNotNullParameter(view, "$this$collapse");
            int initialHeight = view.getMeasuredHeight();
            CollapseAnimation animation = new CollapseAnimation(view, initialHeight);
            animation.setDuration(200L);
            animation.setAnimationListener(new CollapseAnimationListener(onEnd));
            view.startAnimation(animation);
        }

        /**
         * Bit 1 of the mask replaces onEnd with null; no other bit is read.
         */
        public static void expandOrCollapseDefault(View view, Function0 onEnd, int defaultsMask) {
            expandOrCollapse(view, (defaultsMask & 1) != 0 ? null : onEnd);
        }

        /**
         * Does nothing when the fragment has no context, the view is null, or the input method
         * service is not an InputMethodManager. Otherwise it hides the soft keyboard for the
         * view's window with flags 0.
         */
        public static final void hideKeyboard(Fragment fragment, View view) {
            Intrinsics.checkNotNullParameter(fragment, "$this$hideKeyboard");
            Context context = fragment.getContext();
            if (context != null) {
                Object service = context.getSystemService("input_method");
                InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;
                if (view != null && imm != null) {
                    IBinder token = view.getWindowToken();
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }

        public static final void ww(Ln ln, Throwable t) {
            Intrinsics.checkNotNullParameter(ln, "$this$ww");
            Intrinsics.checkNotNullParameter(t, "t");
        }

        /**
         * Returns a boolean instead of throwing. Lists of different sizes are unequal at once.
         * Otherwise the lists are zipped into pairs and compared with null-safe equals, stopping
         * at the first mismatch. Two empty lists count as equal, because the loop never runs.
         * Example: [1, 2] against [1, 3] fails on the second pair.
         */
        public static final boolean assertEquals(List list, List other) {
            Intrinsics.checkNotNullParameter(list, "$this$assertEquals");
            Intrinsics.checkNotNullParameter(other, "list");
            if (list.size() != other.size()) {
                return false;
            }
            Iterable zipped = CollectionsKt.zip(list, other);
            Collection empty = zipped instanceof Collection ? (Collection) zipped : null;
            if (empty == null || !empty.isEmpty()) {
                Iterator it = zipped.iterator();
                while (it.hasNext()) {
                    Object element = it.next();
                    Pair pair = (Pair) element;
                    if (!Intrinsics.areEqual(pair.getFirst(), pair.getSecond())) {
                        return false;
                    }
                }
            }
            return true;
        }

        public static final String toRawFormatPhoneNumber(String phoneNumber) {
            Intrinsics.checkNotNullParameter(phoneNumber, "$this$toRawFormatPhoneNumber");
            String textNormalized = StringsKt.trim(phoneNumber).toString();
            String stripped = StringsKt.replace(textNormalized, " ", "", false);
            // Trimming only clears the ends, so inner spaces and no-break spaces (U+00A0) are
            // removed here; dashes and dots stay. Example: " 090 123 4567 " becomes "0901234567".
            return StringsKt.replace(stripped, "\u00A0", "", false);
        }

        /**
         * Flattens the details the same way as collectInstallmentBankCodes, but over
         * getShopPaymentMethods. Each id is unboxed with intValue and stored back as an Integer,
         * so later contains lookups match only Integer keys.
         */
        public static final Set collectShopPaymentMethods(PromotionSetting setting) {
            LinkedHashSet methods = new LinkedHashSet();
            Iterable details = setting != null ? setting.getRulesDetail() : null;
            if (details == null) {
                details = CollectionsKt.emptyList();
            }
            Iterator it = details.iterator();
            while (it.hasNext()) {
                PromotionSettingDetail detail = (PromotionSettingDetail) it.next();
                Iterable shopMethods = detail.getShopPaymentMethods();
                if (shopMethods == null) {
                    shopMethods = CollectionsKt.emptyList();
                }
                Iterator it2 = shopMethods.iterator();
                while (it2.hasNext()) {
                    int methodId = ((Number) it2.next()).intValue();
                    methods.add(methodId);
                }
            }
            return methods;
        }

        /**
         * The body always expands. It measures the view and keeps the measured height as the
         * target. It then sets the layout height to 0 and makes the view visible, so the
         * ExpandAnimation grows it from nothing over 200 ms. The view must already have layout
         * params, since they are written before the animation starts.
         */
        public static final void expandOrCollapse(View view, Function0 onEnd) {
            Intrinsics.checkNotNullParameter(view, "$this$expandOrCollapse");
            view.measure(-1, -2);
            int targetHeight = view.getMeasuredHeight();
            view.getLayoutParams().height = 0;
            ViewExtKt.visible(view);
            ExpandAnimation animation = new ExpandAnimation(view, targetHeight);
            animation.setDuration(200L);
            animation.setAnimationListener(new ExpandAnimationListener(onEnd));
            view.startAnimation(animation);
        }

        /**
         * Same flattening as collectInstallmentBankCodes, over getBankCodes;
         * PromotionFilterTransformer passes this set as supportedBankCodes.
         */
        public static final Set collectBankCodes(PromotionSetting setting) {
            LinkedHashSet codes = new LinkedHashSet();
            Iterable details = setting != null ? setting.getRulesDetail() : null;
            if (details == null) {
                details = CollectionsKt.emptyList();
            }
            Iterator it = details.iterator();
            while (it.hasNext()) {
                PromotionSettingDetail detail = (PromotionSettingDetail) it.next();
                Iterable bankCodes = detail.getBankCodes();
                if (bankCodes == null) {
                    bankCodes = CollectionsKt.emptyList();
                }
                Iterator it2 = bankCodes.iterator();
                while (it2.hasNext()) {
                    String code = (String) it2.next();
                    codes.add(code);
                }
            }
            return codes;
        }
    }
}
