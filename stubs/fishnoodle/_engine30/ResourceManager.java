package fishnoodle._engine30;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the outside engine's resource holder: the context given to init serves all look-ups. */
public final class ResourceManager {
	static Context context;

	public static void init(Context c) {
		context = c;
	}

	public static Resources getResources() {
		return context.getResources();
	}
}
