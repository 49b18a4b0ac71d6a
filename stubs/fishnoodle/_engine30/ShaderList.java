package fishnoodle._engine30;

import java.util.HashMap;

/** Stand-in for the outside engine's shader effects, by name. */
public final class ShaderList {
	private final HashMap<String, cf> effects = new HashMap<String, cf>();

	/** Makes the effect name from a vertex and a pixel shader. */
	public void a(String name, String vertexShader, String pixelShader) {
		effects.put(name, new cf());
	}

	/** The effect of that name, or null. */
	public cf a(String name) {
		return effects.get(name);
	}
}
