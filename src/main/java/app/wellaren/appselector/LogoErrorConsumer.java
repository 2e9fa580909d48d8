/*
 * Handles a failed AppListAdapter logo load by showing the placeholder drawable in the holder's
 * logo view, whatever the error, so the failed row does not keep an earlier image.
 */
package app.wellaren.appselector;

import vn.wellaren.paymentsdk.R;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.content.ContextCompat;

import io.reactivex.functions.Consumer;

public final class LogoErrorConsumer implements Consumer {
    public final AppListAdapter.AppViewHolder holder;

    public LogoErrorConsumer(AppListAdapter.AppViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void accept(Object error) {
        AppCompatImageView logoView = this.holder.logoView;
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        // The drawable is resolved through the row view's context because the holder keeps no
        // context of its own.
        Context context = itemView.getContext();
        logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_logo_placeholder));
    }
}
