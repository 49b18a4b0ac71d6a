/*
 * Joins several adapters into one list, placing a header row before each section's items. Every
 * position query walks the sections in order, subtracting each section's size (its item count plus
 * one header) until the position falls inside one. Within a section, position 0 is the header and
 * any later position p maps to sub-adapter item p - 1. View types put the header at 0 and shift
 * each section's types past those of the sections before it. Subclasses supply the header view.
 */
package allator.christianwp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedAdapter extends BaseAdapter {
	
    private List<AdapterSection> sections = new ArrayList<AdapterSection>();
    private int headerViewType = 0;
 
    protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent);
 
    public void addSection(String caption, Adapter adapter) {
        sections.add(new AdapterSection(this, caption, adapter));
    }
 
    /**
     * A header position returns the AdapterSection itself rather than an item. Example: with
     * sections of 2 and 3 items, position 4 passes the first section's size 3, leaving 1, and
     * returns the second section's item 0.
     */
    public Object getItem(int position) {
        for (AdapterSection section : sections) {
            if (position == 0) {
                return(section);
            }
            int size = section.adapter.getCount() + 1;
            if (position < size) {
                return(section.adapter.getItem(position - 1));
            }
            position -= size;
        }
 
        // Positions past the last section give null.
        return(null);
    }
 
    public int getCount() {
        int total = 0;
        for (AdapterSection section : sections) {
            total += section.adapter.getCount() + 1;
        }
 
        return total;
    }
 
    /**
     * One header type plus every section's type count, which matches the range of offsets that
     * getItemViewType hands out.
     */
    public int getViewTypeCount() {
        int total = 1;
        for (AdapterSection section : sections) {
            total += section.adapter.getViewTypeCount();
        }
        return (total);
    }
 
    @Override
    public int getItemViewType(int position) {
        int typeOffset = headerViewType + 1; 
        int result = -1;
 
        for (AdapterSection section : sections) {
            if (position == 0) {
                result = headerViewType;
                break;
            }
            int size = section.adapter.getCount() + 1;
            if (position < size) {
                result = typeOffset + section.adapter.getItemViewType(position - 1);
                break;
            }
            position -= size;
            // Each section's types start after all earlier sections' types. Example: if the first
            // section has 2 types, it uses 1 and 2, and the second section starts at 3.
            typeOffset += section.adapter.getViewTypeCount();
        }
 
        return(result);
    }
 
    /**
     * Header rows are not selectable.
     */
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != headerViewType);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        int sectionIndex = 0;
 
        for (AdapterSection section : sections) {
            if (position == 0) {
                // The header receives the section's index in the order the sections were added.
                result = getHeaderView(section.title, sectionIndex, convertView, parent);
                break;
            }
            int size = section.adapter.getCount() + 1;
            if (position < size) {
                result = section.adapter.getView(position - 1, convertView, parent);
                break;
            }
            position -= size;
            sectionIndex++;
        }
 
        return(result);
    }
 
    public long getItemId(int position) {
        return(position);
    }
	
}
