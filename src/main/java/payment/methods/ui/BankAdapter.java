package payment.methods.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import vn.wellaren.core.widget.WellarenImageView;
import vn.wellaren.core.widget.WellarenTextView;
import vn.wellaren.paymentsdk.R;
import vn.wellaren.paymentsdk.data.model.Bank;

/**
 * Grid of banks inside a method row. Each item is a Pair of the Bank and its logo (a Bitmap, or
 * null while there is none); a tap hands the whole pair to onBankClick. The select-method sheet
 * marks the chosen bank through selection: (position, checked).
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {
    /**
     * A horizontal list gives each cell 1/numCols of the list's width; a grid sizes cells itself.
     */
    public final int numCols;
    public final boolean horizontal;
    public final List banks;
    public final Function1 onBankClick;
    public Pair<Integer, Boolean> selection;

    public BankAdapter(int numCols, boolean horizontal, List banks, Function1 onBankClick) {
        this.numCols = numCols;
        this.horizontal = horizontal;
        this.banks = banks;
        this.onBankClick = onBankClick;
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_bank, parent, false);
        if (horizontal) {
            view.getLayoutParams().width = parent.getMeasuredWidth() / numCols;
        }
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        Pair item = (Pair) banks.get(position);
        Bank bank = (Bank) item.getFirst();
        holder.nameView.setText(bank.getBankName());
        if (item.getSecond() instanceof Bitmap) {
            holder.logoView.setImageBitmap((Bitmap) item.getSecond());
        } else {
            holder.logoView.setImageResource(R.drawable.ic_app_logo_placeholder);
        }
        holder.itemView.setBackgroundResource(isChecked(position) ? R.drawable.selected_bg : R.drawable.unselected_bg);
    }

    /**
     * True for the position the last selection checked.
     */
    public final boolean isChecked(int position) {
        return selection != null && selection.getFirst() == position && selection.getSecond();
    }

    public final class BankViewHolder extends RecyclerView.ViewHolder {
        public final WellarenImageView logoView;
        public final WellarenTextView nameView;

        public BankViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_item_logo);
            nameView = itemView.findViewById(R.id.tv_item_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onBankClick != null) {
                        onBankClick.invoke(banks.get(position));
                    }
                }
            });
        }
    }
}
