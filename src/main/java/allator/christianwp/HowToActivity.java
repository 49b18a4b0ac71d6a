/*
 * Acts as a launcher with no screen of its own. When this package's WallpaperService is not the
 * running wallpaper, it opens the live-wallpaper preview with a prompt built from three strings.
 * Otherwise it opens WallpaperSettings. Either way it finishes at once.
 */
package allator.christianwp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import fishnoodle._engine30.DebugLog;
import fishnoodle._engine30.WallpaperUtils;

public class HowToActivity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (!WallpaperUtils.isWallpaperActive(
        				this,
        				getPackageName(),
        				"allator.christianwp.WallpaperService"))
        {
        	DebugLog.log("HowToActivity: Launching preview");
        	
        	// Create full select live wallpaper string
	        Resources r = getResources();
	        String selectWallpaper = r.getString(R.string.select)
	        							+ " "
	        							+ r.getString(R.string.app_name_paid)
	        							+ " "
	        							+ r.getString(R.string.fromlist);
	        WallpaperUtils.launchPreview(
	        		getBaseContext(),
	        		getPackageName(),
	        		".WallpaperService",
	        		selectWallpaper);
        }
        else
        {
        	DebugLog.log("HowToActivity: Launching settings");
			Context context = getApplicationContext();
			Intent intent = new Intent(this, WallpaperSettings.class);
			// The intent is started from the application context, not an activity, so Android
			// requires FLAG_ACTIVITY_NEW_TASK here.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
        }
        finish();
	}
}
