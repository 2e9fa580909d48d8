/*
 * Handles a successful AppListAdapter logo load by casting the emitted value to a Bitmap and
 * showing it in the holder's logo view.
 */
package app.wellaren.appselector;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

public final class BitmapConsumer implements Consumer {
    public final AppListAdapter.AppViewHolder holder;

    public BitmapConsumer(AppListAdapter.AppViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void accept(Object value) {
        Bitmap it = (Bitmap) value;
        holder.logoView.setImageBitmap(it);
    }
}
