/*
 * Binds the live wallpaper through AppStart.bindWallpaper, advances the main looper in simulated
 * seconds and reads state off the shared SlideshowRenderer instance. Preferences written to the
 * WallpaperPrefs file reach the running renderer without any restart, and after onDestroy they no
 * longer do. The last test builds a renderer directly to check how each preference string is
 * parsed.
 */
package allator.christianwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * The same preferences file the renderer reads, so writes here steer it.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE);

	/**
	 * run(0) reads the renderer without advancing time.
	 */
	private static SlideshowRenderer run(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		return SlideshowRenderer.getInstance();
	}

	@Test
	public void slideshowShowsSelectedImagesInTurnAndPans() throws Exception {
		WallpaperService.Engine engine = AppStart.bindWallpaper(false);
		engine.onVisibilityChanged(true);
		// An xOffset of 1.0 is the rightmost page; the renderer's smoothed offset should reach it.
		engine.onOffsetsChanged(1.0f, 0.0f, 0.25f, 0.0f, 0, 0);
		String first = run(1).currentImage;
		assertTrue(WallpaperSettings.imageNames.contains(first));
		// By 8 s from the start, the slideshow has moved on to another selected image.
		String second = run(7).currentImage;
		assertNotEquals(first, second);
		assertTrue(WallpaperSettings.imageNames.contains(second));
		assertEquals(1.0f, run(0).smoothedOffset, 0.001f);
		// With default settings and no preview, the fade lasts 3 seconds.
		assertEquals(3.0f, run(0).legalFadeTime, 0.0f);
	}

	@Test
	public void slideshowFollowsPrefImagesUntilDestroyed() throws Exception {
		// This run is a preview.
		WallpaperService.Engine engine = AppStart.bindWallpaper(true);
		engine.onVisibilityChanged(true);
		run(1);
		prefs.edit().putString("pref_images", "image003").commit();
		assertEquals("image003", run(12).currentImage);
		// In this single-image preview run, the fade time is zero or below.
		assertTrue(run(0).legalFadeTime <= 0.0f);
		prefs.edit().putString("pref_images", "").commit();
		// An empty selection shows the images_not_selected placeholder within a second.
		assertEquals("images_not_selected", run(1).currentImage);
		engine.onDestroy();
		prefs.edit().putString("pref_images", "image005").commit();
		// After onDestroy, preference changes no longer reach the renderer, so the placeholder
		// stays.
		assertEquals("images_not_selected", run(12).currentImage);
	}

	@Test
	public void swapToTheOtherSingleImageTakesItsAspectRatio() throws Exception {
		prefs.edit().putString("pref_images", "image001,image002").commit();
		WallpaperService.Engine engine = AppStart.bindWallpaper(false);
		engine.onVisibilityChanged(true);
		// nextImage is the one image not yet on screen; selecting only it forces a swap.
		String other = run(1).nextImage;
		prefs.edit().putString("pref_images", other).commit();
		SlideshowRenderer renderer = run(12);
		assertEquals(other, renderer.currentImage);
		// The expected ratios are 64/48 ≈ 1.333 for image001 and 48/64 = 0.75 for image002.
		assertEquals(other.equals("image001") ? 64.0f / 48.0f : 48.0f / 64.0f, renderer.currentImageAspectRatio, 0.001f);
	}

	@Test
	public void preferencesParseToModesAndTransitions() {
		// Built directly, with no engine; every preference change shows on the next field read
		// without rebuilding.
		SlideshowRenderer renderer = new SlideshowRenderer(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList(1, 2), renderer.zoomPanModes);
		prefs.edit().putString("pref_zoompan", "none,pans,bogus,zoomspans,zooms").commit();
		assertEquals(Arrays.asList(0, 3, 4, 1, 2), renderer.zoomPanModes);
		prefs.edit().putString("pref_transitions", "p_crossfade,p_pageturn,p_none").commit();
		HashMap<Integer, String> both = new HashMap<Integer, String>();
		both.put(0, "p_crossfade");
		both.put(1, "p_pageturn");
		// p_none adds no entry; the kept transitions are keyed 0 and 1 in order.
		assertEquals(both, renderer.transitionMap);
		prefs.edit().putString("pref_transitions", "p_pageturn\\,p_crossfade").commit();
		// The escaped comma leaves one unrecognised token, which gives an empty map.
		assertTrue(renderer.transitionMap.isEmpty());
		prefs.edit().putString("pref_imagetime", "9").putBoolean("pref_fillscreen", false).commit();
		// The string "9" is read as 9.0 seconds.
		assertEquals(9.0f, renderer.imageInterval, 0.0f);
		assertEquals(false, renderer.fillScreen);
	}
}
