/*
 * Runs the launcher activity and then the live wallpaper together under Robolectric. First it
 * prints the intent HowToActivity started during onCreate and its latest toast. Then bindWallpaper
 * attaches an engine through the framework's own IWallpaperService binder, makes it visible and
 * steps the main looper one simulated second at a time for thirty seconds. After each second it
 * reads the shared SlideshowRenderer's current image. bindWallpaper is also used by WallpaperTest.
 */
package allator.christianwp;

import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its Android host: `mvn -B test -Dtest=AppStart`. It launches
 * the launcher, then binds the live wallpaper as the system does and prints what it shows. It
 * asserts nothing and is no test; plain `mvn test` skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		HowToActivity launcher = Robolectric.buildActivity(HowToActivity.class).create().get();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		System.out.println("Launcher starts: " + started + " " + started.getExtras());
		System.out.println("Launcher shows: " + ShadowToast.getTextOfLatestToast());

		WallpaperService.Engine engine = bindWallpaper(false);
		// Visibility posts the engine's first frame onto the main looper; without it, idling the
		// looper would run nothing.
		engine.onVisibilityChanged(true);
		// Starting from the empty string makes the first non-empty image print at second 0, and
		// then only real changes print.
		String shown = "";
		for (int second = 0; second < 30; second++) {
			// idleFor runs every posted frame due within the next simulated second, including
			// frames the engine reposts during that second.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			String image = SlideshowRenderer.getInstance().currentImage;
			// currentImage must be non-null here, since equals is called on it.
			if (!image.equals(shown)) {
				System.out.println("At " + second + " s the wallpaper shows " + image);
				shown = image;
			}
		}
	}

	/** Binds WallpaperService as the system does and returns the engine it attaches. */
	static WallpaperService.Engine bindWallpaper(boolean preview) throws Exception {
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		// onBind with SERVICE_INTERFACE returns the framework's engine-creating binder, and
		// asInterface wraps it in-process so attach runs on the same thread.
		IWallpaperService binder = IWallpaperService.Stub.asInterface(
				service.onBind(new Intent(android.service.wallpaper.WallpaperService.SERVICE_INTERFACE)));
		// A one-element array lets the anonymous connection store the engine it is handed.
		final IWallpaperEngine[] attached = new IWallpaperEngine[1];
		// Only attachEngine matters here; the other callbacks are required by the interface and do
		// nothing.
		IWallpaperConnection connection = new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine engine, int displayId) { attached[0] = engine; }
			public void engineShown(IWallpaperEngine engine) { }
			public android.os.ParcelFileDescriptor setWallpaper(String name) { return null; }
			public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int displayId) { }
			public void onLocalWallpaperColorsChanged(android.graphics.RectF area, android.app.WallpaperColors colors, int displayId) { }
		};
		// The preview flag reaches the engine's isPreview; 480 by 800 is the requested surface
		// size.
		binder.attach(connection, new android.os.Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER,
				preview, 480, 800, new Rect(), 0, 1, null);
		// The framework creates and attaches the engine through a message posted to the main
		// looper, so attached[0] stays null until this idle runs it.
		ShadowLooper.idleMainLooper();
		// The engine object sits in the wrapper's private mEngine field and is read by reflection.
		return ReflectionHelpers.getField(attached[0], "mEngine");
	}
}
