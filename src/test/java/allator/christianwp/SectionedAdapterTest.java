/*
 * Builds a SectionedAdapter with three sections and checks how it flattens them. Each section gets
 * a header row followed by its items. Headers share view type 0, and each section's view types are
 * offset by the types of the sections before it. Only headers are disabled, and a position past
 * the end gives null with type -1.
 */
package allator.christianwp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SectionedAdapterTest {
	/** Two rows of two view types. */
	private static class TwoTypes extends BaseAdapter {
		/**
		 * Two rows with two view types make section B add two types, unlike the single-type
		 * ArrayAdapters.
		 */
		public int getCount() { return 2; }
		public Object getItem(int position) { return "t" + position; }
		public long getItemId(int position) { return position; }
		public View getView(int position, View convertView, ViewGroup parent) { return null; }
		public int getViewTypeCount() { return 2; }
		public int getItemViewType(int position) { return position; }
	}

	@Test
	public void flattensSectionsWithHeaders() {
		SectionedAdapter adapter = new SectionedAdapter() {
			protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
				return null;
			}
		};
		adapter.addSection("A", new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0,
				Arrays.asList("a0", "a1", "a2")));
		adapter.addSection("B", new TwoTypes());
		adapter.addSection("C", new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0,
				Arrays.asList("c0")));
		// 3 headers + 3 + 2 + 1 items = 9 rows.
		assertEquals(9, adapter.getCount());
		// 1 header type + 1 + 2 + 1 section types = 5.
		assertEquals(5, adapter.getViewTypeCount());
		Object[] items = {null, "a0", "a1", "a2", null, "t0", "t1", null, "c0"};
		// A takes type 1, B's types 0 and 1 become 2 and 3, and C takes 4.
		int[] types = {0, 1, 1, 1, 0, 2, 3, 0, 4};
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				assertTrue(adapter.getItem(i) instanceof AdapterSection);
			} else {
				assertEquals(items[i], adapter.getItem(i));
			}
			assertEquals(types[i], adapter.getItemViewType(i));
			assertEquals(types[i] != 0, adapter.isEnabled(i));
		}
		assertEquals("C", ((AdapterSection) adapter.getItem(7)).title);
		assertNull(adapter.getItem(9));
		assertEquals(-1, adapter.getItemViewType(9));
		// Each section has its own AdapterSection object as its header item.
		assertFalse(adapter.getItem(4) == adapter.getItem(0));
	}
}
