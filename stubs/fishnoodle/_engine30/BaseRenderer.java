package fishnoodle._engine30;

/** Stand-in for the outside engine's renderer base: what the engine calls, and the surface it knows. */
public abstract class BaseRenderer {
	boolean preview;
	private int width = 1;
	private int height = 1;

	void setSize(int w, int h) {
		if (w > 0 && h > 0) {
			width = w;
			height = h;
		}
	}

	/** The engine is destroyed. */
	public void a() {
	}

	/** The home screen scrolled to these offsets, 0 to 1. */
	public void a(float xOffset, float yOffset) {
	}

	/** A touch at x, y with the MotionEvent action. */
	public abstract void a(float x, float y, int action);

	/** The wallpaper became visible. */
	public void b() {
	}

	/** The wallpaper was hidden. */
	public void c() {
	}

	/** The surface is ready to draw on. */
	public void d() {
	}

	/** Draws one frame. */
	public abstract void h();

	/** Frames a second. */
	public abstract float j();

	/** The surface's width over its height. */
	public float m() {
		return (float) width / height;
	}

	/** True in landscape. */
	public boolean n() {
		return width > height;
	}

	/** True while previewed. */
	public boolean o() {
		return preview;
	}
}
