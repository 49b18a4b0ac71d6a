package fishnoodle._engine30;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Stand-in for the outside engine's live-wallpaper helpers. */
public final class WallpaperUtils {
	/** True when the system's current live wallpaper is serviceClassName of packageName. */
	public static boolean isWallpaperActive(Context context, String packageName, String serviceClassName) {
		WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
		return info != null
				&& info.getPackageName().equals(packageName)
				&& info.getServiceName().equals(serviceClassName);
	}

	/** Opens the system's preview of the given wallpaper service and shows text to the user. */
	public static void launchPreview(Context context, String packageName, String serviceClassName, String text) {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				ComponentName.createRelative(packageName, serviceClassName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
