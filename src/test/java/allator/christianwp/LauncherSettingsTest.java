/*
 * Checks how HowToActivity routes the user: it starts a live-wallpaper preview when the app's
 * wallpaper is not active, and opens WallpaperSettings when it is. The settings tests click
 * preferences through the PreferenceActivity list, the same way a user would. From the results
 * they check that values land in the WallpaperPrefs file and that the right activities or chooser
 * are started.
 */
package allator.christianwp;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {
	@Test
	public void launcherPreviewsInactiveWallpaper() {
		// No wallpaper component has been set, so WallpaperManager reports a different wallpaper
		// and the launcher takes the preview path.
		HowToActivity launcher = Robolectric.buildActivity(HowToActivity.class).create().get();
		Intent preview = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		// The preview names this package's WallpaperService as the component to show.
		assertEquals(new ComponentName("allator.christianwp", "allator.christianwp.WallpaperService"),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertEquals("Select Christian Wallpaper from the list", ShadowToast.getTextOfLatestToast());
		// In both paths the launcher finishes right after starting the next screen.
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void launcherOpensSettingsOfActiveWallpaper() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setWallpaperComponent needs this permission, so it is granted before the call.
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, WallpaperService.class));
		HowToActivity launcher = Robolectric.buildActivity(HowToActivity.class).create().get();
		assertEquals(WallpaperSettings.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	/**
	 * Finds the preference's position in the screen's root adapter, which feeds the ListView, and
	 * performs an item click there so the activity dispatches it as a real tap. It returns the
	 * intent started as a result, or null when nothing was started; a missing key clicks nothing,
	 * and duplicate keys would be clicked once each.
	 */
	private static Intent click(WallpaperSettings settings, String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		ListView list = settings.getListView();
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (key.equals(((Preference) screen.getRootAdapter().getItem(i)).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void settingsWriteWallpaperPrefsAndLinkTheLists() {
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		for (String key : new String[] {"pref_imagetime", "pref_zoompan", "pref_transitions"}) {
			// These list preferences are only checked to exist; clicking them would open dialogs.
			assertTrue(key, settings.findPreference(key) != null);
		}
		// One click toggles the checkbox off.
		click(settings, "pref_fillscreen");
		// Reading with a default of true proves that false was written to WallpaperPrefs rather
		// than left unset.
		assertFalse(settings.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE)
				.getBoolean("pref_fillscreen", true));
		assertEquals(ImageListActivity.class.getName(),
				click(settings, "pref_imagelist").getComponent().getClassName());
		assertEquals(RingtonePickerActivity.class.getName(),
				click(settings, "pref_ringtones").getComponent().getClassName());
	}

	@Test
	public void shareOpensChooserWithShareText() {
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		// The share preference's listener wraps its SEND intent in a chooser, so the SEND intent
		// is found under EXTRA_INTENT.
		Intent chooser = click(settings, "pref_socialshare");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(settings.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
