package fishnoodle._engine30;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the outside engine's set-ringtone dialog: confirming copies the raw audio to a
 * file, registers it as a ringtone and makes it the phone's ringtone.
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
		TypedValue value = new TypedValue();
		context.getResources().getValue(rawResId, value, true);
		String path = value.string.toString();
		File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES),
				name + path.substring(path.lastIndexOf('.')));
		try (InputStream in = context.getResources().openRawResource(rawResId);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e("engine", "Cannot copy ringtone " + name, e);
			return;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, context.getString(titleResId));
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
		Uri uri = context.getContentResolver().insert(
				MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
	}
}
