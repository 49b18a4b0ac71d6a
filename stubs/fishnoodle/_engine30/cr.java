package fishnoodle._engine30;

/** Stand-in for the outside engine's texture: its GL handle and the image's size. */
public final class cr {
	final int handle;
	private final int width;
	private final int height;

	cr(int handle, int width, int height) {
		this.handle = handle;
		this.width = width;
		this.height = height;
	}

	/** The image's width over its height. */
	public float a() {
		return (float) width / height;
	}
}
