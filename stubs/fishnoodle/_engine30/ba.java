package fishnoodle._engine30;

import android.opengl.GLES20;

/** Stand-in for the outside engine's mesh: a flat quad with a fixed number of animation frames. */
public final class ba {
	private static final int FRAMES = 10;

	/** Its number of animation frames. */
	public int a() {
		return FRAMES;
	}

	/** Draws the blend of two frames with the effect. */
	public void a(cf effect, int frameA, int frameB, float blend) {
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
