package fishnoodle.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Billing stand-in for the outside billing library's store. It answers unpaid: nothing is owned
 * and no purchase completes, unless a test's own call to setOwnedProductsForTest says otherwise.
 */
public final class MarketServices {
	public static final int DEFAULT_PROVIDER = 0;
	private static final List<String> owned = new ArrayList<String>();

	/** The stand-in has one store, so the choice changes nothing. */
	public static void setProvider(int provider) {
	}

	static boolean isBillingSupported() {
		return true;
	}

	/** There is nothing to restore, and that succeeds. */
	static boolean restoreTransactions() {
		return true;
	}

	/** The product ids owned. */
	public static List getOwnedProducts(Context context) {
		return new ArrayList<String>(owned);
	}

	/** The store answers unpaid: the request is sent and the product is not purchased. */
	public static void requestPurchase(Activity activity, BillingActivity observer, String productId) {
		observer.onRequestSent();
		observer.onPurchaseStateChange(productId, false);
	}

	/** Tests only: replaces the products the store says are owned. */
	public static void setOwnedProductsForTest(String... productIds) {
		owned.clear();
		Collections.addAll(owned, productIds);
	}
}
