package fishnoodle._engine30;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Stand-in for the outside engine's render state: meshes, textures, shaders, the camera, the
 * effect in use and the model transform. Nothing is really drawn.
 */
public final class RenderState {
	public final MeshList a = new MeshList();
	public final TextureList b;
	public final ShaderList c = new ShaderList();
	private final float[] model = new float[16];
	private final float[] mvp = new float[16];
	private v camera;
	private cf effect;

	RenderState(Context context) {
		b = new TextureList(context);
		f();
	}

	/** Uses this camera. */
	public void a(v c) {
		camera = c;
	}

	/** Uses this effect. */
	public void a(cf e) {
		effect = e;
		GLES20.glUseProgram(e.program);
	}

	/** Draws the mesh with the effect in use. */
	public void a(ba mesh) {
		mesh.a(effect, 0, 0, 0.0f);
	}

	/** Resets the model transform. */
	public void f() {
		Matrix.setIdentityM(model, 0);
	}

	/** Translates the model transform. */
	public void a(float x, float y, float z) {
		Matrix.translateM(model, 0, x, y, z);
	}

	/** Scales the model transform. */
	public void b(float x, float y, float z) {
		Matrix.scaleM(model, 0, x, y, z);
	}

	/** Hands the camera and model transform to the effect in use. */
	public void g() {
		Matrix.multiplyMM(mvp, 0, camera.viewProjection(), 0, model, 0);
		GLES20.glUniformMatrix4fv(0, 1, false, mvp, 0);
	}
}
