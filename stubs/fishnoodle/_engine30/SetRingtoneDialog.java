package fishnoodle._engine30;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the outside engine's set-ringtone dialog: confirming copies the raw audio into a
 * new ringtone of the media store and makes it the phone's ringtone.
 */
public class SetRingtoneDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final String name;
	private final int rawResId;
	private final int titleResId;

	public SetRingtoneDialog(Context context, String name, int rawResId, int titleResId, int messageResId) {
		super(context);
		this.name = name;
		this.rawResId = rawResId;
		this.titleResId = titleResId;
		setTitle(titleResId);
		setMessage(context.getString(messageResId));
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Context context = getContext();
		ContentResolver resolver = context.getContentResolver();
		TypedValue value = new TypedValue();
		context.getResources().getValue(rawResId, value, true);
		String path = value.string.toString();
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + path.substring(path.lastIndexOf('.')));
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
		values.put(MediaStore.MediaColumns.TITLE, context.getString(titleResId));
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		try (InputStream in = context.getResources().openRawResource(rawResId);
				OutputStream out = resolver.openOutputStream(uri)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e("engine", "Cannot copy ringtone " + name, e);
			return;
		}
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
	}
}
