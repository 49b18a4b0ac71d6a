/*
 * Closes a ringtone preview dialog from its Done button, first releasing the dialog's media
 * player.
 */
package allator.christianwp;

import android.view.View;

class DoneButtonListener implements View.OnClickListener {
	final RingtonePreviewDialog dialog;
	
	DoneButtonListener(RingtonePreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.player.release();
		dialog.dismiss();
	}
}
