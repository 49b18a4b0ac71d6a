/*
 * Each renderer request creates a new SlideshowRenderer, stores it as the shared instance and
 * returns it, and each engine request returns a new RingtoneWallpaperEngine.
 */
package allator.christianwp;

import fishnoodle._engine30.BaseRenderer;
import fishnoodle._engine30.BaseWallpaperService;

public final class WallpaperService extends BaseWallpaperService {
	@Override
	protected BaseRenderer onCreateRenderer() {
		return createRenderer();
	}
	
	protected SlideshowRenderer createRenderer() {
		SlideshowRenderer.setInstance(new SlideshowRenderer(this));

		return SlideshowRenderer.getInstance();
	}
	
	@Override
	public Engine onCreateEngine() {
		return new RingtoneWallpaperEngine(this);
	}
}
