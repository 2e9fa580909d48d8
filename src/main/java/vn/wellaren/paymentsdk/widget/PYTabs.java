/*
 * Compound tab bar that inflates layout_tabs into itself, keeps its RecyclerView and feeds tabs
 * through a lazily created TabAdapter. The constructor reads the maximum visible tab count
 * (default 3) and the selected colour (default primary) from XML attributes, then pushes the
 * colour into the adapter. setTabs picks a layout manager from the tab count, replaces the adapter
 * items, sets the selection and refreshes. It relies on tabList having been set by readAttributes.
 */
package vn.wellaren.paymentsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vn.wellaren.paymentsdk.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import providers.TabAdapterFactory;
import tabs.OnTabSelectedListener;
import tabs.TabAdapter;

public final class PYTabs extends LinearLayout {
    public final Lazy adapter;
    public RecyclerView tabList;
    public int maxVisibleTabs;
    public Integer selectedColor;

    public PYTabs(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The adapter and the default maximum are set before readAttributes because that method
        // reaches the adapter through setColorSelected.
        this.adapter = LazyKt.lazy(new TabAdapterFactory(this));
        this.maxVisibleTabs = 3;
        Intrinsics.checkNotNullParameter(context, "context");
        readAttributes(attributeSet);
    }

    /**
     * Bit 2 of mask resets tabSelectedIndex to 0, acting as a default argument. The index reaches
     * the adapter without a range check.
     */
    public static void setTabs(PYTabs view, List tab, int tabSelectedIndex, int mask) {
        if ((mask & 2) != 0) tabSelectedIndex = 0;
        Intrinsics.checkNotNullParameter(tab, "tab");
        RecyclerView.LayoutManager layoutManager;
        // A single tab keeps the current layout manager.
        if (tab.size() != 1) {
            // Zero tabs, or more than maxVisibleTabs, get a horizontal scrolling list; otherwise
            // the tabs share one grid row. With the default maximum of 3, two or three tabs give a
            // grid with that many columns, while four tabs scroll.
            if (2 > tab.size() || view.maxVisibleTabs < tab.size()) {
                RecyclerView rvTabs = view.tabList;
                if (rvTabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvTabs");
                }
                layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
                rvTabs.setLayoutManager(layoutManager);
            } else {
                RecyclerView rvTabs = view.tabList;
                if (rvTabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvTabs");
                }
                layoutManager = new GridLayoutManager(view.getContext(), tab.size());
                rvTabs.setLayoutManager(layoutManager);
            }
        }
        RecyclerView rvTabs = view.tabList;
        if (rvTabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvTabs");
        }
        TabAdapter tabAdapter = view.getAdapter();
        // The shared lazy adapter is reattached on every call before its items are replaced.
        rvTabs.setAdapter(tabAdapter);
        TabAdapter tabAdapterLocal = view.getAdapter();
        tabAdapterLocal.items.clear();
        // Items are cleared and refilled in place, so the adapter keeps its identity and listener
        // across calls.
        tabAdapterLocal.items.addAll(tab);
        tabAdapterLocal.selectedPosition = tabSelectedIndex;
        tabAdapterLocal.refresh();
    }

    private final TabAdapter getAdapter() {
        return (TabAdapter) this.adapter.getValue();
    }

    private final void setColorSelected(Integer color) {
        TabAdapter adapter = getAdapter();
        // readAttributes always supplies a non-null colour, so this throws only when the method is
        // called with null directly.
        if (color == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        adapter.selectedColor = (int) color;
    }

    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.PYTabs);
        Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttr…ttrs, R.styleable.PYTabs)");
        // All values are read before recycle, because the TypedArray must not be used after it is
        // returned.
        this.maxVisibleTabs = attributes.getInt(R.styleable.PYTabs_py_max_visible_tabs, 3);
        this.selectedColor = Integer.valueOf(attributes.getColor(R.styleable.PYTabs_py_tab_selected_color, ContextCompat.getColor(getContext(), R.color.primary)));
        attributes.recycle();
        // Inflated without attaching to this layout, then added explicitly on the next line.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.layout_tabs, this, false);
        addView(container);
        View tabListView = container.findViewById(R.id.rv_tabs);
        Intrinsics.checkNotNullExpressionValue(tabListView, "container.findViewById(R.id.rv_tabs)");
        this.tabList = (RecyclerView) tabListView;
        RecyclerView rvTabs = this.tabList;
        if (rvTabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvTabs");
        }
        rvTabs.setHasFixedSize(true);
        setColorSelected(this.selectedColor);
    }

    public final void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        Intrinsics.checkNotNullParameter(onTabSelectedListener, "listener");
        TabAdapter adapter = getAdapter();
        // Replaces any earlier listener, so only one is held at a time.
        adapter.listener = onTabSelectedListener;
    }
}
