package vn.wellaren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.StandInGallery;
import stubs.StandInPaymentServer;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.TokenWrapper;

/**
 * The start command. Runs the example shop ({@link ExampleActivity}) with the Wellaren Payment SDK
 * against the stand-in payment server of stubs/, makes the one SDK call named on the command line,
 * and prints each screen that opens (activities, fragments and dialogs, with their visible texts)
 * and every result that reaches the shop's listeners:
 * <pre>
 *   mvn -q test-compile exec:exec@launch -Dlaunch.args="pay card"
 * </pre>
 * Commands (words after launch.args; amounts in VND):
 * <pre>
 *   pay METHOD [AMOUNT] [BANK|-] [PERIOD]   METHOD: card (bank VCB by default), credit (VISA),
 *                                           installment (VISA), qr, wallet, store, app, transfer,
 *                                           cod, recurring, token (saved cards), all (every
 *                                           method: the SDK's method list); several joined by
 *                                           "+" (card+recurring) offer those, no bank preset;
 *                                           BANK "-" presets no bank (the SDK lists the banks)
 *   selectMethod [AMOUNT]                   the SDK's bottom sheet over card, credit, saved cards,
 *                                           installment, qr, transfer and cod (customer buyer-1)
 *   getPaymentTokens USER                   USER saved a card before; the shop lists it
 *   loadSupportedTokens USER                the shop lists USER's saved cards for its own list,
 *                                           with the auth token it holds for USER (if any)
 *   clearToken USER                         USER saved a card before; the shop forgets it
 *   payToken BANK [AMOUNT]                  the shop's customer saved a card of BANK (VCB, BIDV,
 *                                           VISA) before; the shop pays with it (a Token method)
 *   saved USER                              USER saved a card before (the stand-in keeps it, the
 *                                           shop and the SDK its auth token); no call yet
 *   payAmount [AMOUNT]                      pay with the amount and no activity or listener: the
 *                                           SDK's method list on the server's methods; the result
 *                                           reaches the listener the SDK holds (the shop's after
 *                                           an earlier call), e.g. "pay card back ; call payAmount"
 *   payWithApp APP [AMOUNT]                 the SDK opens the link of the app APP (MOMO, ZALOPAY);
 *                                           no activity or listener, as above
 *   payWithToken BANK [AMOUNT]              as payToken, with the call that takes the option
 *                                           first (no activity or listener, as above)
 *   openPayment [AMOUNT]                    the SDK's bottom sheet on every method the server has,
 *                                           for a PaymentRequest (item, the shop's auth token)
 * </pre>
 * A final word "back" presses back on the top screen once the screens have settled (the SDK's
 * screen, or its dialog), e.g. "pay card back" ends with the cancel result.
 *
 * <p>Steps after the command, each behind a ";", are what the customer does next, each once the
 * screens have settled (nothing changed for a while and no progress dialog is up); they act on
 * the top dialog, else the top activity:
 * <pre>
 *   type ID TEXT          types TEXT into the field whose id (its resource name) is ID
 *   click ID|TEXT         taps the view of that id, or the one showing that text (or its row)
 *   longclick ID|TEXT     long-presses it
 *   row TEXT              scrolls the top screen's first list down to the row showing TEXT and
 *                         taps it (where a view above the list shows TEXT too)
 *   back                  presses back
 *   wait SECONDS          lets that much time pass (countdowns, polling)
 *   paid                  the customer pays the last order's QR in a wallet app (the stand-in),
 *                         or an app-to-app order in the app the SDK opened
 *   transfer REF AMOUNT   the customer transfers AMOUNT with the reference REF
 *   store CODE            the customer pays the payment code at a store
 *   taken VOUCHER         another customer's payment reserves the VOUCHER codes left meanwhile
 *   3ds approve|decline   the customer answers the bank page shown, which sends the browser back
 *   page                  the customer pays on the hosted page of the last order and comes back
 *   deeplink URI          another app opens URI (a deep link into the SDK); a singleTop activity
 *                         on top of the app gets it through onNewIntent, as on a device
 *   call COMMAND          the shop makes another call (a command above), 2 s later
 *   tokens USER           the shop lists USER's saved cards again (getPaymentTokens), 2 s later,
 *                         with the auth token it holds for USER (none for a user it never got one for)
 * </pre>
 * In a step, $order stands for the last order's id and $otp for the OTP the bank sent for it, e.g.
 * "pay card ; type et_card_number 9704360000001238 ; type et_card_holder_name NGUYEN VAN A ; click btn_next ;
 * click Confirm payment ; type et_input_code $otp ; click Confirm".
 *
 * <p>main() hands this class to JUnit, whose RobolectricTestRunner builds the Android sandbox and
 * runs {@link #run()} in it (nothing else enters a sandbox). The command travels in the system
 * property launch.args, since the sandbox loads its own copy of this class. Not named *Test, so
 * Surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String ARGS = "launch.args";
    private static final double DEFAULT_AMOUNT = 3_500_000;
    /** The loop stops once nothing changed for QUIET_MS, or after MAX_MS. */
    private static final long STEP_MS = 20;
    private static final long QUIET_MS = 3_000;
    private static final long MAX_MS = 60_000;
    private static final long FIND_MS = 10_000;

    /** pay's methods: the PaymentMethod values and the bank preset by default. */
    private static final Map<String, Object[]> METHODS = new LinkedHashMap<>();

    static {
        METHODS.put("card", new Object[] {PaymentMethod.DOMESTIC_CARD_VALUE, "VCB"});
        METHODS.put("credit", new Object[] {PaymentMethod.INTERNATIONAL_CARD_VALUE, "VISA"});
        METHODS.put("installment", new Object[] {PaymentMethod.INSTALLMENT_VALUE, "VISA"});
        METHODS.put("qr", new Object[] {PaymentMethod.QR_CODE_VALUE, ""});
        METHODS.put("wallet", new Object[] {PaymentMethod.E_WALLET_VALUE, ""});
        METHODS.put("store", new Object[] {PaymentMethod.PAY_AT_STORE_VALUE, ""});
        METHODS.put("app", new Object[] {PaymentMethod.APP_2_APP_VALUE, ""});
        METHODS.put("transfer", new Object[] {PaymentMethod.PAY_TRANSFER_VALUE, ""});
        METHODS.put("cod", new Object[] {PaymentMethod.COD_VALUE, ""});
        METHODS.put("recurring", new Object[] {PaymentMethod.RECURRING_VALUE, ""});
        METHODS.put("token", new Object[] {PaymentMethod.TOKEN_VALUE, ""});
        METHODS.put("all", new Object[] {-1, ""});
    }

    /** payToken's saved cards, by bank. */
    private static final Map<String, String> SAVED_CARDS = new LinkedHashMap<>();

    static {
        SAVED_CARDS.put("VCB", "9704360000001238");
        SAVED_CARDS.put("BIDV", "9704180000001230");
        SAVED_CARDS.put("VISA", "4111111111111111");
    }

    private static final int SELECT_METHODS = PaymentMethod.DOMESTIC_CARD_VALUE | PaymentMethod.INTERNATIONAL_CARD_VALUE
            | PaymentMethod.TOKEN_VALUE | PaymentMethod.INSTALLMENT_VALUE | PaymentMethod.QR_CODE_VALUE | PaymentMethod.PAY_TRANSFER_VALUE
            | PaymentMethod.COD_VALUE;

    private static final String USAGE = "usage: -Dlaunch.args=\"pay METHOD [AMOUNT] [BANK|-] [PERIOD] [back]\""
            + " | \"selectMethod [AMOUNT] [back]\" | \"getPaymentTokens USER\" | \"loadSupportedTokens USER\" | \"clearToken USER\""
            + " | \"payToken BANK [AMOUNT]\" | \"saved USER\" | \"payAmount [AMOUNT]\" | \"payWithApp APP [AMOUNT]\""
            + " | \"payWithToken BANK [AMOUNT]\" | \"openPayment [AMOUNT]\";"
            + " METHOD: " + String.join(", ", METHODS.keySet());

    /** Held here: java.util.logging keeps its loggers weakly. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");
    private static final Logger SERVER_LOG = Logger.getLogger("okhttp3.mockwebserver.MockWebServer");
    private static final Pattern REQUEST = Pattern.compile("received request: (\\S+ \\S+) \\S+ and responded: \\S+ (.*)");

    public static void main(String[] args) {
        System.setProperty(ARGS, String.join(" ", args));
        // The client logs every body in dev mode: left out; each request the stand-in answers is one line.
        HTTP_LOG.setLevel(Level.OFF);
        SERVER_LOG.setUseParentHandlers(false);
        SERVER_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Matcher request = REQUEST.matcher(String.valueOf(record.getMessage()));
                if (request.find()) {
                    System.out.println("stand-in: " + request.group(1) + " -> " + request.group(2));
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** What was printed last for each activity, fragment and dialog still shown. */
    private final Map<Object, String> shown = new IdentityHashMap<>();

    /** Tests set it lower: the local stand-in answers within milliseconds. */
    public long quietMs = QUIET_MS;
    /** Each intent for another app (a browser, a wallet app), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** Each error a screen threw while the steps ran. */
    public final List<Throwable> errors = new ArrayList<>();
    private StandInPaymentServer server;
    private ExampleActivity shop;

    @Test
    public void run() throws Exception {
        if (words(System.getProperty(ARGS, "").split(";")[0]).isEmpty()) {
            System.out.println(USAGE);
            return;
        }
        start();
        try {
            perform(System.getProperty(ARGS, ""));
        } finally {
            stop();
        }
        System.out.println("done");
    }

    /** Starts the stand-in server and the shop, online, in this sandbox. */
    public void start() throws Exception {
        server = new StandInPaymentServer(ExampleActivity.MERCHANT_ID, ExampleActivity.SECRET_KEY);
        server.start();
        System.setProperty("wellaren.sdk.baseUrl", server.baseUrl());
        System.out.println("stand-in payment server (stubs/) at " + server.baseUrl());
        online();
        // The device's gallery, which the SDK saves QR images into.
        StandInGallery.register();
        // Robolectric's clock starts at 0.1 s, and the SDK drops a call made within 1.5 s of
        // the last one (0 at first): a device has been up longer than that.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // A new app process: an SDK an earlier test in this sandbox initialised (for its own
        // stand-in) goes, so the shop initialises it again.
        WellarenPaymentSDK.clearInstance();
        open(new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class));
        shop = (ExampleActivity) activities.get(0).get();
        report();
    }

    public void stop() throws Exception {
        // The next start (a test's) initialises the SDK afresh for its own stand-in.
        WellarenPaymentSDK.clearInstance();
        System.clearProperty("wellaren.sdk.baseUrl");
        server.shutdown();
    }

    public StandInPaymentServer server() {
        return server;
    }

    public ExampleActivity shop() {
        return shop;
    }

    /** Makes the command's call, then does its steps (see the class comment), each once all has settled. */
    public void perform(String command) throws InterruptedException {
        String[] parts = command.split(";");
        List<String> words = words(parts[0]);
        List<List<String>> steps = new ArrayList<>();
        if (!words.isEmpty() && words.get(words.size() - 1).equals("back")) {
            words.remove(words.size() - 1);
            steps.add(Collections.singletonList("back"));
        }
        for (int i = 1; i < parts.length; i++) {
            steps.add(words(parts[i]));
        }
        if (!words.isEmpty()) {
            System.out.println("> " + String.join(" ", words));
            call(shop, server, words);
            drive();
        }
        for (List<String> step : steps) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + String.join(" ", step));
            try {
                step(server, step);
            } catch (RuntimeException | LinkageError e) {
                printError("error in step \"" + String.join(" ", step) + "\"", e);
            }
            drive();
        }
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.trim().split("\\s+")));
        words.removeIf(String::isEmpty);
        return words;
    }

    /** Does one step of the customer's (see the class comment). */
    public void step(StandInPaymentServer server, List<String> step) throws InterruptedException {
        String order = server.lastOrderId();
        List<String> args = new ArrayList<>();
        for (String word : step.subList(1, step.size())) {
            args.add(word.equals("$otp") ? server.otpSentFor(order) : order == null ? word : word.replace("$order", order));
        }
        switch (step.get(0)) {
            case "type":
                View field = find(args.get(0));
                if (field instanceof TextInputLayout) {
                    field = ((TextInputLayout) field).getEditText();
                }
                field.requestFocus(); // as the customer taps the field first: the forms read only a focused field
                ((EditText) field).setText(String.join(" ", args.subList(1, args.size())));
                break;
            case "click":
                enabled(clickable(find(String.join(" ", args)))).performClick();
                break;
            case "longclick":
                enabled(clickable(find(String.join(" ", args)))).performLongClick();
                break;
            case "row":
                String rowText = String.join(" ", args);
                RecyclerView list = (RecyclerView) find(RecyclerView.class);
                View row = find(list, rowText, 0);
                // A row below the screen: the customer scrolls the list down until it shows.
                while (row == null && list.canScrollVertically(1)) {
                    list.scrollBy(0, list.getHeight() / 2);
                    tick();
                    row = find(list, rowText, 0);
                }
                clickable(Objects.requireNonNull(row, "no row shows " + rowText)).performClick();
                break;
            case "back":
                pressBack();
                break;
            case "wait":
                long end = System.currentTimeMillis() + Long.parseLong(args.get(0)) * 1000;
                while (System.currentTimeMillis() < end) {
                    tick();
                }
                break;
            case "paid":
                server.payQr(order);
                System.out.println("stand-in: the customer paid the QR of " + order);
                break;
            case "transfer":
                server.transfer(args.get(0), Double.parseDouble(args.get(1)));
                System.out.println("stand-in: the customer transferred " + args.get(1) + " with " + args.get(0));
                break;
            case "store":
                server.payAtStore(args.get(0));
                System.out.println("stand-in: the customer paid " + args.get(0) + " at a store");
                break;
            case "taken":
                server.takeVouchers(args.get(0));
                System.out.println("stand-in: another customer's payment reserved the " + args.get(0) + " vouchers left");
                break;
            case "3ds":
                WebView page = (WebView) find(WebView.class);
                String back = server.answer3ds(order, args.get(0).equals("approve"));
                System.out.println("bank page: the customer answered, the page goes to " + back);
                WebViewClient client = shadowOf(page).getWebViewClient();
                if (!client.shouldOverrideUrlLoading(page, back)) {
                    page.loadUrl(back);
                }
                client.onPageStarted(page, back, null);
                client.onPageFinished(page, back);
                break;
            case "page":
                System.out.println("hosted page: the customer paid, the page goes to " + server.payOnPage(order));
                for (ActivityController<? extends Activity> controller : activities) {
                    if (!controller.get().isFinishing()) {
                        controller.pause().stop();
                    }
                }
                for (int i = activities.size() - 1; i >= 0; i--) {
                    if (!activities.get(i).get().isFinishing()) {
                        activities.get(i).restart().resume();
                        break;
                    }
                }
                break;
            case "call":
                // A moment later: the SDK drops a call made within 1.5 s of the last one.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
                call(shop, server, args);
                break;
            case "tokens":
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
                shop.getPaymentTokens(args.get(0), shop.authTokens.getOrDefault(args.get(0), ""));
                break;
            case "deeplink":
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(args.get(0)));
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
                if (!found.isEmpty()) {
                    link.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
                }
                ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                if (!found.isEmpty() && found.get(0).activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && top != null
                        && !top.get().isFinishing() && top.get().getClass().getName().equals(found.get(0).activityInfo.name)) {
                    System.out.println("new intent: activity " + top.get().getClass().getName() + " " + link.getData());
                    top.newIntent(link);
                    break;
                }
                open(link);
                break;
            default:
                throw new IllegalArgumentException("unknown step \"" + String.join(" ", step) + "\"");
        }
    }

    /** The view the step means: an id's resource name, a type, or a shown text; top dialog first. */
    public View find(Object what) {
        // A screen still on its way (a slow answer): the customer waits for it, up to FIND_MS.
        for (long start = System.currentTimeMillis(); ; ) {
            View found = shown(what);
            if (found != null) {
                return found;
            }
            if (System.currentTimeMillis() - start > FIND_MS) {
                throw new IllegalArgumentException("nothing shown is " + what);
            }
            tick();
        }
    }

    private View shown(Object what) {
        int id = what instanceof String ? RuntimeEnvironment.getApplication().getResources()
                .getIdentifier((String) what, "id", RuntimeEnvironment.getApplication().getPackageName()) : 0;
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                roots.add(activities.get(i).get().getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            View found = find(root, what, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, Object what, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 && view.getId() == id || what instanceof Class && ((Class<?>) what).isInstance(view)
                || view instanceof TextView && what.toString().equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A customer can't tap a disabled view. */
    private static View enabled(View view) {
        if (!view.isEnabled()) {
            throw new IllegalStateException("disabled: " + view);
        }
        return view;
    }

    /** The view itself where it takes taps, else the nearest parent that does (a list's row). */
    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v.isLongClickable() && v.isClickable()) {
                return v;
            }
        }
        return view;
    }

    /** The amount in VND at index of the command's words, DEFAULT_AMOUNT where it is left out. */
    private static double amountAt(List<String> words, int index) {
        return words.size() > index ? Double.parseDouble(words.get(index)) : DEFAULT_AMOUNT;
    }

    /** Makes the shop's call; a wrong command throws with the usage. */
    private static void call(ExampleActivity shop, StandInPaymentServer server, List<String> words) {
        String command = words.get(0);
        if (command.equals("pay") && words.size() > 1 && words.get(1).contains("+")
                && METHODS.keySet().containsAll(Arrays.asList(words.get(1).split("\\+")))) {
            int mask = 0;
            for (String name : words.get(1).split("\\+")) {
                mask |= (Integer) METHODS.get(name)[0];
            }
            METHODS.put(words.get(1), new Object[] {mask, ""});
        }
        if (command.equals("pay") && words.size() > 1 && METHODS.containsKey(words.get(1))) {
            Object[] method = METHODS.get(words.get(1));
            double amount = amountAt(words, 2);
            String bank = words.size() > 3 ? words.get(3) : (String) method[1];
            int period = words.size() > 4 ? Integer.parseInt(words.get(4)) : 0;
            shop.pay((Integer) method[0], amount, bank.equals("-") ? "" : bank, period);
        } else if ((command.equals("payToken") || command.equals("payWithToken")) && words.size() > 1) {
            String card = SAVED_CARDS.get(words.get(1));
            String authToken = server.saveCard(ExampleActivity.USER_ID, words.get(1), card, "NGUYEN VAN A");
            String tokenId = server.savedCardId(ExampleActivity.USER_ID, card);
            System.out.println("stand-in: " + ExampleActivity.USER_ID + " saved the card " + words.get(1) + " " + card
                    + " earlier (token " + tokenId + "), auth token " + authToken);
            // As WellarenPaymentSDK.finish does after a payment that saved the card.
            WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getTokenManager()
                    .saveToken(ExampleActivity.USER_ID, authToken);
            double amount = amountAt(words, 2);
            TokenWrapper wrapper = new TokenWrapper(words.get(1), card.substring(0, 6) + "******" + card.substring(card.length() - 4), tokenId, "");
            if (command.equals("payToken")) {
                shop.payWithToken(amount, authToken, wrapper);
            } else {
                shop.payWithSavedCard(amount, authToken, wrapper);
            }
        } else if (command.equals("payAmount")) {
            shop.payAmount(amountAt(words, 1));
        } else if (command.equals("payWithApp") && words.size() > 1) {
            shop.payWithApp(amountAt(words, 2), words.get(1));
        } else if (command.equals("openPayment")) {
            shop.openPayment(amountAt(words, 1));
        } else if (command.equals("selectMethod")) {
            shop.selectMethod(SELECT_METHODS, amountAt(words, 1));
        } else if (command.equals("getPaymentTokens") && words.size() > 1) {
            shop.authTokens.put(words.get(1), saveCard(server, words.get(1)));
            shop.getPaymentTokens(words.get(1), shop.authTokens.get(words.get(1)));
        } else if (command.equals("loadSupportedTokens") && words.size() > 1) {
            shop.loadSupportedTokens(words.get(1));
        } else if (command.equals("clearToken") && words.size() > 1) {
            keep(shop, server, words.get(1));
            shop.clearToken(words.get(1));
        } else if (command.equals("saved") && words.size() > 1) {
            keep(shop, server, words.get(1));
        } else {
            throw new IllegalArgumentException("unknown command \"" + String.join(" ", words) + "\"; " + USAGE);
        }
    }

    /** The customer saved a card in an earlier payment: the stand-in keeps it and gives its auth token. */
    private static String saveCard(StandInPaymentServer server, String userId) {
        String authToken = server.saveCard(userId, "VCB", "9704360000001238", "NGUYEN VAN A");
        System.out.println("stand-in: " + userId + " saved the card VCB 9704360000001238 earlier, auth token " + authToken);
        return authToken;
    }

    /** As after a payment that saved the user's card: the stand-in keeps it, the shop and the SDK its auth token. */
    private static void keep(ExampleActivity shop, StandInPaymentServer server, String userId) {
        String authToken = saveCard(server, userId);
        shop.authTokens.put(userId, authToken);
        // As WellarenPaymentSDK.finish does after a payment that saved the card.
        WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getTokenManager().saveToken(userId, authToken);
        System.out.println("device: the SDK kept " + userId + "'s auth token after that payment");
    }

    /** ConnectivityInterceptor lets requests through only on a network with a transport. */
    private static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /**
     * Runs the main looper (its clock following the real one) while the io threads talk to the
     * stand-in, printing what changes, until it is quiet: nothing changed for quietMs and no
     * progress dialog is up (the SDK waits on its server).
     */
    private void drive() throws InterruptedException {
        long start = System.currentTimeMillis();
        long lastChange = start;
        while (System.currentTimeMillis() - lastChange < quietMs && System.currentTimeMillis() - start < MAX_MS) {
            try {
                if (tick() || waiting()) {
                    lastChange = System.currentTimeMillis();
                }
            } catch (RuntimeException | LinkageError e) {
                printError("error on the main thread", e);
                lastChange = System.currentTimeMillis();
            }
        }
    }

    /**
     * One step of STEP_MS: runs the main looper for it, prints what changed, and lets the io
     * threads work for as long; true if anything changed.
     */
    private boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        boolean changed = report();
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return changed;
    }

    /** True while a dialog showing only a spinner (the SDK's progress dialog) is up. */
    private boolean waiting() {
        for (Map.Entry<Object, String> entry : shown.entrySet()) {
            if (entry.getKey() instanceof Dialog && entry.getValue().endsWith(" [(progress)]")) {
                return true;
            }
        }
        return false;
    }

    /** Prints started activities, and the activities, fragments and dialogs whose texts changed; true if any. */
    private boolean report() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(intent);
            changed = true;
        }
        Set<Object> present = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<View> fragmentViews = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<Dialog> fragmentDialogs = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Fragment> fragments = new ArrayList<>();
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                if (!shown.containsKey(activity)) {
                    System.out.println("closed: activity " + activity.getClass().getName());
                }
                it.remove();
                changed = true;
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException | LinkageError e) {
                    printError("error closing " + activity.getClass().getSimpleName(), e);
                }
                continue;
            }
            if (activity instanceof FragmentActivity) {
                collect(((FragmentActivity) activity).getSupportFragmentManager(), fragments, fragmentViews, fragmentDialogs);
            }
        }
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            changed |= show(present, activity, "activity " + activity.getClass().getName()
                    + texts(activity.getWindow().getDecorView(), null, fragmentViews));
        }
        for (Fragment fragment : fragments) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                changed |= show(present, fragment, "dialog " + fragment.getClass().getName()
                        + texts(dialog.getWindow().getDecorView(), fragment.getView(), fragmentViews));
            } else if (dialog == null && fragment.isVisible() && fragment.getView() != null) {
                changed |= show(present, fragment, "screen " + fragment.getClass().getName()
                        + texts(fragment.getView(), fragment.getView(), fragmentViews));
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !fragmentDialogs.contains(dialog) && dialog.getWindow() != null) {
                changed |= show(present, dialog, "dialog " + dialog.getClass().getName()
                        + texts(dialog.getWindow().getDecorView(), null, fragmentViews));
            }
        }
        for (Iterator<Map.Entry<Object, String>> it = shown.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Object, String> entry = it.next();
            if (!present.contains(entry.getKey())) {
                String label = entry.getValue();
                int texts = label.indexOf(" [");
                System.out.println("closed: " + (texts < 0 ? label : label.substring(0, texts)));
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    private static void collect(FragmentManager manager, List<Fragment> fragments, Set<View> views, Set<Dialog> dialogs) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded()) {
                continue;
            }
            fragments.add(fragment);
            if (fragment.getView() != null) {
                views.add(fragment.getView());
            }
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                dialogs.add(((DialogFragment) fragment).getDialog());
            }
            collect(fragment.getChildFragmentManager(), fragments, views, dialogs);
        }
    }

    private boolean show(Set<Object> present, Object key, String label) {
        present.add(key);
        if (label.equals(shown.get(key))) {
            return false;
        }
        System.out.println((shown.containsKey(key) ? "changed: " : "shown: ") + label);
        shown.put(key, label);
        return true;
    }

    /**
     * The visible texts under root, leaving out the views of fragments other than own (they are
     * printed on their own).
     */
    private static String texts(View root, View own, Set<View> fragmentViews) {
        List<String> texts = new ArrayList<>();
        walk(root, own, fragmentViews, texts);
        return " [" + String.join(" | ", texts) + "]";
    }

    private static void walk(View view, View own, Set<View> skip, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view != own && skip.contains(view)) {
            return;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            texts.add("(" + ((TextInputLayout) view).getHint() + ")");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add("\"" + text.toString().replace('\n', ' ').trim() + "\"");
            } else if (view instanceof EditText && hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            } else if (view instanceof EditText && view.getId() != View.NO_ID) {
                texts.add("(" + view.getResources().getResourceEntryName(view.getId()) + ")");
            }
        } else if (view instanceof ProgressBar) {
            texts.add("(progress)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), own, skip, texts);
            }
        }
    }

    /** Starts an activity of the app the way Android would; an intent for another app is printed only. */
    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        Class<?> type = null;
        if (component != null) {
            try {
                type = Class.forName(component.getClassName());
            } catch (ClassNotFoundException e) {
                type = null;
            }
        }
        if (type == null || !Activity.class.isAssignableFrom(type)) {
            System.out.println("opens outside the app: " + intent + (intent.getData() == null ? "" : " " + intent.getData()));
            outside.add(intent);
            return;
        }
        Parcelable route = intent.getParcelableExtra(WellarenPaymentSDK.NAVIGATION_OPTION_EXTRA);
        System.out.println("started: activity " + type.getName() + (route == null ? "" : " with route " + describe(route)));
        try {
            activities.add(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
        } catch (RuntimeException | LinkageError e) {
            printError("error starting " + type.getSimpleName(), e);
        }
    }

    /** A route's class, with its method and the order of its pre-order. */
    private static String describe(Object route) {
        StringBuilder text = new StringBuilder(route.getClass().getSimpleName());
        for (Field field : route.getClass().getFields()) {
            try {
                Object value = field.get(route);
                if (value instanceof PaymentMethod) {
                    text.append(' ').append(field.getName()).append('=').append(value.getClass().getSimpleName());
                } else if (value instanceof CreatePreOrderResponse) {
                    text.append(" order=").append(((CreatePreOrderResponse) value).getOrderId());
                }
            } catch (IllegalAccessException ignored) {
                // public fields only
            }
        }
        return text.toString();
    }

    /** Presses back on the dialog shown last, else on the top activity. */
    private void pressBack() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                System.out.println("back on dialog " + dialogs.get(i).getClass().getName());
                dialogs.get(i).onBackPressed();
                return;
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing()) {
                System.out.println("back on activity " + activity.getClass().getName());
                activity.onBackPressed();
                return;
            }
        }
    }

    private void printError(String what, Throwable e) {
        if (!what.startsWith(" ")) {
            errors.add(e);
        }
        System.out.println(what + ": " + e);
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < Math.min(8, trace.length); i++) {
            System.out.println("    at " + trace[i]);
        }
        if (e.getCause() != null && e.getCause() != e) {
            printError("  caused by", e.getCause());
        }
    }
}
