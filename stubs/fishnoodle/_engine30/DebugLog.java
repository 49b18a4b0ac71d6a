package fishnoodle._engine30;

import android.util.Log;

/** Stand-in for the outside engine's debug log. */
public final class DebugLog {
	public static void log(String message) {
		Log.d("engine", message);
	}
}
