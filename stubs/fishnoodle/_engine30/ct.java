package fishnoodle._engine30;

/** Stand-in for the outside engine's 3-vector. */
public final class ct {
	public float a;
	public float b;
	public float c;

	public ct(float x, float y, float z) {
		a(x, y, z);
	}

	/** Copies other. */
	public void a(ct other) {
		a(other.a, other.b, other.c);
	}

	/** Sets the three values. */
	public void a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
	}

	/** Adds to the three values. */
	public void c(float x, float y, float z) {
		a += x;
		b += y;
		c += z;
	}
}
