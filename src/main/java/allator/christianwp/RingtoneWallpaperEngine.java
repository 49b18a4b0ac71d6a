package allator.christianwp;

import android.view.SurfaceHolder;

import fishnoodle._engine30.BaseWallpaperEngine;

/**
 * Wallpaper engine that differs from the base engine only by taking touch input.
 */
final class RingtoneWallpaperEngine extends BaseWallpaperEngine {

	final WallpaperService service;
	
	RingtoneWallpaperEngine(WallpaperService s) {
		super(s);
		service = s;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		// The base engine is set up first, and only then is touch handling switched on.
		super.onCreate(surfaceHolder);
		// By default we don't get touch events, so enable them.
		setTouchEventsEnabled(true);
	}


}
