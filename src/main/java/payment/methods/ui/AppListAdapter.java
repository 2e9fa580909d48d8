package payment.methods.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import vn.wellaren.core.widget.WellarenImageView;
import vn.wellaren.core.widget.WellarenTextView;
import vn.wellaren.paymentsdk.R;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

/**
 * Grid of partner apps inside an AppToApp method row. Each item is a Pair of the SupportedApp and
 * its logo (a Bitmap, or null); a tap hands the app alone to onAppClick. The method holders call
 * the list apps, the select sheet's adapter items: both are the same list.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * A horizontal list gives each cell 1/columns of the list's width; a grid sizes cells itself.
     */
    public final int columns;
    public final boolean horizontal;
    public final Function1 onAppClick;
    public final List apps = new ArrayList();
    public final List items = apps;

    public AppListAdapter(int columns, boolean horizontal, Function1 onAppClick) {
        this.columns = columns;
        this.horizontal = horizontal;
        this.onAppClick = onAppClick;
    }

    /**
     * Bit 2 of mask leaves horizontal off in place of the passed value.
     */
    public AppListAdapter(int columns, boolean horizontal, Function1 onAppClick, int mask) {
        this(columns, (mask & 2) != 0 ? false : horizontal, onAppClick);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_bank, parent, false);
        if (horizontal) {
            view.getLayoutParams().width = parent.getMeasuredWidth() / columns;
        }
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        Pair item = (Pair) apps.get(position);
        holder.nameView.setText(((SupportedApp) item.getFirst()).getAppName());
        if (item.getSecond() instanceof Bitmap) {
            holder.logoView.setImageBitmap((Bitmap) item.getSecond());
        } else {
            holder.logoView.setImageResource(R.drawable.ic_app_logo_placeholder);
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final WellarenImageView logoView;
        public final WellarenTextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_item_logo);
            nameView = itemView.findViewById(R.id.tv_item_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onAppClick.invoke(((Pair) apps.get(position)).getFirst());
                    }
                }
            });
        }
    }
}
