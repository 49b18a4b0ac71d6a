/*
 * Supplies the section headers for the ringtone picker's sectioned list by inflating the section
 * layout and writing the caption into its text view. Item rows come from the sub-adapters added
 * through SectionedAdapter.addSection.
 */
package allator.christianwp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class RingtoneSectionAdapter extends SectionedAdapter {
		
		final RingtonePickerActivity activity;
		
		RingtoneSectionAdapter(RingtonePickerActivity a) {
			super();
			activity = a;
		}

        @Override
        protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
            // A new header view is inflated every time; convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View result = inflater.inflate(R.layout.ringtone_list_section, null);
            TextView text = (TextView) result.findViewById(R.id.text);
 
            // A layout without R.id.text still returns the inflated view, just with no caption.
            if (text != null) {
                text.setText(caption);
            }
 
            return (result);
        }
        
}
