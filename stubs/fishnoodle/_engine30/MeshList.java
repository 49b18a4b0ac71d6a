package fishnoodle._engine30;

import java.util.HashMap;

/** Stand-in for the outside engine's loaded meshes, by name. */
public final class MeshList {
	private final HashMap<String, ba> meshes = new HashMap<String, ba>();

	/** Drops every mesh. */
	public void a() {
		meshes.clear();
	}

	/** Loads the named mesh and returns it. */
	public ba c(String name) {
		ba mesh = new ba();
		meshes.put(name, mesh);
		return mesh;
	}

	/** The loaded mesh of that name, or null. */
	public ba d(String name) {
		return meshes.get(name);
	}
}
