package fishnoodle._engine30;

import android.service.wallpaper.WallpaperService;

/** Stand-in for the outside engine's wallpaper service: each engine asks it for a renderer. */
public abstract class BaseWallpaperService extends WallpaperService {
	protected abstract BaseRenderer onCreateRenderer();
}
