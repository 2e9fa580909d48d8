/*
 * Binds one payment-method row in a RecyclerView, with subclasses for apps, saved tokens, banks
 * and a plain row that differ in the child list they show. The base bind sets the logo, title,
 * promotion badge and description. The app, token and bank binds then attach their child adapter,
 * layout manager and decoration, and show the child list only when setItems has already stored at
 * least one item. setItems keeps the Pair elements of a list and pushes them into the child
 * adapter. Row taps and child-list taps all reach one MethodClickListener, carrying the method
 * from the latest bind and the row's adapter position.
 */
package payment.methods.ui;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import payment2.PaymentRepository.PaymentUtilsKt;
import app.payment.ui.DividerDecoration;
import app.payment.ui.GridItemDecoration;
import vn.wellaren.paymentsdk.R;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.wellaren.core.ext.ViewExtKt;
import vn.wellaren.core.widget.WellarenImageView;
import vn.wellaren.core.widget.WellarenTextView;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.SupportMethod;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

/**
 * Subclasses supply every view through the abstract getters, and the base class only reads them,
 * in bind, toggleExpanded and updateArrowVisibility.
 */
public abstract class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    /**
     * Built on the first getValue by GridDecorationFactory and kept for the holder's lifetime.
     * Only the app and bank holders read it, through getGridDecoration.
     */
    public final Lazy gridDecoration;
    /**
     * Built on the first getValue by LinearDecorationFactory. Only TokenMethodViewHolder reads it.
     */
    public final Lazy linearDecoration;
    /**
     * Set by bind and read through getPaymentMethod, which throws while it is still null. A row or
     * child-list click before the first bind therefore fails.
     */
    public PaymentMethod paymentMethod;
    /**
     * Starts false. toggleExpanded flips it before starting the animation, so a second call made
     * during an animation takes the opposite branch. bind never changes it.
     */
    public boolean isExpanded;

    // Abstract methods for views that differ
    public abstract WellarenImageView getLogoView();
    public abstract WellarenTextView getTitleView();
    public abstract WellarenTextView getDescriptionView();
    /**
     * The container that toggleExpanded animates. The app, token and bank binds show it or make it
     * gone depending on whether their item list is empty.
     */
    public abstract LinearLayout getBankLayout();
    public abstract LinearLayout getPromotionLayout();
    /**
     * Made visible when an expand finishes, and hidden by updateArrowVisibility.
     */
    public abstract WellarenImageView getCollapseView();
    /**
     * Hidden when an expand finishes, and shown again by updateArrowVisibility.
     */
    public abstract WellarenImageView getDropDownView();

    /**
     * @param items reference to child items
     */
    public abstract void setItems(List items);

    // toggleExpanded(Function0 onComplete) with default value for onComplete
    public static void toggleExpanded$default(PaymentMethodViewHolder holder, Function0 onComplete, int mask, Object unused) {
        // A non-null last argument marks a super call with defaults, which is refused.
        if (unused != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: expandOrCollapse");
        }
        // Only bit 0 of mask is tested: when it is set, onComplete counts as omitted and null is
        // passed. For example, mask 1 or 3 gives null, while mask 0 or 2 passes the given
        // callback.
        holder.toggleExpanded((mask & 1) != 0 ? null : onComplete);
    }

    // Handles expand/collapse animation
    public void toggleExpanded(Function0 onComplete) {
        // The flag changes right away, not in the completion callback, so it reflects the state
        // the row is heading to.
        if (!isExpanded) {
            isExpanded = true;
            // Runs as the expand's completion action. It shows the collapse arrow, hides the
            // drop-down arrow, then calls onComplete if one was given.
            Function0 onExpanded = new Function0() {
                @Override
				public Object invoke() {
                    PaymentMethodViewHolder holder = PaymentMethodViewHolder.this;
                    ViewExtKt.visible(holder.getCollapseView());
                    ViewExtKt.invisible(holder.getDropDownView());
                    if (onComplete != null) {
                        onComplete.invoke();
                    }
                    return Unit.INSTANCE;
                }
            };
            // The bank layout and onExpanded go to PaymentUtilsKt.expandOrCollapse, which drives
            // the expand.
            PaymentUtilsKt.expandOrCollapse(getBankLayout(), onExpanded);
        } else {
            isExpanded = false;
            // Completion action for the collapse. It makes the layout invisible rather than gone,
            // so it keeps its space, disables it, restores the drop-down arrow, then calls
            // onComplete if one was given.
            Function0 onCollapsed = new Function0() {
                @Override
				public Object invoke() {
                    LinearLayout layout = PaymentMethodViewHolder.this.getBankLayout();
                    layout.setVisibility(View.INVISIBLE);     // hide the expanded list
                    PaymentMethodViewHolder.this.getBankLayout().setEnabled(false); // disable the expanded list
                    PaymentMethodViewHolder.this.updateArrowVisibility();
                    if (onComplete != null) {
                        onComplete.invoke();
                    }
                    return Unit.INSTANCE;
                }
            };
            // The collapse branch uses PaymentUtilsKt.collapse, not expandOrCollapse, and passes
            // onCollapsed as its completion action.
            PaymentUtilsKt.collapse(getBankLayout(), onCollapsed);
        }
    }

    /**
     * Gives the arrows their collapsed look. It is called after a collapse and at the end of the
     * app, token and bank binds, whatever isExpanded holds.
     */
    public final void updateArrowVisibility() {
        ViewExtKt.invisible(getCollapseView());
        ViewExtKt.visible(getDropDownView());
    }

    /**
     * The whole bind for BasicMethodViewHolder, and the first step of the app, token and bank
     * binds, which then set up their child list.
     */
    public void bind(PaymentMethod paymentMethod) {
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        // Stored before any view work, so click handlers that read getPaymentMethod see this
        // method from now on.
        this.paymentMethod = paymentMethod;
        // May be null. The title is then set to null text and the description is made gone.
        SupportMethod supportMethod = paymentMethod.getSupportMethod();

        // Handle icon resource
        getLogoView().setImageResource(paymentMethod.getStylizedDrawableResId());

        // Handle method title
        getTitleView().setText(supportMethod != null ? supportMethod.getLocalizedName() : null);

        // Handle support promotion
        if (paymentMethod.isSupportPromotion() && !(paymentMethod instanceof PaymentMethod.Token)) {
            // Shown only when the method supports promotion and is not a PaymentMethod.Token. A
            // token method with promotion support still has the layout made gone.
            ViewExtKt.visible(getPromotionLayout());
        } else {
            // Gone rather than invisible, so the row takes no space for the badge.
            ViewExtKt.gone(getPromotionLayout());
        }

        // Handle method description
        if ((supportMethod != null ? supportMethod.getLocalizedDescription() : null) == null
                || supportMethod.getLocalizedDescription().length() == 0) {
            // Reached when supportMethod is null, its description is null, or the description is
            // empty. The length test only runs when the first test is false, so supportMethod is
            // non-null there.
            ViewExtKt.gone(getDescriptionView());
        } else {
            // Only reached with a non-empty description, so the null guard here never yields null.
            // The text is set before the view is made visible.
            getDescriptionView().setText(supportMethod != null ? supportMethod.getLocalizedDescription() : null);
            ViewExtKt.visible(getDescriptionView());
        }
    }

    /**
     * Calls Kotlin's uninitialized-property exception helper when bind has never run. Otherwise it
     * returns the method from the latest bind.
     */
    public final PaymentMethod getPaymentMethod() {
        PaymentMethod paymentMethod = this.paymentMethod;
        
        if (paymentMethod == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentMethod");
        }
        return paymentMethod;
        
    }

    /**
     * Returns the same lazy instance on every call for this holder. That lets removeItemDecoration
     * in a later bind find the decoration added by an earlier one.
     */
    public final GridItemDecoration getGridDecoration() {
        return (GridItemDecoration) this.gridDecoration.getValue();
    }

    /**
     * Ignores the marker and delegates to the two-argument constructor. Each subclass calls this
     * one with null.
     */
    public PaymentMethodViewHolder(View itemView, MethodClickListener methodClickListener, DefaultConstructorMarker marker) {
        this(itemView, methodClickListener);
    }

    /**
     * Both decorations are lazy: each holder builds its own on first use, reading resources from
     * itemView at that point. The click listener is set once and reads the payment method and adapter position
     * at tap time.
     */
    public PaymentMethodViewHolder(View itemView, MethodClickListener methodClickListener) {
        super(itemView);
        // The factories capture itemView, so dimensions and context are read on first use of each
        // decoration, not during construction.
        this.gridDecoration = LazyKt.lazy(new GridDecorationFactory(itemView));
        this.linearDecoration = LazyKt.lazy(new LinearDecorationFactory(itemView));
        // Installed once per holder and reused across binds. The method and position are read at
        // tap time, so getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
        // being removed or a layout is pending.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                methodClickListener.onMethodClick(PaymentMethodViewHolder.this.getPaymentMethod(), PaymentMethodViewHolder.this.getAdapterPosition());
            }
        });
    }

    /**
     * Receives every click a holder produces. All callbacks except onAppClick get the bound method
     * and the outer row's adapter position.
     */
    public interface MethodClickListener {
        void onMethodClick(PaymentMethod paymentMethod, int position);

        /**
         * position is the outer row's adapter position, not the bank's index inside the child
         * grid.
         */
        void onBankClick(PaymentMethod paymentMethod, Bank bank, int position);

        /**
         * Called by TokenSelectHandler with the row's position, not the token's index.
         */
        void onTokenSelect(PaymentMethod paymentMethod, PaymentToken paymentToken, int position);

        /**
         * Called by TokenRemoveHandler with the row's position. The holder does not change its own
         * token list.
         */
        void onTokenRemove(PaymentMethod paymentMethod, PaymentToken paymentToken, int position);

        /**
         * Takes only the app. AppClickAdapter calls it without the method or a position.
         */
        void onAppClick(SupportedApp supportedApp);
    }

    /**
     * Row that shows apps in a grid inside bankLayout. An app tap goes straight to onAppClick
     * through AppClickAdapter.
     */
    public static final class AppMethodViewHolder extends PaymentMethodViewHolder {
        public final WellarenImageView logoView;
        public final WellarenTextView titleView;
        public final WellarenTextView descriptionView;
        public final LinearLayout promotionLayout;
        public final LinearLayout bankLayout;
        public final RecyclerView appsView;
        public final WellarenImageView dropDownView;
        public final WellarenImageView collapseView;

        /**
         * Used both as the span of the GridLayoutManager set in bind and as an argument to
         * AppListAdapter.
         */
        public final int columns = 4;
        /**
         * The holder's record of the current items. bind reads only whether it is empty.
         */
        public final List apps = new ArrayList();
        /**
         * Created once in the constructor and reattached to appsView on every bind.
         */
        public final AppListAdapter appsAdapter;

		@Override
		public void setItems(List list) {
            Intrinsics.checkNotNullParameter(list, "list");
            // Cleared first, so each call replaces the earlier items instead of adding to them. An
            // empty list, or one with no Pair, leaves apps empty.
            this.apps.clear();
            Collection pairs = new ArrayList();

            // Only kotlin Pair elements are kept, and anything else is dropped without error. For
            // example, [Pair, String, Pair] keeps two items.
            for (Object item : list) {
                if (item instanceof Pair) {
                    pairs.add(item);
                }
            }

            this.apps.addAll(pairs);
            AppListAdapter adapter = this.appsAdapter;
            List appList = this.apps;
            Intrinsics.checkNotNullParameter(appList, "apps");
            // adapter.apps is cleared and refilled with the same elements, then
            // notifyDataSetChanged redraws every child item.
            adapter.apps.clear();
            adapter.apps.addAll(appList);
            adapter.notifyDataSetChanged();
		}

        /**
         * Each bind installs a new GridLayoutManager. The decoration comes from the holder's lazy
         * field, so the same instance is passed to removeItemDecoration and then to addItemDecoration every time.
         */
        @Override
        public void bind(PaymentMethod paymentMethod) {
            Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
            super.bind(paymentMethod);
            this.appsView.setAdapter(this.appsAdapter);
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            Context context = view.getContext();
            this.appsView.setLayoutManager(new GridLayoutManager(context, this.columns));
            // Removing before adding leaves one copy after repeated binds. Without it,
            // RecyclerView would add the same decoration again on each rebind and stack the
            // spacing.
            this.appsView.removeItemDecoration(getGridDecoration());
            this.appsView.addItemDecoration(getGridDecoration());
            // Uses apps as it stands at bind time: shown when non-empty, gone when empty.
            // Items set after bind do not change this.
            this.bankLayout.setVisibility(!this.apps.isEmpty() ? View.VISIBLE : View.GONE);
            // Resets the arrows to the collapsed look even if isExpanded is still true.
            updateArrowVisibility();
        }

		@Override
		public WellarenImageView getDropDownView() {
			return this.dropDownView;
		}

		@Override
		public WellarenImageView getCollapseView() {
			return this.collapseView;
		}

		@Override
		public WellarenTextView getDescriptionView() {
			return this.descriptionView;
		}

		@Override
		public LinearLayout getBankLayout() {
			return this.bankLayout;
		}

		@Override
		public LinearLayout getPromotionLayout() {
			return this.promotionLayout;
		}

		@Override
		public WellarenImageView getLogoView() {
			return this.logoView;
		}

		@Override
		public WellarenTextView getTitleView() {
			return this.titleView;
		}

        public AppMethodViewHolder(View itemView, MethodClickListener methodClickListener) {
            // The super call installs the row click listener and the lazy decorations before any
            // view below is looked up.
            super(itemView, methodClickListener, null);
            
            // These checks run after the super call, so a null itemView already fails inside
            // RecyclerView.ViewHolder.
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(methodClickListener, "methodClickListener");

            // Each view comes from the inflated row. A missing id makes the not-null check throw,
            // and a view of another class fails the cast.
            View logoView = itemView.findViewById(R.id.imageView_method_logo);
            Intrinsics.checkNotNullExpressionValue(logoView, "itemView.findViewById(R.id.imageView_method_logo)");
            this.logoView = (WellarenImageView)logoView;

            View titleView = itemView.findViewById(R.id.textView_method_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.textView_method_title)");
            this.titleView = (WellarenTextView)titleView;

            View descriptionView = itemView.findViewById(R.id.textView_method_description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.findViewById(R.…tView_method_description)");
            this.descriptionView = (WellarenTextView)descriptionView;

            View promotionLayout = itemView.findViewById(R.id.layout_promotion);
            Intrinsics.checkNotNullExpressionValue(promotionLayout, "itemView.findViewById(R.id.layout_promotion)");
            this.promotionLayout = (LinearLayout) promotionLayout;

            View bankLayout = itemView.findViewById(R.id.linearLayout_bank);
            Intrinsics.checkNotNullExpressionValue(bankLayout, "itemView.findViewById(R.id.linearLayout_bank)");
            this.bankLayout = (LinearLayout) bankLayout;

            // The same rv_banks id holds the app grid here, and the token and bank lists in the
            // other holders.
            View appsView = itemView.findViewById(R.id.rv_banks);
            Intrinsics.checkNotNullExpressionValue(appsView, "itemView.findViewById(R.id.rv_banks)");
            this.appsView = (RecyclerView) appsView;

            View dropDownView = itemView.findViewById(R.id.imageView_drop_down);
            Intrinsics.checkNotNullExpressionValue(dropDownView, "itemView.findViewById(R.id.imageView_drop_down)");
            this.dropDownView = (WellarenImageView) dropDownView;

            View collapseView = itemView.findViewById(R.id.imageView_collapse);
            Intrinsics.checkNotNullExpressionValue(collapseView, "itemView.findViewById(R.id.imageView_collapse)");
            this.collapseView = (WellarenImageView) collapseView;

            // Wraps the listener so the app adapter can hand it a SupportedApp directly.
            AppClickAdapter onAppClick = new AppClickAdapter(methodClickListener);
            // The same columns value is given here and, in bind, to GridLayoutManager.
            this.appsAdapter = new AppListAdapter(this.columns, false, onAppClick, 2);
        }
    }

    /**
     * Row with no child list. setItems only checks for null and bind is the base one, so it sets
     * only the logo, title, promotion badge and description.
     */
    static public final class BasicMethodViewHolder extends PaymentMethodViewHolder {
        public final WellarenImageView logoView;
        public final WellarenTextView titleView;
        public final WellarenTextView descriptionView;
        public final LinearLayout promotionLayout;
        /**
         * Holds a layout created in the constructor rather than one found in itemView.
         */
        public final LinearLayout bankLayout;
        public final WellarenImageView dropDownView;
        public final WellarenImageView collapseView;

        @Override
        public void setItems(List list) {
            // Items are ignored. A null list still throws.
            Intrinsics.checkNotNullParameter(list, "list");
        }

		@Override
		public WellarenImageView getDropDownView() {
			return this.dropDownView;
		}

		@Override
		public WellarenImageView getCollapseView() {
			return this.collapseView;
		}

		@Override
		public WellarenTextView getDescriptionView() {
			return this.descriptionView;
		}

		@Override
		public LinearLayout getBankLayout() {
			return this.bankLayout;
		}

		@Override
		public LinearLayout getPromotionLayout() {
			return this.promotionLayout;
		}

		@Override
		public WellarenImageView getLogoView() {
			return this.logoView;
		}

		@Override
		public WellarenTextView getTitleView() {
			return this.titleView;
		}

        public BasicMethodViewHolder(View itemView, MethodClickListener methodClickListener) {
            // Looks up the same header views as the other holders, but not linearLayout_bank or
            // rv_banks.
            super(itemView, methodClickListener, null);
            
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(methodClickListener, "methodClickListener");

            View logoView = itemView.findViewById(R.id.imageView_method_logo);
            Intrinsics.checkNotNullExpressionValue(logoView, "itemView.findViewById(R.id.imageView_method_logo)");
            this.logoView = (WellarenImageView)logoView;

            View titleView = itemView.findViewById(R.id.textView_method_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.textView_method_title)");
            this.titleView = (WellarenTextView)titleView;

            View descriptionView = itemView.findViewById(R.id.textView_method_description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.findViewById(R.…tView_method_description)");
            this.descriptionView = (WellarenTextView)descriptionView;

            View promotionLayout = itemView.findViewById(R.id.layout_promotion);
            Intrinsics.checkNotNullExpressionValue(promotionLayout, "itemView.findViewById(R.id.layout_promotion)");
            this.promotionLayout = (LinearLayout)promotionLayout;

            // not attached to the view hierarchy; this holder has no expandable list
            this.bankLayout = new LinearLayout(itemView.getContext());
            new RecyclerView(itemView.getContext());


            // The arrow views are still looked up from the row, so updateArrowVisibility and
            // toggleExpanded can reach them.
            View dropDownView = itemView.findViewById(R.id.imageView_drop_down);
            Intrinsics.checkNotNullExpressionValue(dropDownView, "itemView.findViewById(R.id.imageView_drop_down)");
            this.dropDownView = (WellarenImageView) dropDownView;

            View collapseView = itemView.findViewById(R.id.imageView_collapse);
            Intrinsics.checkNotNullExpressionValue(collapseView, "itemView.findViewById(R.id.imageView_collapse)");
            this.collapseView = (WellarenImageView)collapseView;


        }

    }

    /**
     * Row that lists saved tokens vertically with dividers. Each token has its own select and
     * remove callbacks.
     */
    public static final class TokenMethodViewHolder extends PaymentMethodViewHolder {
        public final WellarenImageView logoView;
        public final WellarenTextView titleView;
        public final WellarenTextView descriptionView;
        public final LinearLayout promotionLayout;
        public final LinearLayout bankLayout;
        public final RecyclerView tokensView;
        public final WellarenImageView dropDownView;
        public final WellarenImageView collapseView;

        /**
         * The current Pair items from setItems. bind shows bankLayout only when this list is not
         * empty.
         */
        public final List tokens = new ArrayList();
        /**
         * Created in the constructor with the select and remove handlers, and reattached on every
         * bind.
         */
        public final TokenListAdapter tokenAdapter;

		@Override
		public WellarenImageView getDropDownView() {
			return this.dropDownView;
		}

		@Override
		public WellarenImageView getCollapseView() {
			return this.collapseView;
		}

		@Override
		public WellarenTextView getDescriptionView() {
			return this.descriptionView;
		}

		@Override
		public LinearLayout getBankLayout() {
			return this.bankLayout;
		}

		@Override
		public LinearLayout getPromotionLayout() {
			return this.promotionLayout;
		}

		@Override
		public WellarenImageView getLogoView() {
			return this.logoView;
		}

		@Override
		public WellarenTextView getTitleView() {
			return this.titleView;
		}


        @Override
        public void setItems(List list) {
            Intrinsics.checkNotNullParameter(list, "list");
            // Same replace-then-filter steps as the app holder: non-Pair elements are dropped, and
            // an empty result empties the adapter too.
            this.tokens.clear();
            Collection pairs = new ArrayList();

            for (Object item : list) {
                if (item instanceof Pair) {
                    pairs.add(item);
                }
            }

            this.tokens.addAll(pairs);
            TokenListAdapter adapter = this.tokenAdapter;
            List tokenList = this.tokens;
            Intrinsics.checkNotNullParameter(tokenList, "tokens");
            // adapter.tokens is cleared and refilled, and notifyDataSetChanged redraws every token
            // row.
            adapter.tokens.clear();
            adapter.tokens.addAll(tokenList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void bind(PaymentMethod paymentMethod) {
            Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
            super.bind(paymentMethod);
            this.tokensView.setAdapter(this.tokenAdapter);
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            Context context = view.getContext();
            // A single vertical list, unlike the grid layout of the app and bank holders.
            this.tokensView.setLayoutManager(new LinearLayoutManager(context));
            // The same lazy DividerDecoration instance goes to remove and add, so rebinding never
            // stacks dividers.
            this.tokensView.removeItemDecoration((DividerDecoration) this.linearDecoration.getValue());
            this.tokensView.addItemDecoration((DividerDecoration) this.linearDecoration.getValue());
            // Only items set before this bind count. A later setItems refreshes the adapter but
            // does not change this visibility.
            this.bankLayout.setVisibility(!this.tokens.isEmpty() ? View.VISIBLE : View.GONE);
            updateArrowVisibility();
        }


        public TokenMethodViewHolder(View itemView, MethodClickListener methodClickListener) {
            super(itemView, methodClickListener, null);
            
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(methodClickListener, "methodClickListener");

            View logoView = itemView.findViewById(R.id.imageView_method_logo);
            Intrinsics.checkNotNullExpressionValue(logoView, "itemView.findViewById(R.id.imageView_method_logo)");
            this.logoView = (WellarenImageView)logoView;

            View titleView = itemView.findViewById(R.id.textView_method_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.textView_method_title)");
            this.titleView = (WellarenTextView)titleView;

            View descriptionView = itemView.findViewById(R.id.textView_method_description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.findViewById(R.…tView_method_description)");
            this.descriptionView = (WellarenTextView)descriptionView;

            View promotionLayout = itemView.findViewById(R.id.layout_promotion);
            Intrinsics.checkNotNullExpressionValue(promotionLayout, "itemView.findViewById(R.id.layout_promotion)");
            this.promotionLayout = (LinearLayout) promotionLayout;

            View bankLayout = itemView.findViewById(R.id.linearLayout_bank);
            Intrinsics.checkNotNullExpressionValue(bankLayout, "itemView.findViewById(R.id.linearLayout_bank)");
            this.bankLayout = (LinearLayout)bankLayout;

            // rv_banks holds the token list in this holder.
            View tokensView = itemView.findViewById(R.id.rv_banks);
            Intrinsics.checkNotNullExpressionValue(tokensView, "itemView.findViewById(R.id.rv_banks)");
            this.tokensView = (RecyclerView) tokensView;

            View dropDownView = itemView.findViewById(R.id.imageView_drop_down);
            Intrinsics.checkNotNullExpressionValue(dropDownView, "itemView.findViewById(R.id.imageView_drop_down)");
            this.dropDownView = (WellarenImageView)dropDownView;

            View collapseView = itemView.findViewById(R.id.imageView_collapse);
            Intrinsics.checkNotNullExpressionValue(collapseView, "itemView.findViewById(R.id.imageView_collapse)");
            this.collapseView = (WellarenImageView)collapseView;

            // Both handlers cast the item to PaymentToken, so any other type throws
            // ClassCastException. The method and adapter position are read at call time and come from the
            // latest bind.
            final class TokenSelectHandler extends Lambda implements Function1 {
                TokenSelectHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    PaymentToken token = (PaymentToken) item;
                    Intrinsics.checkNotNullParameter(token, "paymentToken");
                    // position is the outer row's adapter position, not the token's index in the
                    // list.
                    methodClickListener.onTokenSelect(TokenMethodViewHolder.this.getPaymentMethod(), token, TokenMethodViewHolder.this.getAdapterPosition());
                    return Unit.INSTANCE;
                }
            }

            final class TokenRemoveHandler extends Lambda implements Function1 {
                TokenRemoveHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    PaymentToken token = (PaymentToken) item;
                    Intrinsics.checkNotNullParameter(token, "paymentToken");
                    // Reports the removal with the bound method and row position. The holder's
                    // tokens list is not changed here.
                    methodClickListener.onTokenRemove(TokenMethodViewHolder.this.getPaymentMethod(), token, TokenMethodViewHolder.this.getAdapterPosition());
                    return Unit.INSTANCE;
                }
            }

            // Both handlers capture methodClickListener from the constructor argument and this
            // holder for the method and position.
            TokenSelectHandler onTokenSelect = new TokenSelectHandler();
            TokenRemoveHandler onTokenRemove = new TokenRemoveHandler();
            this.tokenAdapter = new TokenListAdapter(onTokenSelect, onTokenRemove);
        }

    }

    /**
     * Row that shows banks in a grid inside bankLayout. A bank tap is reported through
     * onBankClick.
     */
    public static final class BankMethodViewHolder extends PaymentMethodViewHolder {
        public final WellarenImageView logoView;
        public final WellarenTextView titleView;
        public final WellarenTextView descriptionView;
        public final LinearLayout promotionLayout;
        public final LinearLayout bankLayout;
        public final RecyclerView banksView;
        public final WellarenImageView dropDownView;
        public final WellarenImageView collapseView;

        /**
         * Span of the GridLayoutManager set in bind. It is also passed to BankListAdapter.
         */
        public final int columns = 4;
        /**
         * The current Pair items from setItems. bind reads only whether it is empty.
         */
        public final List banks = new ArrayList();
        /**
         * Created once in the constructor with BankClickHandler, and reattached on every bind.
         */
        public final BankListAdapter banksAdapter;

		@Override
		public WellarenImageView getDropDownView() {
			return this.dropDownView;
		}

		@Override
		public WellarenImageView getCollapseView() {
			return this.collapseView;
		}

		@Override
		public WellarenTextView getDescriptionView() {
			return this.descriptionView;
		}

		@Override
		public LinearLayout getBankLayout() {
			return this.bankLayout;
		}

		@Override
		public LinearLayout getPromotionLayout() {
			return this.promotionLayout;
		}

		@Override
		public WellarenImageView getLogoView() {
			return this.logoView;
		}

		@Override
		public WellarenTextView getTitleView() {
			return this.titleView;
		}

        @Override
        public void setItems(List list) {
            Intrinsics.checkNotNullParameter(list, "list");
            // Same replace-then-filter steps as the other holders. Only Pair elements survive into
            // banks and the adapter.
            this.banks.clear();
            Collection pairs = new ArrayList();

            for (Object item : list) {
                if (item instanceof Pair) {
                    pairs.add(item);
                }
            }

            this.banks.addAll(pairs);
            BankListAdapter adapter = this.banksAdapter;
            List bankList = this.banks;
            Intrinsics.checkNotNullParameter(bankList, "banks");
            // adapter.banks is cleared and refilled with the kept pairs, and notifyDataSetChanged
            // redraws the whole grid.
            adapter.banks.clear();
            adapter.banks.addAll(bankList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void bind(PaymentMethod paymentMethod) {
            Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
            super.bind(paymentMethod);
            this.banksView.setAdapter(this.banksAdapter);
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            Context context = view.getContext();
            this.banksView.setLayoutManager(new GridLayoutManager(context, this.columns));
            // Remove then add with the same lazy instance keeps exactly one grid decoration after
            // any number of binds.
            this.banksView.removeItemDecoration(getGridDecoration());
            this.banksView.addItemDecoration(getGridDecoration());
            // Uses banks as it stood at bind time: visible when non-empty, gone when empty.
            this.bankLayout.setVisibility(!this.banks.isEmpty() ? View.VISIBLE : View.GONE);
            updateArrowVisibility();
        }

        public BankMethodViewHolder(View itemView, MethodClickListener methodClickListener) {
            super(itemView, methodClickListener, null);
            
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(methodClickListener, "methodClickListener");
            View logoView = itemView.findViewById(R.id.imageView_method_logo);
            Intrinsics.checkNotNullExpressionValue(logoView, "itemView.findViewById(R.id.imageView_method_logo)");
            this.logoView = (WellarenImageView)logoView;

            View titleView = itemView.findViewById(R.id.textView_method_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.textView_method_title)");
            this.titleView = (WellarenTextView)titleView;

            View descriptionView = itemView.findViewById(R.id.textView_method_description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.findViewById(R.…tView_method_description)");
            this.descriptionView = (WellarenTextView)descriptionView;

            View promotionLayout = itemView.findViewById(R.id.layout_promotion);
            Intrinsics.checkNotNullExpressionValue(promotionLayout, "itemView.findViewById(R.id.layout_promotion)");
            this.promotionLayout = (LinearLayout) promotionLayout;

            View bankLayout = itemView.findViewById(R.id.linearLayout_bank);
            Intrinsics.checkNotNullExpressionValue(bankLayout, "itemView.findViewById(R.id.linearLayout_bank)");
            this.bankLayout = (LinearLayout) bankLayout;

            View banksView = itemView.findViewById(R.id.rv_banks);
            Intrinsics.checkNotNullExpressionValue(banksView, "itemView.findViewById(R.id.rv_banks)");
            this.banksView = (RecyclerView) banksView;

            View dropDownView = itemView.findViewById(R.id.imageView_drop_down);
            Intrinsics.checkNotNullExpressionValue(dropDownView, "itemView.findViewById(R.id.imageView_drop_down)");
            this.dropDownView = (WellarenImageView) dropDownView;

            View collapseView = itemView.findViewById(R.id.imageView_collapse);
            Intrinsics.checkNotNullExpressionValue(collapseView, "itemView.findViewById(R.id.imageView_collapse)");
            this.collapseView = (WellarenImageView) collapseView;

            // items are pairs whose first component is the bank
            final class BankClickHandler extends Lambda implements Function1 {
                BankClickHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    // Throws ClassCastException if the adapter passes something other than a Pair,
                    // or a Pair whose first component is not a Bank.
                    Pair pair = (Pair) item;
                    Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                    Bank bank = (Bank) pair.component1();
                    // The pair's second component is ignored, and position is the outer row's
                    // adapter position.
                    methodClickListener.onBankClick(BankMethodViewHolder.this.getPaymentMethod(), bank, BankMethodViewHolder.this.getAdapterPosition());
                    return Unit.INSTANCE;
                }
            }

            BankClickHandler onBankClick = new BankClickHandler();
            // columns is the same value the GridLayoutManager gets in bind, and onBankClick is the
            // only click callback passed in.
            this.banksAdapter = new BankListAdapter(this.columns, true, null, onBankClick, 4);

        }

    }

}
