/*
 * Handles taps on picker rows by storing the tapped ringtone in the activity's selectedItem and
 * showing a dialog chosen by its state.
 */
package allator.christianwp;

import android.view.View;
import android.widget.AdapterView;

class RingtoneItemClickListener implements AdapterView.OnItemClickListener  {
		final RingtonePickerActivity activity;
		
		RingtoneItemClickListener(RingtonePickerActivity a) {
			activity = a;
		}
	
		@Override    
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Null items, and states other than 0 or 1, are ignored.
				RingtoneItem item = (RingtoneItem)activity.adapter.getItem(position);
				if (item != null) {
						switch (item.getState()) {
								case 0: { // available: ask to purchase
										activity.selectedItem = item;
										// removeDialog drops Android's cached dialog so showDialog
										// rebuilds it for the new selectedItem instead of reusing
										// the old one.
										activity.removeDialog(5);
										activity.showDialog(5);
										break;
								}
								case 1: { // purchased
										activity.selectedItem = item;
										activity.removeDialog(4);
										activity.showDialog(4);
										break;
								}
						}
				}
				
		}
	    
}
