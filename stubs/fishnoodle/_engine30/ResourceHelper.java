package fishnoodle._engine30;

/** Stand-in for the outside engine's look-ups of the app's resources by name. */
public final class ResourceHelper {
	public static int getIdentifier(String name, String type) {
		return ResourceManager.getResources().getIdentifier(name, type, ResourceManager.context.getPackageName());
	}

	public static String getString(String name) {
		return ResourceManager.getResources().getString(getIdentifier(name, "string"));
	}
}
