package fishnoodle._engine30;

import android.opengl.Matrix;

/** Stand-in for the outside engine's camera: a projection and a view. */
public final class v {
	private final float[] projection = new float[16];
	private final float[] view = new float[16];
	private final float[] viewProjection = new float[16];
	private float aspect = 1.0f;

	/** type 0 starts orthographic, 1 perspective; the first a() call sets the projection either way. */
	public v(int type) {
		Matrix.setIdentityM(projection, 0);
		Matrix.setIdentityM(view, 0);
	}

	/** Sets the width over height of the view. */
	public void a(float aspectRatio) {
		aspect = aspectRatio;
	}

	/** A perspective projection with the vertical field of view in degrees. */
	public void a(float fov, float near, float far) {
		Matrix.perspectiveM(projection, 0, fov, aspect, near, far);
	}

	/** Looks from eye at center with up. */
	public void a(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
			float upX, float upY, float upZ) {
		Matrix.setLookAtM(view, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}

	/** An orthographic projection. */
	public void a(float left, float right, float bottom, float top, float near, float far) {
		Matrix.orthoM(projection, 0, left, right, bottom, top, near, far);
	}

	float[] viewProjection() {
		Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);
		return viewProjection;
	}

	/** The vertical field of view, in degrees, of a horizontal one at this aspect. */
	public static float a(float fov, float aspectRatio) {
		return (float) Math.toDegrees(2.0 * Math.atan(Math.tan(Math.toRadians(fov) * 0.5) / aspectRatio));
	}

	/** The horizontal field of view, in degrees, of a vertical one at this aspect. */
	public static float b(float fov, float aspectRatio) {
		return (float) Math.toDegrees(2.0 * Math.atan(Math.tan(Math.toRadians(fov) * 0.5) * aspectRatio));
	}
}
