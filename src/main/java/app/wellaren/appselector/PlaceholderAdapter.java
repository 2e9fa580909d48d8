/*
 * Lays out a fixed grid of apps paired with bitmaps that are already loaded, using the item_app_qr
 * layout. The item count is padded to whole rows, and padding positions are bound as empty cells.
 * On each bind it also picks a background drawable. The choice depends on whether the grid has one
 * row or several, whether rounded borders are on, and which corner the position sits at. Unlike
 * AppListAdapter it loads nothing itself, and a null bitmap falls back to the placeholder logo.
 */
package app.wellaren.appselector;

import vn.wellaren.paymentsdk.R;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Pair;

import io.reactivex.disposables.CompositeDisposable;

import vn.wellaren.core.widget.WellarenTextView;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

import androidx.core.content.ContextCompat;

public final class PlaceholderAdapter extends RecyclerView.Adapter {

    public int columns;
    /**
     * Each element is a Pair of a SupportedApp and a Bitmap that may be null.
     */
    public List items;
    public boolean roundedBorder;

    public PlaceholderAdapter(int columns, List items, boolean roundedBorder) {
        this.columns = columns;
        this.items = items;
        this.roundedBorder = roundedBorder;
        new CompositeDisposable();
    }

    // Pads the count up to a full last row
    @Override
    public int getItemCount() {
        // columns must be positive. With 7 items and 3 columns the remainder is 1, so the count is
        // 7 + 3 - 1 = 9 and there are two blank cells; 6 items give a count of 6.
        int remainder = this.items.size() % this.columns;

        return remainder == 0 ? this.items.size() : this.items.size() + this.columns - remainder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        PlaceholderViewHolder holder = (PlaceholderViewHolder) h;

        // Positions past the real items are padding cells. Both views are cleared because a
        // recycled holder would otherwise still show its previous app.
        if (position > this.items.size() - 1) {
            holder.nameView.setText("");
            holder.logoView.setImageBitmap(null);
        } else {
            Pair pair = (Pair)this.items.get(position);
            SupportedApp app = (SupportedApp)pair.getFirst();
            Bitmap bitmap = (Bitmap) pair.getSecond();

            holder.nameView.setText(app.getAppName());
            if (bitmap != null) {
                holder.logoView.setImageBitmap(bitmap);
            } else {
                AppCompatImageView logoView = holder.logoView;
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                Context context = itemView.getContext();
                logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_logo_placeholder));
            }
        }

        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        int columns = this.columns;
        // itemCount includes the padding, so it is a multiple of columns. With 9 cells in 3
        // columns the corners are 0 (top first), 2 (top last), 6 (bottom first) and 8 (bottom
        // last). In the single-row branch only the first and last columns get their own drawable.
        // The checks run in order, so with one column position 0 takes the first-cell drawable
        // rather than the last.
        int itemCount = getItemCount();
        // Picks the cell background from the grid shape and the cell's corner position
        itemView.setBackgroundResource(itemCount <= columns
                ? this.roundedBorder
                        ? position == 0 ? R.drawable.bg_cell_rounded_single_first
                                : position == columns - 1 ? R.drawable.bg_cell_rounded_single_last
                                : R.drawable.bg_cell_rounded
                        : position == 0 ? R.drawable.bg_cell_single_first
                                : position == columns - 1 ? R.drawable.bg_cell_single_last
                                : R.drawable.bg_cell
                : this.roundedBorder
                        ? position == 0 ? R.drawable.bg_cell_rounded_top_first
                                : position == columns - 1 ? R.drawable.bg_cell_rounded_top_last
                                : position == itemCount - columns ? R.drawable.bg_cell_rounded_bottom_first
                                : position == itemCount - 1 ? R.drawable.bg_cell_rounded_bottom_last
                                : R.drawable.bg_cell_rounded
                        : position == 0 ? R.drawable.bg_cell_top_first
                                : position == columns - 1 ? R.drawable.bg_cell_top_last
                                : position == itemCount - columns ? R.drawable.bg_cell_bottom_first
                                : position == itemCount - 1 ? R.drawable.bg_cell_bottom_last
                                : R.drawable.bg_cell);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_qr, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…em_app_qr, parent, false)");
        return new PlaceholderViewHolder(view);
    }


    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView logoView;
        public WellarenTextView nameView;

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.iv_app_logo);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.iv_app_logo)");
            this.logoView = (AppCompatImageView)view;
            view = itemView.findViewById(R.id.tv_app_name);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tv_app_name)");
            this.nameView = (WellarenTextView)view;
        }
    }
}
