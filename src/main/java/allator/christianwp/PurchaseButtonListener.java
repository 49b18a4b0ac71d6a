/*
 * Passes the dialog's item name to its purchase listener, if one is set, then releases the player
 * and closes the dialog.
 */
package allator.christianwp;

import android.view.View;

class PurchaseButtonListener implements View.OnClickListener {
	final RingtonePreviewDialog dialog;
	
	PurchaseButtonListener(RingtonePreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (dialog.listener != null)
			dialog.listener.onPurchaseRequested(view, dialog.itemName);
		dialog.player.release();
		dialog.dismiss();
	}
}
