package fishnoodle._engine30;

import java.util.Random;

/** Stand-in for the outside engine's random numbers. */
public final class aq {
	private static final Random random = new Random();

	/** An int in [min, max). */
	public static int a(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** A float in [min, max). */
	public static float a(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public static boolean a() {
		return random.nextBoolean();
	}
}
