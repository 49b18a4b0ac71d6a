/*
 * One SectionedAdapter section: its caption, drawn as a header row, and the adapter supplying the
 * rows beneath it.
 */
package allator.christianwp;

import android.widget.Adapter;

class AdapterSection {
        String title;
        Adapter adapter;
        final SectionedAdapter owner;
 
        AdapterSection(SectionedAdapter ownerRef, String caption, Adapter a) {
        	owner = ownerRef;
            title = caption;
            adapter = a;
        }
    }
