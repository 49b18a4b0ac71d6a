/*
 * Drives ImageListActivity's thumbnail grid, a TableLayout of three-column rows. For each button
 * the test checks two drawables by the resource they were created from: the background is the
 * thumbnail and the foreground shows whether the image is selected. It also checks the
 * comma-separated pref_images string that every click rewrites. The second test seeds that string
 * with empty, duplicate and last-place names to see how a toggle edits it.
 */
package allator.christianwp;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageListTest {
	private static int resOf(Drawable drawable) {
		// Robolectric's drawable shadow records the resource id each drawable was loaded from, so
		// thumbnails compare as ids.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static ImageButton button(ImageListActivity activity, int index) {
		TableLayout table = activity.findViewById(R.id.image_list_table);
		// Index 8 is row 2, column 2; index 27 is row 9, column 0, the only cell of the short last
		// row.
		ViewGroup row = (ViewGroup) table.getChildAt(index / 3);
		return ((ViewGroup) row.getChildAt(index % 3)).findViewById(R.id.image_list_image_button);
	}

	private static String images(ImageListActivity activity) {
		// Null means the preference was never written.
		return activity.preferences.getString("pref_images", null);
	}

	@Test
	public void thumbnailsToggleSelection() {
		ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class).setup().get();
		TableLayout table = activity.findViewById(R.id.image_list_table);
		// Ten rows, the last holding one cell, give 9 × 3 + 1 = 28 thumbnails.
		assertEquals(10, table.getChildCount());
		assertEquals(1, ((ViewGroup) table.getChildAt(9)).getChildCount());
		// Each entry pairs with the same slot of positions, so grid order is not numeric order:
		// slot 0 shows image021 and slot 8 shows image001.
		int[] firsts = {R.drawable.thumb_image021, R.drawable.thumb_image028, R.drawable.thumb_image001,
				R.drawable.thumb_image020};
		int[] positions = {0, 7, 8, 27};
		for (int i = 0; i < positions.length; i++) {
			assertEquals(firsts[i], resOf(button(activity, positions[i]).getBackground()));
			// Every image starts highlighted, matching the default selection of all names.
			assertEquals(R.drawable.thumb_highlight, resOf(button(activity, positions[i]).getDrawable()));
		}
		ImageButton first = button(activity, 0);
		first.performClick();
		// Removing "image021," only works because image021 is not last in the default list.
		assertEquals(WallpaperSettings.imageNames.replace("image021,", ""), images(activity));
		assertEquals(R.drawable.thumb_no_highlight, resOf(first.getDrawable()));
		first.performClick();
		// Reselecting appends the name at the end instead of restoring its old place.
		assertEquals(WallpaperSettings.imageNames.replace("image021,", "") + ",image021", images(activity));
		assertEquals(R.drawable.thumb_highlight, resOf(first.getDrawable()));
	}

	@Test
	public void toggleHandlesEmptyLastAndDuplicateNames() {
		ImageListActivity activity = Robolectric.buildActivity(ImageListActivity.class).setup().get();
		SharedPreferences.Editor editor = activity.preferences.edit();
		// An empty list checks that adding writes no leading comma.
		editor.putString("pref_images", "").commit();
		ImageButton first = button(activity, 0);
		first.performClick();
		assertEquals("image021", images(activity));
		first.performClick();
		assertEquals("", images(activity));
		// One deselect removes every copy of the name, even though it is listed twice.
		editor.putString("pref_images", "image021,image002,image021").commit();
		first.performClick();
		assertEquals("image002", images(activity));
		// With the name last, removal leaves no trailing comma.
		editor.putString("pref_images", "image002,image021").commit();
		first.performClick();
		assertEquals("image002", images(activity));
	}
}
