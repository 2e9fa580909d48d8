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
import vn.wellaren.paymentsdk.data.model.PaymentToken;

/**
 * List of saved cards inside the Token method row. Each item is a Pair of the PaymentToken and its
 * bank logo (a Bitmap, or null). A tap hands the token to onTokenSelect, a long press to
 * onTokenRemove, which asks before removing it. The method holders call the list tokens, the
 * select sheet's adapter items: both are the same list. The sheet marks the chosen card through
 * selection: (position, checked).
 */
public final class TokenListAdapter extends RecyclerView.Adapter<TokenListAdapter.TokenViewHolder> {
    public final Function1 onTokenSelect;
    public final Function1 onTokenRemove;
    public final List items = new ArrayList();
    public final List tokens = items;
    public Pair<Integer, Boolean> selection;

    public TokenListAdapter(Function1 onTokenSelect, Function1 onTokenRemove) {
        this.onTokenSelect = onTokenSelect;
        this.onTokenRemove = onTokenRemove;
    }

    /**
     * Drops the row of the given card (matched by equals), if it is listed. A selection on that
     * row goes away; one on a later row moves up with it.
     */
    public final void removeToken(PaymentToken token) {
        for (int i = 0; i < items.size(); i++) {
            if (((Pair) items.get(i)).getFirst().equals(token)) {
                items.remove(i);
                if (selection != null && selection.getFirst() == i) {
                    selection = null;
                } else if (selection != null && selection.getFirst() > i) {
                    selection = new Pair<>(selection.getFirst() - 1, selection.getSecond());
                }
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TokenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_token, parent, false);
        return new TokenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TokenViewHolder holder, int position) {
        Pair item = (Pair) items.get(position);
        PaymentToken token = (PaymentToken) item.getFirst();
        holder.nameView.setText(token.getBankCode());
        holder.numberView.setText(token.getBankNumber());
        if (item.getSecond() instanceof Bitmap) {
            holder.logoView.setImageBitmap((Bitmap) item.getSecond());
        } else {
            holder.logoView.setImageResource(R.drawable.ic_app_logo_placeholder);
        }
        boolean checked = selection != null && selection.getFirst() == position && selection.getSecond();
        holder.itemView.setBackgroundResource(checked ? R.drawable.selected_bg : R.drawable.unselected_bg);
    }

    public final class TokenViewHolder extends RecyclerView.ViewHolder {
        public final WellarenImageView logoView;
        public final WellarenTextView nameView;
        public final WellarenTextView numberView;

        public TokenViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_item_logo);
            nameView = itemView.findViewById(R.id.tv_item_name);
            numberView = itemView.findViewById(R.id.tv_item_number);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onTokenSelect.invoke(((Pair) items.get(position)).getFirst());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    onTokenRemove.invoke(((Pair) items.get(position)).getFirst());
                    return true;
                }
            });
        }
    }
}
