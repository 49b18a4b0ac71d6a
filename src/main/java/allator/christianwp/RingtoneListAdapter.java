/*
 * Builds the rows of the ringtone list. For each position it inflates a layout chosen by the
 * item's state, sets the localized name as the label and shows one of two price strings. Available
 * items are drawn gray while the activity is not unlocked, and white otherwise.
 */
package allator.christianwp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class RingtoneListAdapter extends ArrayAdapter<RingtoneItem> {

		final RingtonePickerActivity activity;
		private ArrayList<RingtoneItem> items;

		public RingtoneListAdapter(RingtonePickerActivity a, Context context, int textViewResourceId, ArrayList<RingtoneItem> objects) {
				super(context, textViewResourceId, objects);
				activity = a;
				// The same list is handed to ArrayAdapter, so items.get(position) indexes the
				// entries the adapter counts.
				items = objects;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				RingtoneItem item = items.get(position);
				final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (item != null) {

						// convertView is not recycled; a fresh layout is inflated on each call, so
						// the row always matches the item's current state.
						switch (item.getState()) {
								case 0: // available
										v = inflater.inflate(R.layout.ringtone_available, null);
										break;
								case 1: // purchased
										v = inflater.inflate(R.layout.ringtone_purchased, null);
										break;
						}

						// Gray only for state 0 while unlocked is false; purchased items always
						// stay white.
						boolean appLocked = (item.getState() == 0) && (!activity.unlocked);

						TextView labelView = (TextView)v.findViewById(R.id.text_label);
						TextView priceView = (TextView)v.findViewById(R.id.text_price);
						if (labelView != null) {
								labelView.setText(item.getLocalizedName());
								if (appLocked) {
										labelView.setTextColor(0xFF666666); //gray
								} else {
										labelView.setTextColor(0xFFFFFFFF); //white
								}
						}
						if (priceView != null) {
								// The unlock_all product shows price_unlock_all; any other item
								// shows price_ringtone.
								if (item.getProductId().contentEquals("unlock_all")) {
										priceView.setText(activity.getString(R.string.price_unlock_all));
								} else {
										priceView.setText(activity.getString(R.string.price_ringtone));
								}
								if (appLocked) {
										priceView.setTextColor(0xFF666666); //gray
								} else {
										priceView.setTextColor(0xFFFFFFFF); //white
								}
						}
				}
				return v;
		}
}
