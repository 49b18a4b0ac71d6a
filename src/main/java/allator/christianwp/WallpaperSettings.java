/*
 * Settings screen bound to the preferences named "WallpaperPrefs", with its share entry handled by
 * ShareClickListener. It also holds the static image name list and the thumbnail order used by the
 * image picker.
 */
package allator.christianwp;

import android.os.Bundle;
import android.preference.Preference;

import fishnoodle._engine30.BaseSettingsActivity;

public class WallpaperSettings extends BaseSettingsActivity {
	public static final String imageNames;
	public static final int[] thumbIndexOrder = new int[28];
	ShareClickListener shareListener;
	
	static {
		String images = "";
		// Builds "image001," through "image028,". thumbIndexOrder holds 20 to 27 first and then 0
		// to 19, so the picker shows image021 to image028 before image001.
		for (int ii = 0; ii < 28; ii++) {
			images += String.format("image%03d,", ii + 1);
			if (ii < 8)
			 thumbIndexOrder[ii] = ii + 20;
			else
				thumbIndexOrder[ii] = ii - 8;
		}

		// Remove any trailing comma
		imageNames = images.substring(0, images.length() - 1);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPreferenceManager().setSharedPreferencesName("WallpaperPrefs");

        addPreferencesFromResource(R.xml.settings);

        Preference pref = getPreferenceScreen().findPreference("pref_socialshare");
        shareListener = new ShareClickListener(this);
        pref.setOnPreferenceClickListener(shareListener);
    }
}
