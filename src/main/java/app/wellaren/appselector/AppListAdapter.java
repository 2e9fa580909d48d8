/*
 * Shows a list of SupportedApp rows, inflated from the given layout, each with the app name and a
 * logo fetched through ImageService. Binding starts an Rx logo load that sends a success to
 * BitmapConsumer and a failure to LogoErrorConsumer, and both write into the same holder. Each
 * holder keeps its own load subscription so that a rebind can cancel it. A row click passes the
 * holder's bound app to the supplied callback.
 */
package app.wellaren.appselector;

import vn.wellaren.paymentsdk.R;

import app.functions.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import vn.wellaren.core.service.ImageService;
import vn.wellaren.core.util.RxUtils;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class AppListAdapter extends RecyclerView.Adapter {

    public final int layoutRes;
    public final ImageService imageService;
    /**
     * Called with the SupportedApp of the tapped row; IgnoreAppClick.INSTANCE can be passed here
     * to do nothing.
     */
    public final UnaryFunction onAppClick;
    /**
     * The adapter owns this list; updateItems copies into it rather than replacing it.
     */
    public List items;
    /**
     * Collects the logo-load subscriptions started in onBindViewHolder that are still current.
     */
    public final CompositeDisposable disposables;

    public AppListAdapter(int layoutRes, ImageService imageService, UnaryFunction onAppClick) {
        this.layoutRes = layoutRes;
        this.imageService = imageService;
        this.onAppClick = onAppClick;
        this.items = (List)(new ArrayList());
        this.disposables = new CompositeDisposable();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder)viewHolder;
        // The app is stored on the holder so that the click listener set in its constructor
        // reports whatever row the holder shows now.
        holder.app = (SupportedApp)this.items.get(position);
        holder.nameView.setText(((SupportedApp)this.items.get(position)).getAppName());
        // A recycled holder may still have a load running for its previous row.
        // CompositeDisposable.remove disposes that load as well as dropping it, so an old logo
        // cannot land on the new row.
        if (holder.logoLoad != null) {
            this.disposables.remove(holder.logoLoad);
        }
        holder.logoLoad = this.imageService
                .loadImage(((SupportedApp)this.items.get(position)).getLogo())
                .compose(RxUtils.INSTANCE.applyObservableIoTransformer())
                .subscribe(new BitmapConsumer(holder), new LogoErrorConsumer(holder));
        this.disposables.add(holder.logoLoad);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.layoutRes, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…layoutRes, parent, false)");
        return new AppViewHolder(view);
    }

    /**
     * Does nothing when newList equals the current list, and that test also catches passing items
     * itself, which clear() would otherwise empty before addAll. In all other cases it copies the
     * elements and redraws every row.
     */
    public final void updateItems(List newList) {
        Intrinsics.checkParameterIsNotNull(newList, "newList");
        if (!Intrinsics.areEqual((Object)this.items, newList)) {
            this.items.clear();
            this.items.addAll(newList);
            this.notifyDataSetChanged();
        }

    }


    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView logoView;
        public AppCompatTextView nameView;
        public SupportedApp app;
        public Disposable logoLoad;

        public AppViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.iv_app_logo);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.iv_app_logo)");
            this.logoView = (AppCompatImageView)view;
            view = itemView.findViewById(R.id.tv_app_name);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tv_app_name)");
            this.nameView = (AppCompatTextView)view;
            // Reads app when the click happens, so a click before the first bind passes null.
            itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onAppClick.invoke(app);
                }
            }));
        }
    }
}
