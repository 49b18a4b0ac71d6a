package fishnoodle._engine30;

/** Stand-in for the outside engine's frame animation: it plays from one frame to another over some seconds. */
public final class a_2 {
	private final int first;
	private final int last;
	private final float seconds;
	private final boolean loop;
	private float time;
	private boolean armed;
	private boolean running;

	public a_2(int firstFrame, int lastFrame, float seconds, boolean loop) {
		first = firstFrame;
		last = lastFrame;
		this.seconds = seconds;
		this.loop = loop;
	}

	/** Rewinds to the first frame and stops. */
	public void a() {
		time = 0.0f;
		running = false;
	}

	/** Arms it, so c() starts it. */
	public void b() {
		armed = true;
	}

	/** Starts it if armed. */
	public void c() {
		running = armed;
		armed = false;
	}

	/** Advances it by dt seconds. */
	public void a(float dt) {
		if (running) {
			time += dt;
			if (time >= seconds) {
				time = loop ? time % seconds : seconds;
				running = loop;
			}
		}
	}

	/** Its length: the delay before the fade that follows it. */
	public float d() {
		return seconds;
	}

	private float position() {
		return first + (last - first) * time / seconds;
	}

	/** The frame to draw. */
	public int e() {
		return (int) position();
	}

	/** The frame to blend towards. */
	public int f() {
		return Math.min(e() + 1, last);
	}

	/** The blend between e() and f(). */
	public float g() {
		return position() - e();
	}
}
