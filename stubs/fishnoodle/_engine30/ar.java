package fishnoodle._engine30;

import android.os.SystemClock;

/** Stand-in for the outside engine's frame timer, on the host clock. */
public final class ar {
	/** The longest step d reports, so a long pause does not jump animations. */
	private static final float MAX_STEP = 0.5f;
	private final long start = SystemClock.uptimeMillis();
	private long last = start;
	/** Seconds since start. */
	public float c;
	/** Seconds since the previous tick. */
	public float d;

	/** Ticks. */
	public void a() {
		long now = SystemClock.uptimeMillis();
		c = (now - start) / 1000.0f;
		d = Math.min((now - last) / 1000.0f, MAX_STEP);
		last = now;
	}
}
