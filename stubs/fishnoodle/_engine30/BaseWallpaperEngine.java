package fishnoodle._engine30;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Stand-in for the outside engine's wallpaper engine: it creates the renderer and drives it
 * through the engine's life, with a frame loop on the engine's thread while visible.
 */
public class BaseWallpaperEngine extends WallpaperService.Engine {
	private final BaseWallpaperService service;
	private final Handler handler = new Handler();
	private BaseRenderer renderer;
	private boolean visible;

	private final Runnable frame = new Runnable() {
		public void run() {
			renderer.h();
			if (visible) {
				handler.postDelayed(this, (long) (1000.0f / renderer.j()));
			}
		}
	};

	public BaseWallpaperEngine(BaseWallpaperService s) {
		s.super();
		service = s;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		renderer = service.onCreateRenderer();
		renderer.preview = isPreview();
		DisplayMetrics metrics = service.getResources().getDisplayMetrics();
		renderer.setSize(metrics.widthPixels, metrics.heightPixels);
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		renderer.d();
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		renderer.setSize(width, height);
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		visible = isVisible;
		handler.removeCallbacks(frame);
		if (isVisible) {
			renderer.b();
			handler.post(frame);
		} else {
			renderer.c();
		}
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
		renderer.a(xOffset, yOffset);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		renderer.a(event.getX(), event.getY(), event.getAction());
	}

	@Override
	public void onDestroy() {
		visible = false;
		handler.removeCallbacks(frame);
		renderer.a();
		super.onDestroy();
	}
}
