package mvp;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import vn.wellaren.core.widget.WellarenAlertDialog;
import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.R;

/**
 * Base of the SDK's payment screens. Each screen names its layout, which is inflated as its view,
 * and its title, which the host activity shows while the screen is resumed.
 */
public abstract class BasePaymentFragment extends Fragment {

    public abstract int getLayoutResId();

    public abstract int getTitleResId();

    /**
     * Drops the views a subclass has cached. BaseFragment calls it once the view is destroyed; the
     * base caches nothing.
     */
    public void releaseViews() {
    }

    /**
     * The navigator of the host activity, which the screen casts to what its host hands out; null
     * while detached or under a host that is no NavigatorHost.
     */
    public Object getNavigator() {
        FragmentActivity activity = getActivity();
        return activity instanceof NavigatorHost ? ((NavigatorHost) activity).getNavigator() : null;
    }

    /**
     * The error is shown under the SDK's title.
     */
    public final void showError(Throwable error) {
        showError(R.string.text_payment_sdk_title, error);
    }

    /**
     * Shows the error in a single-button alert. The message is the exception's own message, then
     * its message resource, then the default error text.
     */
    public final void showError(int titleResId, Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        FragmentActivity context = requireActivity();
        new WellarenAlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(WellarenException.Companion.getMessage(error, context))
                .setSingleButtonTitle(R.string.text_dialog_button)
                .create()
                .show();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutResId(), viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is back when this screen returns from the back stack.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getTitleResId());
        }
    }
}
