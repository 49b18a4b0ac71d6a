package fishnoodle._engine30;

import android.opengl.GLES20;

/** Stand-in for the outside engine's shader effect: values are handed to GL by slot id. */
public final class cf {
	final int program = GLES20.glCreateProgram();

	public void a(int id, float x, float y, float z, float w) {
		GLES20.glUniform4f(id, x, y, z, w);
	}

	public void a(int id, ct value) {
		GLES20.glUniform3f(id, value.a, value.b, value.c);
	}

	public void a(int id, int value) {
		GLES20.glUniform1i(id, value);
	}
}
