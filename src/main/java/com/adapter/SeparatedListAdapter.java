/*
 * Flattens sections into one list: addSection appends a header string and its adapter, and every
 * position lookup walks the sections in order, skipping count + 1 places per section, so each
 * header sits just before its own rows.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.jalneria.R;

import java.util.ArrayList;

/**
 * One list of sections: each section's header row, then that section's rows. Headers are not
 * enabled, so only the rows of a section can be clicked.
 */
public class SeparatedListAdapter extends BaseAdapter {

	/**
	 * getItemViewType gives headers 0 and rows 1, so the list only hands a recycled view back to
	 * the same kind of row.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	/**
	 * Header strings kept in the same order as sections, so header i belongs to sections.get(i).
	 */
	private final ArrayAdapter<String> headers;
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();

	public SeparatedListAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header);
	}

	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		sections.add(adapter);
	}

	/**
	 * Each section counts its rows plus one header; sections of 2 and 1 rows give 5.
	 */
	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			// Position 0 is this section's header and 1 to getCount() its rows; with sizes 2 and
			// 1, position 3 fails here for the first section, drops to 0 and returns header 1.
			if (position <= adapter.getCount()) {
				return position == 0 ? headers.getItem(i) : adapter.getItem(position - 1);
			}
			position -= adapter.getCount() + 1;
		}
		// Past the last row, null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isEnabled(position) ? TYPE_ITEM : TYPE_HEADER;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Only a section start reaches exactly 0; a row position goes negative after its own section,
	 * stays negative and ends in true.
	 */
	@Override
	public boolean isEnabled(int position) {
		for (Adapter adapter : sections) {
			if (position == 0) {
				return false;
			}
			position -= adapter.getCount() + 1;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			if (position <= adapter.getCount()) {
				return position == 0 ? headers.getView(i, convertView, parent)
						: adapter.getView(position - 1, convertView, parent);
			}
			position -= adapter.getCount() + 1;
		}
		return null;
	}
}
