package fishnoodle._engine30;

import android.content.Context;

/** Stand-in for the outside engine's renderer with a context and a render state. */
public abstract class d extends BaseRenderer {
	protected final Context a;
	protected final RenderState b;

	public d(Context context) {
		a = context;
		b = new RenderState(context);
	}
}
