/*
 * Shows installment periods in a bottom sheet. onViewCreated sets the optional title, attaches a
 * PeriodAdapter over the period list and wires the close button, finding each view through a cache
 * kept per fragment. Each row shows its period followed by a unit string. The cache fills from the
 * first lookup until onDestroyView clears it, so a recreated view gets fresh lookups.
 */
package app.cardform;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.core.widget.WellarenTextView;

/**
 * Bottom sheet that lists installment periods. A tap passes the period string to onPeriodSelected,
 * then calls dismiss().
 */
public final class PeriodsSheet extends BottomSheetDialogFragment {
   /**
    * Period strings shown one per row; the adapter receives this same list object.
    */
   public final List periods;
   public final String title;
   /**
    * Takes the chosen period string; may be null.
    */
   public final kotlin.jvm.functions.Function1 onPeriodSelected;
   /**
    * Maps view ids to views; created on the first findCachedView call.
    */
   public HashMap viewCache;

   public PeriodsSheet(double orderAmount, List periods, String title, kotlin.jvm.functions.Function1 onPeriodSelected) {
      super();

      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(periods, "periods");
      this.periods = periods;
      this.title = title;
      this.onPeriodSelected = onPeriodSelected;
   }

   /**
    * Returns the cached view for this id, or looks it up under the fragment's root on a miss;
    * returns null when there is no root view yet or no such view.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View existing = (View)this.viewCache.get(id);
      if (existing == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         // A missing id caches null, so later calls miss again and repeat the lookup.
         existing = root.findViewById(id);
         this.viewCache.put(id, existing);
      }

      return existing;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment adds the returned view to its container itself.
      return inflater.inflate(R.layout.sheet_periods, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing drops views of the destroyed hierarchy, so a recreated view is looked up afresh.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // With a null title the title view keeps whatever visibility the layout gives it.
      if (this.title != null) {
         View titleText = (WellarenTextView)this.findCachedView(R.id.textView_title);
         if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
         }

         TextView title = (WellarenTextView)this.findCachedView(R.id.textView_title);
         if (title != null) {
            title.setText(this.title);
         }
      }

      // Each lookup is null-checked, so a layout lacking one of these ids skips that step.
      RecyclerView list = (RecyclerView)this.findCachedView(R.id.recyclerView_periods);
      if (list != null) {
         list.setAdapter(new PeriodsSheet.PeriodAdapter(this.periods));
      }

      View close = (AppCompatImageView)this.findCachedView(R.id.imageView_close);
      if (close != null) {
         close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // Closing does not call onPeriodSelected.
               PeriodsSheet.this.dismiss();
            }
         });
      }

   }

   /**
    * Inner class, so rows can reach the enclosing sheet's resources and callback.
    */
   public final class PeriodAdapter extends RecyclerView.Adapter {
      public final List items;

      public PeriodAdapter(List items) {
         super();
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
         this.items = items;
      }

      @Override
      public int getItemCount() {
         return this.items.size();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         // args carries the period and the unit text: item "12" with unit text U renders "12 U".
         Object[] args = new Object[2];
         PeriodsSheet.PeriodAdapter.PeriodViewHolder holder = (PeriodsSheet.PeriodAdapter.PeriodViewHolder)viewHolder;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
         // Every item must be a String, or the cast throws ClassCastException.
         String item = (String)(args[0] = (String)this.items.get(position));
         holder.getClass();
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
         TextView periodText = holder.periodText;
         // getString goes through the fragment, which must be attached to a context when rows
         // bind.
         args[1] = holder.adapter().parentSheetAccess().getString(R.string.period_unit);
         String text = String.format("%s %s", Arrays.copyOf(args, 2));
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
         periodText.setText(text);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_period, parent, false);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026ct_period, parent, false)");
         return new PeriodsSheet.PeriodAdapter.PeriodViewHolder(view);
      }

      final PeriodsSheet parentSheetAccess() {
         return PeriodsSheet.this;
      }

      public final class PeriodViewHolder extends RecyclerView.ViewHolder {
         public final WellarenTextView periodText;

         final PeriodsSheet.PeriodAdapter adapter() {
            return PeriodAdapter.this;
         }

         public PeriodViewHolder(View itemView) {
            super(itemView);

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Both view lookups are null-checked, so a row layout missing either id fails as the
            // holder is created.
            View periodView = itemView.findViewById(R.id.textView_periods);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(periodView, "itemView.findViewById(R.id.textView_periods)");
            this.periodText = (WellarenTextView)periodView;
            View totalView = itemView.findViewById(R.id.textView_total);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(totalView, "itemView.findViewById(R.id.textView_total)");
            WellarenTextView totalText = (WellarenTextView)totalView;
            // The listener is set once per holder, not per bind, so a recycled row keeps it and
            // relies on the click-time position.
            itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  PeriodViewHolder holder = PeriodViewHolder.this;
                  PeriodAdapter adapter = holder.adapter();
                  // A null listener still reaches dismiss() below, so a tap without a listener only
                  // dismisses the sheet.
                  kotlin.jvm.functions.Function1 listener = adapter.parentSheetAccess().onPeriodSelected;
                  if (listener != null) {
                     // holder.getAdapterPosition() is read at click time, so the item matches the row's current
                     // position rather than the position at bind time.
                     listener.invoke(adapter.items.get(holder.getAdapterPosition()));
                  }

                  PeriodsSheet.this.dismiss();
               }
            });
         }
      }
   }
}
