/*
 * Builds a GridItemDecoration for a view, reading the grid spacing dimension from that view's
 * resources each time invoke runs rather than at construction.
 */
package payment.methods.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import app.payment.ui.GridItemDecoration;
import vn.wellaren.paymentsdk.R;

public final class GridDecorationFactory extends Lambda implements Function0 {
	public final View view;

	@Override
	public Object invoke() {
		return new GridItemDecoration(4, view.getResources().getDimensionPixelSize(R.dimen.grid_item_spacing), false, true);
	}
	
	public GridDecorationFactory(View view) {
		super(0);
		this.view = view;
	}
}
