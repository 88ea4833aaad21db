package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bean.DrugBean;
import com.jalneria.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of drugs: the name and the dose form name, the df code looked up in the map. A code the
 * map lacks shows as it is.
 */
public class ListIndexerAdapter extends ArrayAdapter<DrugBean> {

	private final int layout;
	private final HashMap<String, String> map;

	public ListIndexerAdapter(Context context, int layout, ArrayList<DrugBean> items,
			HashMap<String, String> map) {
		super(context, layout, items);
		this.layout = layout;
		this.map = map;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		DrugBean bean = getItem(position);
		String df = bean.getDoseform();
		String df_name = map.get(df);
		((TextView) row.findViewById(R.id.drugname)).setText(bean.getDrugname());
		((TextView) row.findViewById(R.id.doseform)).setText(df_name != null ? df_name : df);
		return row;
	}
}
