package fishnoodle._engine30;

import android.opengl.GLES20;

/** Stand-in for the outside engine's GL state. */
public final class an {
	public static final an a = new an();

	public void a(float r, float g, float b, float alpha) {
		GLES20.glClearColor(r, g, b, alpha);
	}

	public void a(boolean depthMask) {
		GLES20.glDepthMask(depthMask);
	}

	public void b(int mask) {
		GLES20.glClear(mask);
	}

	public void d(int source, int destination) {
		GLES20.glBlendFunc(source, destination);
	}

	public void f(int face) {
		GLES20.glCullFace(face);
	}

	public void j(int capability) {
		GLES20.glDisable(capability);
	}

	public void l(int capability) {
		GLES20.glEnable(capability);
	}
}
