package tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.wellaren.core.widget.WellarenTextView;
import vn.wellaren.paymentsdk.R;

/**
 * The tabs of PYTabs. The selected tab is drawn in selectedColor with its indicator shown, the
 * others in normalColor. PYTabs replaces items and selectedPosition directly, then calls refresh.
 */
public final class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    public final List<PaymentTab> items = new ArrayList<>();
    public final int normalColor;
    public int selectedPosition;
    public int selectedColor;
    public OnTabSelectedListener listener;

    public TabAdapter(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * Redraws every tab, after the items or the selection changed.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.titleView.setText(items.get(position).sourceTypeName);
        holder.titleView.setTextColor(selected ? selectedColor : normalColor);
        holder.indicatorView.setBackgroundColor(selectedColor);
        holder.indicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        public final WellarenTextView titleView;
        public final View indicatorView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_tab_title);
            indicatorView = itemView.findViewById(R.id.tab_indicator);
            // A tap on another tab selects it and tells the listener; a tap on the selected tab
            // does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
                        return;
                    }
                    selectedPosition = position;
                    refresh();
                    if (listener != null) {
                        listener.onTabSelected(items.get(position));
                    }
                }
            });
        }
    }
}
