/*
 * A RecyclerView adapter that shows one row per payment method. Some rows can expand to reveal a
 * nested list: banks for card-type methods, saved tokens for Token, and apps for AppToApp. The
 * adapter field selectedPaymentMethod is shared by all holders and records which row is currently
 * expanded. When a row is clicked, the handler uses that field and parentRecyclerView to find the
 * previously expanded row, collapse it, and then expand or report the new one. Picks in a nested
 * list, long presses on tokens and validation errors go to the three callbacks, tagged with the
 * row's adapter position. Rows without a nested list report an Empty selection.
 */
package wellaren.ui.method;

import payment.methods.ui.AppListAdapter;
import payment.methods.ui.BankListAdapter;
import payment.methods.ui.TokenListAdapter;
import payment2.PaymentRepository.PaymentUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import vn.wellaren.paymentsdk.R;
import app.payment.ui.DividerDecoration;
import app.payment.ui.GridItemDecoration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.wellaren.core.ext.CommonExtKt;
import vn.wellaren.core.ext.ViewExtKt;
import vn.wellaren.core.widget.WellarenImageView;
import vn.wellaren.core.widget.WellarenTextView;
import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.data.exception.EmptyAppListException;
import vn.wellaren.paymentsdk.data.exception.EmptyBankListException;
import vn.wellaren.paymentsdk.data.exception.InvalidMaxAmountInstallment;
import vn.wellaren.paymentsdk.data.exception.InvalidMinAmountInstallment;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem;
import vn.wellaren.paymentsdk.data.model.SupportMethod;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class PaymentMethodAdapter extends RecyclerView.Adapter {

    /**
     * Adapter positions index directly into this list, and findSelectedHolder locates the expanded
     * row by indexOf on it.
     */
    public final List<PaymentMethod> paymentMethods;
    /**
     * Set when the adapter is attached. findSelectedHolder reads it to look up other rows'
     * holders, so click handling relies on the adapter being attached first.
     */
    public RecyclerView parentRecyclerView;
    /**
     * The method whose row is expanded, or null when none is. Every holder reads and writes this
     * one field.
     */
    public PaymentMethod selectedPaymentMethod;

    /**
     * onSelected and onLongClicked receive a pair of the row's adapter position and the chosen
     * item.
     */
    public final Function1 onSelected;
    public final Function1 onLongClicked;
    public final Function1 onError;

    public PaymentMethodAdapter(List<PaymentMethod> paymentMethods,
                         Function1<? super Pair<Integer, SelectPaymentMethodItem>, Unit> onSelected,
                         Function1<? super Pair<Integer, SelectPaymentMethodItem>, Unit> onLongClicked,
                         Function1<? super WellarenException, Unit> onError) {
        super();

        this.paymentMethods = paymentMethods;
        this.onSelected = onSelected;
        this.onLongClicked = onLongClicked;
        this.onError = onError;
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        parentRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        // The second parameter is the view type and is not used, because every row inflates the
        // same layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payment_method_option, viewGroup, false);

        return new PaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder cardPaymentViewHolder, int index) {
        PaymentMethod paymentMethod = paymentMethods.get(index);

        ((PaymentMethodViewHolder) cardPaymentViewHolder).bind(paymentMethod);
    }

    /**
     * Holds one row's views and its nested list. The click listener set in the constructor
     * implements the expand, collapse and select flow, and bind fills the row for whichever method
     * it currently shows.
     */
    public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        public final WellarenImageView logoImage;
        public final WellarenTextView titleView;
        public final WellarenTextView descriptionView;
        public final LinearLayout bankLayout;
        public final LinearLayout promotionLayout;
        public final RecyclerView bankList;
        public final WellarenImageView dropDownIcon;
        public final WellarenImageView collapseIcon;

        /**
         * Four columns for the bank and app grids; the value is also passed to their adapters.
         */
        public final int spanCount = 4;

        public BankListAdapter bankAdapter;
        public TokenListAdapter tokenAdapter;
        public AppListAdapter appAdapter;

        /**
         * Each decoration is built once per holder on first use and reused by later binds.
         */
        public final Lazy gridDecoration;
        public final Lazy itemDecoration;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);

            View imageView = itemView.findViewById(R.id.imageView_method_logo);
            logoImage = (WellarenImageView) imageView;

            View titleTextView = itemView.findViewById(R.id.textView_method_title);
            titleView = (WellarenTextView) titleTextView;

            View descTextView = itemView.findViewById(R.id.textView_method_description);
            descriptionView = (WellarenTextView) descTextView;

            View bankLayoutView = itemView.findViewById(R.id.linearLayout_bank);
            bankLayout = (LinearLayout) bankLayoutView;

            View promotionView = itemView.findViewById(R.id.layout_promotion);
            promotionLayout = (LinearLayout) promotionView;

            View bankCaptionView = itemView.findViewById(R.id.rv_banks);
            bankList = (RecyclerView) bankCaptionView;

            View dropDownIconView = itemView.findViewById(R.id.imageView_drop_down);
            dropDownIcon = (WellarenImageView) dropDownIconView;

            View collapseIconView = itemView.findViewById(R.id.imageView_collapse);
            collapseIcon = (WellarenImageView) collapseIconView;

            this.gridDecoration = LazyKt.lazy(new Function0<GridItemDecoration>() {
                @Override
                public GridItemDecoration invoke() {
                    // The grid gap comes from a dimension resource, so it scales with screen
                    // density.
                    int spacing = itemView.getResources().getDimensionPixelSize(R.dimen.grid_item_spacing);
                    return new GridItemDecoration(spanCount, spacing, false, true);
                }
            });

            this.itemDecoration = LazyKt.lazy(new LinearDecorationFactory(itemView));

            // We hide bankLayout as default
            ViewExtKt.gone(bankLayout);

            // When the list holds exactly one method and that method has a nested list, the row
            // starts expanded and is recorded as selected, so the first click on it collapses it.
            if (paymentMethods.size() == 1 && hasSelectableItems((PaymentMethod) kotlin.collections.CollectionsKt.first(paymentMethods))) {
                PaymentUtilsKt.expandOrCollapseDefault(bankLayout, null, 1);

                selectedPaymentMethod = (PaymentMethod) kotlin.collections.CollectionsKt.first(paymentMethods);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays correct after the list
                    // shifts.
                    PaymentMethod paymentMethod = paymentMethods.get(getAdapterPosition());

                    // These six types own a nested list, so a click on them expands or collapses
                    // the row rather than selecting it.
                    if (paymentMethod instanceof PaymentMethod.DomesticCard ||
                            paymentMethod instanceof PaymentMethod.InternationalCard ||
                            paymentMethod instanceof PaymentMethod.Recurring ||
                            paymentMethod instanceof PaymentMethod.Installment ||
                            paymentMethod instanceof PaymentMethod.Token ||
                            paymentMethod instanceof PaymentMethod.AppToApp) {

                        if (hasSelectableItems(paymentMethod)) {
                            // No item is expanded yet
                            if (selectedPaymentMethod == null) {
                                // Nothing is expanded yet, so this row opens directly with no
                                // collapse step.
                                PaymentUtilsKt.expandOrCollapseDefault(bankLayout, null, 1);

                                showCollapseIcon();

                                // Update the selected payment method
                                selectedPaymentMethod = paymentMethods.get(getAdapterPosition());
                                return;
                            }

                            // The null-safe equality check means a click on the row that is
                            // already expanded collapses it.
                            if (Intrinsics.areEqual(selectedPaymentMethod, paymentMethod)) {
                                // Collapse the old item and reset the selected payment method
                                PaymentUtilsKt.collapse(bankLayout, null);

                                showDropDownIcon();

                                selectedPaymentMethod = null;

                                return;
                            }

                            // A different row is expanded, so its holder is looked up in order to
                            // collapse it first.
                            PaymentMethodViewHolder holder = findSelectedHolder();

                            showCollapseIcon();

                            // The lookup yields null when no holder is currently bound at the old
                            // row's position.
                            if (holder == null) {
                                return;
                            }

                            final PaymentMethodViewHolder finalHolder = holder;
                            LinearLayout finalBankLayout = holder.bankLayout;
                            if (finalBankLayout == null) {
                                return;
                            }

                            // Collapse the old item, then expand the new collapsed item after collapsing complete
                            PaymentUtilsKt.collapse(finalBankLayout, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Runs after the old row finishes collapsing. The selection is
                                    // updated only here, so selectedPaymentMethod keeps naming the
                                    // old row while the animation plays.
                                    PaymentUtilsKt.expandOrCollapseDefault(bankLayout, null, 1);

                                    finalHolder.showDropDownIcon();

                                    // Update the selected payment method
                                    selectedPaymentMethod = paymentMethods.get(getAdapterPosition());

                                    return Unit.INSTANCE;
                                }
                            });
                        } else {
                            // The method has an empty nested list, so an error describing which
                            // kind of list is empty is reported instead of expanding.
                            WellarenException exception;

                            if (paymentMethod instanceof PaymentMethod.DomesticCard ||
                                    paymentMethod instanceof PaymentMethod.Token ||
                                    paymentMethod instanceof PaymentMethod.InternationalCard ||
                                    paymentMethod instanceof PaymentMethod.Recurring ||
                                    paymentMethod instanceof PaymentMethod.Installment) {
                                exception = EmptyBankListException.INSTANCE;
                            } else if (paymentMethod instanceof PaymentMethod.AppToApp) {
                                exception = EmptyAppListException.INSTANCE;
                            } else {
                                exception = new WellarenException(0, null, 0, 7, null);
                            }

                            onError.invoke(exception);
                        }

                        return;
                    }

                    // This method has no nested list. If no row is open, the Empty selection is
                    // reported at once.
                    if (selectedPaymentMethod == null) {
                        SelectPaymentMethodItem item = SelectPaymentMethodItem.Empty.INSTANCE;

                        onSelected.invoke(TuplesKt.to(getAdapterPosition(), item));

                        return;
                    }

                    // Another row is open. It is collapsed first, and the Empty selection is
                    // reported only once the collapse completes.
                    final PaymentMethodViewHolder holder = findSelectedHolder();
                    if (holder == null) {
                        return;
                    }

                    final LinearLayout finalBankLayout = holder.bankLayout;
                    if (finalBankLayout == null) {
                        return;
                    }

                    // Collapse the old item, then report the selection after collapsing completes
                    PaymentUtilsKt.collapse(finalBankLayout, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            holder.showDropDownIcon();

                            selectedPaymentMethod = null;

                            SelectPaymentMethodItem item = SelectPaymentMethodItem.Empty.INSTANCE;

                            onSelected.invoke(TuplesKt.to(getAdapterPosition(), item));

                            return Unit.INSTANCE;
                        }
                    });
                }
            });
        }

        public final void bind(PaymentMethod paymentMethod) {
            // The support method may be null, in which case the title is cleared and the
            // description is hidden.
            SupportMethod supportMethod = paymentMethod.getSupportMethod();

            logoImage.setImageResource(paymentMethod.getStylizedDrawableResId());

            titleView.setText(supportMethod != null ? supportMethod.getLocalizedName() : null);

            CharSequence description = supportMethod != null ? supportMethod.getLocalizedDescription() : null;
            // The description row is shown only for non-empty text, so an empty string hides it
            // just as null does.
            if (description != null && description.length() > 0) {
                ViewExtKt.visible(descriptionView);

                descriptionView.setText(supportMethod.getLocalizedDescription());
            } else {
                ViewExtKt.gone(descriptionView);
            }

            // The promotion badge never shows on a Token row, even when the method supports
            // promotion.
            if (paymentMethod.isSupportPromotion() && !(paymentMethod instanceof PaymentMethod.Token)) {
                ViewExtKt.visible(this.promotionLayout);
            } else {
                ViewExtKt.gone(this.promotionLayout);
            }

            if (paymentMethod instanceof PaymentMethod.Token) {
                // The first callback handles a tap and goes to onSelected; the second handles a
                // long press and goes to onLongClicked. Both wrap the token in ItemToken together
                // with this row's position.
                TokenListAdapter adapter = new TokenListAdapter(new Function1<PaymentToken, Unit>() {
                    @Override
                    public Unit invoke(PaymentToken paymentToken) {
                        SelectPaymentMethodItem item = new SelectPaymentMethodItem.ItemToken(paymentToken);

                        onSelected.invoke(TuplesKt.to(getAdapterPosition(), item));

                        return Unit.INSTANCE;
                    }
                }, new Function1<PaymentToken, Unit>() {
                    @Override
                    public Unit invoke(PaymentToken paymentToken) {
                        SelectPaymentMethodItem item = new SelectPaymentMethodItem.ItemToken(paymentToken);

                        onLongClicked.invoke(TuplesKt.to(getAdapterPosition(), item));

                        return Unit.INSTANCE;
                    }
                });

                Iterable<PaymentToken> paymentTokens = ((PaymentMethod.Token) paymentMethod).getPaymentTokens();

                // Each token is paired with a null second value, the item shape the adapter
                // expects. collectionSizeOrDefault uses the real size when given a Collection, and
                // otherwise uses 10 as the initial capacity.
                ArrayList<Pair<PaymentToken, Object>> tokenPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paymentTokens, 10));
                for (PaymentToken token : paymentTokens) {
                    tokenPairs.add(TuplesKt.to(token, null));
                }

                List tokens = kotlin.collections.CollectionsKt.toMutableList(tokenPairs);

                // The existing items are replaced in place and then the adapter is notified, so a
                // rebound holder shows the new method's tokens.
                adapter.items.clear();
                adapter.items.addAll(tokens);
                adapter.notifyDataSetChanged();

                tokenAdapter = adapter;

                bankList.setAdapter(adapter);

                bankList.addItemDecoration((DividerDecoration) itemDecoration.getValue());

                Context context = itemView.getContext();

                bankList.setLayoutManager(new LinearLayoutManager(context));

                // The icon reflects whether any row is expanded, not only whether this row is.
                if (selectedPaymentMethod == null) {
                    showDropDownIcon();
                } else {
                    showCollapseIcon();
                }
            } else if (paymentMethod instanceof PaymentMethod.AppToApp) {
                // The apps are laid out as a four-column grid, and a tap reports ItemApp with this
                // row's position.
                AppListAdapter adapter = new AppListAdapter(spanCount, false, new Function1<SupportedApp, Unit>() {
                    @Override
                    public Unit invoke(SupportedApp supportedApp) {
                        SelectPaymentMethodItem item = new SelectPaymentMethodItem.ItemApp(supportedApp);

                        onSelected.invoke(TuplesKt.to(getAdapterPosition(), item));

                        return Unit.INSTANCE;
                    }
                });

                appAdapter = adapter;

                Iterable<SupportedApp> supportedApps = ((PaymentMethod.AppToApp) paymentMethod).getSupportedApps();

                ArrayList<Pair<SupportedApp, Object>> appPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(supportedApps, 10));
                for (SupportedApp app : supportedApps) {
                    appPairs.add(TuplesKt.to(app, null));
                }

                adapter.items.clear();
                adapter.items.addAll(appPairs);
                adapter.notifyDataSetChanged();

                bankList.setAdapter(appAdapter);

                bankList.addItemDecoration((RecyclerView.ItemDecoration) gridDecoration.getValue());

                Context context = itemView.getContext();

                bankList.setLayoutManager(new GridLayoutManager(context, spanCount));

                if (selectedPaymentMethod == null) {
                    showDropDownIcon();
                } else {
                    showCollapseIcon();
                }
            } else if (hasSelectableItems(paymentMethod)) {
                // Because Token and AppToApp are handled above, this branch is reached only by the
                // four card types when their bank list is non-empty.
                Iterable<Bank> banks = paymentMethod.getBanks();

                ArrayList<Pair<Bank, Object>> bankPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(banks, 10));
                for (Bank bank : banks) {
                    bankPairs.add(TuplesKt.to(bank, null));
                }

                List results = kotlin.collections.CollectionsKt.toMutableList(bankPairs);

                // A bank tap checks the minimum installment amount first and then the maximum. A
                // failure reports an error carrying the bank name and the limit, where orZero
                // turns a null limit into zero, and it skips the selection.
                BankListAdapter adapter = new BankListAdapter(spanCount, false, results, new Function1<Pair, Unit>() {
                    @Override
                    public Unit invoke(Pair bankPair) {
                        Bank bank = (Bank) bankPair.component1();

                        if (!bank.getValidMinAmountInstallment()) {
                            onError.invoke(new InvalidMinAmountInstallment(bank.getBankName(), CommonExtKt.orZero(bank.getMinAmount()), null, 4, null));
                            return Unit.INSTANCE;
                        }

                        if (!bank.getValidMaxAmountInstallment()) {
                            onError.invoke(new InvalidMaxAmountInstallment(bank.getBankName(), CommonExtKt.orZero(bank.getMaxAmount()), null, 4, null));
                            return Unit.INSTANCE;
                        }

                        SelectPaymentMethodItem item = new SelectPaymentMethodItem.ItemBank(bank);

                        onSelected.invoke(TuplesKt.to(getAdapterPosition(), item));

                        return Unit.INSTANCE;
                    }
                }, 2);

                bankAdapter = adapter;

                bankList.setAdapter(adapter);

                bankList.addItemDecoration((RecyclerView.ItemDecoration) gridDecoration.getValue());

                Context context = itemView.getContext();

                bankList.setLayoutManager(new GridLayoutManager(context, spanCount));

                if (selectedPaymentMethod == null) {
                    showDropDownIcon();
                } else {
                    showCollapseIcon();
                }
            } else {
                // A method without a nested list shows neither the drop-down nor the collapse
                // icon.
                ViewExtKt.invisible(dropDownIcon);

                ViewExtKt.invisible(collapseIcon);
            }
        }

        public final void showDropDownIcon() {
            ViewExtKt.visible(dropDownIcon);

            ViewExtKt.invisible(collapseIcon);
        }

        public final void showCollapseIcon() {
            ViewExtKt.invisible(dropDownIcon);

            ViewExtKt.visible(collapseIcon);
        }

        /**
         * Returns the holder of the currently expanded row, or null if none is bound at its
         * position or the holder is of another type. It requires selectedPaymentMethod to be
         * non-null and throws IllegalArgumentException otherwise; both callers check this before
         * calling. indexOf matches by equals and returns the first match.
         */
        private PaymentMethodViewHolder findSelectedHolder() {
            List<PaymentMethod> paymentMethods = PaymentMethodAdapter.this.paymentMethods;

            PaymentMethod paymentMethod = selectedPaymentMethod;
            if (paymentMethod == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }

            int oldPosition = paymentMethods.indexOf(paymentMethod);

            RecyclerView recyclerView = parentRecyclerView;

            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(oldPosition);

            return (viewHolder instanceof PaymentMethodViewHolder) ? ((PaymentMethodViewHolder) viewHolder) : null;
        }

        /**
         * True only when the method's type has a nested list and that list is non-empty. For
         * example, an Installment with zero banks gives false, and any other method type always
         * gives false.
         */
        public final boolean hasSelectableItems(PaymentMethod paymentMethod) {
            if (paymentMethod instanceof PaymentMethod.DomesticCard ||
                    paymentMethod instanceof PaymentMethod.InternationalCard ||
                    paymentMethod instanceof PaymentMethod.Recurring ||
                    paymentMethod instanceof PaymentMethod.Installment) {
                return !paymentMethod.getBanks().isEmpty();
            }

            if (paymentMethod instanceof PaymentMethod.Token) {
                return !((PaymentMethod.Token) paymentMethod).getPaymentTokens().isEmpty();
            }
            if (paymentMethod instanceof PaymentMethod.AppToApp) {
                return !((PaymentMethod.AppToApp) paymentMethod).getSupportedApps().isEmpty();
            }

            return false;
        }
    }
}
