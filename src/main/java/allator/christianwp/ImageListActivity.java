/*
 * Shows every wallpaper image as a thumbnail in a three-column table and marks each one selected
 * or not from the comma-separated "pref_images" preference. Thumbnails follow the order of
 * WallpaperSettings.thumbIndexOrder and are looked up by name as drawable resources. An
 * ImageToggleListener on each button edits the same preference through this activity's shared
 * preferences field.
 */
package allator.christianwp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ImageListActivity extends Activity {
	protected SharedPreferences preferences;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

        Resources r = getApplicationContext().getResources();

		preferences = getSharedPreferences("WallpaperPrefs",
										   Activity.MODE_PRIVATE);
		
		setContentView(R.layout.image_list);
		
		LayoutInflater layoutInflater = getLayoutInflater();
		TableLayout tableLayout = (TableLayout)findViewById(R.id.image_list_table);
		
		Drawable selDrawable = r.getDrawable(R.drawable.thumb_highlight);
		Drawable noSelDrawable = r.getDrawable(R.drawable.thumb_no_highlight);
		
		// With no stored preference, all 28 images count as selected.
		String defaultImages = "image001,image002,image003,image004,image005,image006,image007,image008,image009,image010,image011,image012,image013,image014,image015,image016,image017,image018,image019,image020,image021,image022,image023,image024,image025,image026,image027,image028";
		String images = preferences.getString("pref_images", defaultImages);
		// This is the full list of names, indexed through thumbIndexOrder, while the stored list
		// holds only the selected subset.
		String[] imageNames = WallpaperSettings.imageNames.split(",");
		
		// Convert selected images into an array
		String[] selImageNames = new String[0];
		// Splitting an empty string would give one empty element, so this guard keeps an empty
		// selection as a zero-length array.
		if (!images.equals(""))
		{
			selImageNames = images.split(",");
		}

		TableRow tr = null;
		for (int ii = 0; ii < WallpaperSettings.thumbIndexOrder.length; ii++)
		{
			// A new row starts at every third thumbnail, so 28 thumbnails fill nine rows of three
			// plus a tenth row holding one.
			if ((ii%3) == 0)
			{
				tr = new TableRow(this);
				tableLayout.addView(tr);
			}
			
			if (tr != null)
			{
				// Get thumbnail drawable
				String thumbName = "thumb_"
									+ imageNames[WallpaperSettings.thumbIndexOrder[ii]];
				// For ii = 0, thumbIndexOrder[0] is 20, giving imageNames[20] "image021" and the
				// resource name "thumb_image021".
				int thumbResId = r.getIdentifier(
							thumbName,
							"drawable",
							getPackageName());
				Drawable thumb = r.getDrawable(thumbResId);
				
				View imageListImageView = layoutInflater.inflate(R.layout.image_list_image, null);
				LinearLayout imageListImageLayout = (LinearLayout)imageListImageView.findViewById(R.id.image_list_image_layout);
				ImageButton imageListImageButton = (ImageButton)imageListImageView.findViewById(R.id.image_list_image_button);
				imageListImageButton.setBackgroundDrawable(thumb);
				
				// Determine whether this image is selected
				boolean selected = false;
				for (int jj = 0; jj < selImageNames.length; jj++)
				{
					if (selImageNames[jj].equals(
							imageNames[WallpaperSettings.thumbIndexOrder[ii]]))
					{
						selected = true;
						break;
					}
				}
				
				if (selected)
					imageListImageButton.setImageDrawable(selDrawable);
				else
					imageListImageButton.setImageDrawable(noSelDrawable);
				
				imageListImageButton.setAdjustViewBounds(true);
				
				// Each listener gets its own image name and both overlay drawables, so a click can
				// flip the overlay without rebuilding the table.
				final ImageToggleListener listener =
					new ImageToggleListener(
							this,
							imageNames[WallpaperSettings.thumbIndexOrder[ii]],
							noSelDrawable,
							selDrawable);
				imageListImageButton.setOnClickListener(listener);
				
				tr.addView(imageListImageLayout);
			}
		}
	} // onCreate()
}
