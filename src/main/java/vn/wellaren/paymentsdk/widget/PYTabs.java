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

/**
 * Tab strip backed by a RecyclerView. The layout depends on how the tab count compares with
 * maxVisibleTabs, which defaults to 3.
 */
public final class PYTabs extends LinearLayout {
    public final Lazy adapter;
    public RecyclerView tabList;
    public int maxVisibleTabs;
    public Integer selectedColor;

    public PYTabs(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.adapter = LazyKt.lazy(new TabAdapterFactory(this));
        this.maxVisibleTabs = 3;
        Intrinsics.checkNotNullParameter(context, "context");
        readAttributes(attributeSet);
    }

    /**
     * With bit 2 of mask set, the passed index is ignored and the first tab is selected.
     */
    public static void setTabs(PYTabs view, List tab, int tabSelectedIndex, int mask) {
        if ((mask & 2) != 0) tabSelectedIndex = 0;
        Intrinsics.checkNotNullParameter(tab, "tab");
        RecyclerView.LayoutManager layoutManager;
        // A single tab keeps the current layout manager.
        if (tab.size() != 1) {
            // Zero tabs, or more than maxVisibleTabs, get a horizontally scrolling list. Otherwise
            // a grid spans one column per tab. With a maximum of 3, five tabs scroll, while two or
            // three share the width evenly.
            if (2 > tab.size() || view.maxVisibleTabs < tab.size()) {
                RecyclerView rvTabs = view.tabList;
                if (rvTabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvTabs");
                }
                layoutManager = new LinearLayoutManager(view.getContext(), 0, false);
                rvTabs.setLayoutManager(layoutManager);
            } else {
                RecyclerView rvTabs2 = view.tabList;
                if (rvTabs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvTabs");
                }
                layoutManager = new GridLayoutManager(view.getContext(), tab.size());
                rvTabs2.setLayoutManager(layoutManager);
            }
        }
        RecyclerView rvTabs3 = view.tabList;
        if (rvTabs3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvTabs");
        }
        TabAdapter tabAdapter = view.getAdapter();
        // The adapter is the same lazy instance each time, so setting it again keeps its listener
        // and selected color.
        rvTabs3.setAdapter(tabAdapter);
        TabAdapter tabAdapterLocal = view.getAdapter();
        // Items are replaced wholesale, and the selected index is not checked against the new
        // size.
        tabAdapterLocal.items.clear();
        tabAdapterLocal.items.addAll(tab);
        tabAdapterLocal.selectedPosition = tabSelectedIndex;
        tabAdapterLocal.refresh();
    }

    private final TabAdapter getAdapter() {
        Lazy lazy = this.adapter;
        return (TabAdapter) lazy.getValue();
    }

    private final void setColorSelected(Integer num) {
        TabAdapter adapter = getAdapter();
        Integer num2 = num;
        // readAttributes always passes a color here, so this only fails for a direct null.
        if (num2 == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ((TabAdapter) adapter).selectedColor = (int) num2;
    }

    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.PYTabs);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…ttrs, R.styleable.PYTabs)");
        // This default matches the field's initial value, so an unset attribute keeps 3 visible
        // tabs.
        this.maxVisibleTabs = obtainStyledAttributes.getInt(R.styleable.PYTabs_py_max_visible_tabs, 3);
        this.selectedColor = Integer.valueOf(obtainStyledAttributes.getColor(R.styleable.PYTabs_py_tab_selected_color, ContextCompat.getColor(getContext(), R.color.primary)));
        // The typed array is fully read before recycling; nothing reads it afterwards.
        obtainStyledAttributes.recycle();
        // Inflated without attaching, then added explicitly, so the container becomes this
        // layout's only added child.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_tabs, this, false);
        addView(inflate);
        View findViewById = inflate.findViewById(R.id.rv_tabs);
        Intrinsics.checkNotNullExpressionValue(findViewById, "container.findViewById(R.id.rv_tabs)");
        this.tabList = (RecyclerView) findViewById;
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
        ((TabAdapter) adapter).listener = onTabSelectedListener;
    }
}
