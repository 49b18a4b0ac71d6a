/*
 * Callback through which a preview dialog asks its host to buy a product.
 */
package allator.christianwp;

import android.view.View;

public interface PurchaseClickListener {
	public void onPurchaseRequested(View anchorView, String productId);
}
