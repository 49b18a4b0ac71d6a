/*
 * Toggles the preview in its dialog: pausing shows the preview label and starting shows the stop
 * label, and a start after a pause resumes from the paused position.
 */
package allator.christianwp;

import android.view.View;
import android.widget.Button;

class PreviewButtonListener implements View.OnClickListener {
	final RingtonePreviewDialog dialog;
	
	PreviewButtonListener(RingtonePreviewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		Button button = (Button)view;
		
		if (dialog.player.isPlaying()) {
			button.setText(R.string.ringtone_preview);
			dialog.player.pause();
		} else {
			button.setText(R.string.ringtone_stop);
			dialog.player.start();
		}
	}
}
