package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import payment.methods.ui.PaymentMethodViewHolder
import payment.methods.ui.PaymentMethodViewHolder.MethodClickListener
import vn.wellaren.paymentsdk.R
import vn.wellaren.paymentsdk.data.model.PaymentMethod

/**
 * The rows of the full-screen method list (PaymentMethodFragment). A method with banks gets a bank
 * grid in its panel, the token method its saved cards, app-to-app its apps, any other method an
 * empty panel. Every tap goes to the listener.
 */
class Adapter(private val listener: MethodClickListener) : RecyclerView.Adapter<PaymentMethodViewHolder>() {

    private val items = ArrayList<PaymentMethod>()

    /** The row whose panel is open, null when every row is closed. The fragment keeps it up to date. */
    var holder: PaymentMethodViewHolder? = null

    /** Replaces the methods and rebinds every row. */
    fun setItems(methods: List<PaymentMethod>) {
        items.clear()
        items.addAll(methods)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PaymentMethod.DomesticCard,
        is PaymentMethod.InternationalCard,
        is PaymentMethod.Installment,
        is PaymentMethod.Recurring -> TYPE_BANKS
        is PaymentMethod.Token -> TYPE_TOKENS
        is PaymentMethod.AppToApp -> TYPE_APPS
        else -> TYPE_BASIC
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method_option, parent, false)
        return when (viewType) {
            TYPE_BANKS -> PaymentMethodViewHolder.BankMethodViewHolder(view, listener)
            TYPE_TOKENS -> PaymentMethodViewHolder.TokenMethodViewHolder(view, listener)
            TYPE_APPS -> PaymentMethodViewHolder.AppMethodViewHolder(view, listener)
            else -> PaymentMethodViewHolder.BasicMethodViewHolder(view, listener)
        }
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private companion object {
        const val TYPE_BASIC = 0
        const val TYPE_BANKS = 1
        const val TYPE_TOKENS = 2
        const val TYPE_APPS = 3
    }
}
