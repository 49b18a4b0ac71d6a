/*
 * Builds a plain-text ACTION_SEND intent holding the share_text string and starts it inside a
 * system chooser titled share_title, with the settings activity given at construction serving both
 * as the string source and as the launcher.
 */
package allator.christianwp;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the system's share chooser with the app's share text.
 */
class ShareClickListener implements Preference.OnPreferenceClickListener {
	final WallpaperSettings activity;

	ShareClickListener(WallpaperSettings a) {
		activity = a;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_title)));
		// Returning true marks the click as handled.
		return true;
	}
}
