/*
 * Handles a click on one thumbnail by toggling its name in the "pref_images" list. The name is
 * removed if present or appended if absent, the button's overlay is switched to match, and the new
 * list is committed at once.
 */
package allator.christianwp;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

class ImageToggleListener implements View.OnClickListener {
	final ImageListActivity activity;
	private final String imageName;
	private final Drawable selectedDrawable;
	private final Drawable unselectedDrawable;
	
	/**
	 * Takes the unselected drawable before the selected one, the reverse of the field order.
	 */
	ImageToggleListener(ImageListActivity activity,
						String imageName,
						Drawable noSelDrawable,
						Drawable selDrawable) {
		this.activity = activity;
		this.imageName = imageName;
		this.selectedDrawable = selDrawable;
		this.unselectedDrawable = noSelDrawable;
	}
	
	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor;
		String defaultImages = "image001,image002,image003,image004,image005,image006,image007,image008,image009,image010,image011,image012,image013,image014,image015,image016,image017,image018,image019,image020,image021,image022,image023,image024,image025,image026,image027,image028";
		String images = activity.preferences.getString("pref_images", defaultImages);
		String newImages = "";
		boolean change = false;
	
		// Convert existing image list into an array
		String[] imageNames = new String[0];
		if (!images.equals(""))
		{
			imageNames = images.split(",");
		}
	
		// Toggle presence of imageName
		ImageButton imageListImageButton = (ImageButton)view;
		// Copies every other name followed by a comma. For "image001,image003" and a click on
		// image003 this gives "image001," and sets change. Every copy of a repeated name is
		// dropped.
		for (int ii = 0; ii < imageNames.length; ii++)
		{
			if (imageNames[ii].equals(imageName))
			{
				change = true;
				imageListImageButton.setImageDrawable(unselectedDrawable);
			}
			else
			{
				newImages += imageNames[ii] + ",";
			}
		}
		// When nothing was removed, the name is appended after the last comma, so clicking
		// image002 on "image001,image003" stores "image001,image003,image002".
		if (!change)
		{
			imageListImageButton.setImageDrawable(selectedDrawable);
			newImages += imageName;
		}
		else if (!newImages.equals(""))
		{
			// Remove any trailing comma
			newImages = newImages.substring(0, newImages.length() - 1);
		}
		
		// Save changes to SharedPreferences
		editor = activity.preferences.edit();
		editor.putString("pref_images", newImages);
		editor.commit();
	}
}
