package providers;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tabs.TabAdapter;
import vn.wellaren.paymentsdk.R;
import vn.wellaren.paymentsdk.widget.PYTabs;

/**
 * Builds PYTabs' adapter on first use; unselected tabs take the disabled colour of the view's
 * context.
 */
public final class TabAdapterFactory extends Lambda implements Function0 {
    public final PYTabs view;

    public TabAdapterFactory(PYTabs view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return new TabAdapter(ContextCompat.getColor(view.getContext(), R.color.py_colorDisabled));
    }
}
