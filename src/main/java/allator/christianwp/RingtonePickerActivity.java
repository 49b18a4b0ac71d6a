/*
 * Lists owned and purchasable ringtones in a sectioned list and starts in-app purchases through
 * MarketServices. populateList sorts every entry of array_ringtonevalues by matching owned product
 * ids, and refreshList rebuilds the adapter and reattaches it. Billing callbacks and any change to
 * the shared "WallpaperPrefs" preferences trigger that refresh. selectedItem is the item the
 * preview and set-ringtone dialogs are built for, and it is saved and restored with the instance
 * state so those dialogs can be rebuilt after recreation.
 */
package allator.christianwp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import fishnoodle._engine30.ResourceManager;
import fishnoodle._engine30.SetRingtoneDialog;
import fishnoodle.billing.BillingActivity;
import fishnoodle.billing.MarketServices;

import java.util.ArrayList;
import java.util.List;

public class RingtonePickerActivity extends BillingActivity
							  		implements SharedPreferences.OnSharedPreferenceChangeListener,
							  				   PurchaseClickListener {
	// Dialog IDs
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_NOTSUPPORTED_ID = 2;
	private static final int DIALOG_RESTORING_FAILED_ID = 3;

	// Misc Variables
	private static boolean unlockAllOffered = false;
	private SharedPreferences preferences;
	
	// Ringtone Variables
	private ArrayList purchasedItems = null;
	private ArrayList unlockAllItems = null;
	private ArrayList notOwnedItems = null;
	SectionedAdapter adapter;
	/**
	 * Dialogs 4 and 5 are built from this item, and both creators dereference it, so it must be
	 * set before either is shown.
	 */
	RingtoneItem selectedItem = null;
	
	/****************************************************************************************************
	 * ALERT DIALOG METHODS
	 ****************************************************************************************************/
	private Dialog buildAlertDialog(int title, int message) {
		// Builds a non-cancelable warning whose single OK button just closes it; title and message
		// are string resource ids.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title)
			   .setIcon(android.R.drawable.stat_sys_warning)
			   .setMessage(message)
			   .setCancelable(false)
			   .setNeutralButton(android.R.string.ok, null);
		AlertDialog alert = builder.create();
		return alert;
	}
	
	/****************************************************************************************************
	 * RINGTONE LIST METHODS
	 ****************************************************************************************************/
	private void populateList() {
		CharSequence[] values = ResourceManager.getResources().getTextArray(R.array.array_ringtonevalues);
		List ownedProducts = MarketServices.getOwnedProducts(this);

		// Owned product ids are joined with no separator into one string, and ownership is then
		// tested by substring search on it.
		String purchased = "";
		int size = ownedProducts.size();
		for (int ii = 0; ii < size; ii++) {
			purchased = purchased + (String)ownedProducts.get(ii);
		}

		// Create ArrayLists if they do not exist
		if (purchasedItems == null)
			purchasedItems = new ArrayList();
		if (unlockAllItems == null)
			unlockAllItems = new ArrayList();
		if (notOwnedItems == null)
			notOwnedItems = new ArrayList();
		
		// Clear ArrayLists
		purchasedItems.clear();
		// The lists are reused across refreshes, so they are emptied before being refilled.
		unlockAllItems.clear();
		notOwnedItems.clear();

		boolean purchasedAll = false;
		// Owning "rt_unlock_all" marks every ringtone as purchased; otherwise an unlock-all entry
		// is listed only when unlockAllOffered is true.
		if (purchased.contains("rt_unlock_all") == true) {
			purchasedAll = true;
		} else if (unlockAllOffered)
			unlockAllItems.add(new RingtoneItem(this, "unlock_all", 0));
		
		for (int ii = 0, len = values.length; ii < len; ii++) {
			// A value v counts as owned when "rt_" + v occurs anywhere in the joined string; owned
			// items get state 1 and others state 0.
			if (purchasedAll || purchased.contains("rt_" + values[ii]))
				purchasedItems.add(new RingtoneItem(this, values[ii].toString(), 1));
			else
				notOwnedItems.add(new RingtoneItem(this, values[ii].toString(), 0));
		}
		
		// A new adapter is built on each call. Sections are added in the order owned, unlock-all,
		// not owned, and an empty list adds no section.
		adapter = new RingtoneSectionAdapter(this);
		if (purchasedItems.size() > 0) {
			adapter.addSection(
					getString(R.string.pref_ringtone_notinstalled), 
					new RingtoneListAdapter(this,
											this,
											R.layout.ringtone_purchased,
											purchasedItems));
		}
		if (unlockAllItems.size() > 0) {
			adapter.addSection(
					getString(R.string.pref_ringtone_unlockall), 
					new RingtoneListAdapter(this,
											this,
											R.layout.ringtone_available,
											unlockAllItems));
		}
		if (notOwnedItems.size() > 0) {
			adapter.addSection(
					getString(R.string.pref_ringtone_notowned), 
					new RingtoneListAdapter(this,
											this,
											R.layout.ringtone_available,
											notOwnedItems));
		}
	} // populateList()
	
	final void refreshList() {
		populateList();
		// findViewById gives null before setContentView has run. Such a refresh still rebuilds the
		// adapter, and onCreate then attaches the latest one.
		ListView listView = (ListView) findViewById(R.id.listView);
		if ((adapter != null) && (listView != null)) {
			listView.setAdapter(adapter);
		}
	}

	/****************************************************************************************************
	 * RINGTONE DIALOG METHODS
	 ****************************************************************************************************/
	private Dialog createSetRingtoneDialog() {
		// Passes the item's prefixed name with its raw and string resource ids; the message id is
		// fixed.
		return new SetRingtoneDialog(
				this,
				selectedItem.getPrefixedName(),
				selectedItem.getRawResId(),
				selectedItem.getStringResId(),
				R.string.ringtone_setringtonemessage);
	}
	
	private Dialog createPreviewDialog() {
		// The dialog gets this activity as its purchase listener, so its Purchase button returns
		// here through onPurchaseRequested with the item's product id.
		return new RingtonePreviewDialog(
				this,
				selectedItem.getProductId(),
				selectedItem.getRawResId(),
				selectedItem.getStringResId(),
				this);
	}
	
	/****************************************************************************************************
	 * MARKET TRANSACTION OBSERVER METHODS
	 ****************************************************************************************************/
	@Override
	public void onPurchaseRequested(View anchorView, String productId) {
		// mBillingSupported is inherited; without billing support, only the not-supported dialog
		// is shown.
		if (mBillingSupported) {
			// Both branches request the purchase the same way; the unlock-all branch also logs the
			// attempt.
			if (productId.compareTo("unlock_all") == 0) {
				Log.v("2tChristian", "Attempt to purchase unlock_all");
				MarketServices.requestPurchase(this, this, productId);
			} else {
				MarketServices.requestPurchase(this, this, productId);
			}

		} else {
			showDialog(DIALOG_NOTSUPPORTED_ID);
		}
	}
	
	/****************************************************************************************************
	 * PURCHASE OBSERVER METHODS
	 ****************************************************************************************************/
	@Override
	public void onBillingSupported(boolean supported) {
		// The superclass handles the flag first, then the list is rebuilt.
		super.onBillingSupported(supported);
		refreshList();
	}

	@Override
	public void onRequestSent() {
	}

	@Override
	public void onPurchaseStateChange(String productId, boolean c) {
		// Any purchase state change rebuilds the list, so newly owned items move to the owned
		// section.
		refreshList();
	}

	@Override
	public void onRestoreTransactionsResponse(boolean success) {
		// A failed restore leaves the list as it was and shows a warning.
		if (success) {
			refreshList();
		} else {
			Log.d("2tChristian", "PurchaseActivity: RestoreTransactions error");
			showDialog(DIALOG_RESTORING_FAILED_ID);
		}
	}

	@Override
	public void onSubscriptionSupported(boolean supported) {
	}

	@Override
	protected String getPublicKey() {
		return
			"YOUR_LICENSE_PUBLIC_KEY";
	}
	
	/****************************************************************************************************
	 * LIFECYCLE METHODS
	 ****************************************************************************************************/
	@Override
	public void onCreate(Bundle icicle) {
		// Initialise Market Services provider
		MarketServices.setProvider(MarketServices.DEFAULT_PROVIDER);
		
		// ResourceManager is initialised before populateList, which reads the ringtone values
		// through ResourceManager.getResources().
		ResourceManager.init(this);

		super.onCreate(icicle);
		
		preferences = getSharedPreferences("WallpaperPrefs",
				   						   MODE_PRIVATE);
		// This registration is balanced by the unregister call in onDestroy.
		preferences.registerOnSharedPreferenceChangeListener(this);

		populateList();
		
		// Reads back the name and state saved by onSaveInstanceState. A missing or empty name, or
		// the -1 default for state, leaves selectedItem null.
		if (icicle != null) {
			String savedItemName = icicle.getString("ringtonePickerActivity_dialogItem_name");
			int savedItemState = icicle.getInt("ringtonePickerActivity_dialogItem_state", -1);
			if (savedItemName != null &&
					savedItemName.equals("") == false &&
					savedItemState != -1)
					selectedItem = new RingtoneItem(this, savedItemName, savedItemState);
		}
		
		setContentView(R.layout.ringtone_list);

		ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RingtoneItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Ids 1 to 3 are simple alerts, ids 4 and 5 are built from selectedItem, and any other id
        // goes to the superclass.
        switch (id) {
        case DIALOG_CANNOT_CONNECT_ID:
            dialog = buildAlertDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
            break;
            
        case DIALOG_NOTSUPPORTED_ID:
            dialog = buildAlertDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
            break;
            
        case DIALOG_RESTORING_FAILED_ID:
            dialog = buildAlertDialog(R.string.restoring_failed_title, R.string.restoring_failed_message);
            break;
            
        case 4:
        	dialog = createSetRingtoneDialog();
        	break;
        	
        case 5:
        	dialog = createPreviewDialog();
        	break;
        	
        default:
        	dialog = super.onCreateDialog(id);
        	break;
        }
        return dialog;
    }

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		
		// Save dialog state to attempt to recover later
		if (selectedItem != null) {
			// Only name and state are saved, which is enough for onCreate to rebuild selectedItem
			// as a new RingtoneItem.
			icicle.putString("ringtonePickerActivity_dialogItem_name",
					 		 selectedItem.getName());
			icicle.putInt("ringtonePickerActivity_dialogItem_state",
					 	  selectedItem.getState());
		}
	}
	
	/****************************************************************************************************
	 * SHARED PREFERENCE LISTENER METHODS
	 ****************************************************************************************************/
	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		// This fires for any key in WallpaperPrefs; the refresh work is handed to a
		// RefreshRunnable run on the UI thread.
		runOnUiThread(new RefreshRunnable(this));
	}
}
