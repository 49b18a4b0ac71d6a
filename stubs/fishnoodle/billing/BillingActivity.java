package fishnoodle.billing;

import android.app.Activity;
import android.os.Bundle;

/**
 * Billing stand-in for the outside billing library's activity. On create it asks the store
 * whether billing is supported and reports it, then restores transactions and reports that.
 * Nothing is paid for here.
 */
public abstract class BillingActivity extends Activity {
	protected boolean mBillingSupported;
	/** Whether the whole app is paid for; the stand-in store never unlocks it. */
	public boolean unlocked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBillingSupported(MarketServices.isBillingSupported());
		onRestoreTransactionsResponse(MarketServices.restoreTransactions());
	}

	public void onBillingSupported(boolean supported) {
		mBillingSupported = supported;
	}

	public abstract void onRequestSent();

	public abstract void onPurchaseStateChange(String productId, boolean purchased);

	public abstract void onRestoreTransactionsResponse(boolean success);

	public abstract void onSubscriptionSupported(boolean supported);

	protected abstract String getPublicKey();
}
