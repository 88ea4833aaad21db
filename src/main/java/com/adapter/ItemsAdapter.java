package com.adapter;

import android.content.Context;

import com.bean.DrugBean;
import com.drug_res.CommonResource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search result rows; the dose form name comes from CommonResource.get_df_all(), so the
 * no-match row's "-" shows as it is.
 */
public class ItemsAdapter extends ListIndexerAdapter {

	public ItemsAdapter(Context context, int layout, ArrayList<DrugBean> items) {
		super(context, layout, items, df_map());
	}

	private static HashMap<String, String> df_map() {
		String[] df_all = CommonResource.get_df_all();
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < df_all.length; i++) {
			map.put(Integer.toString(i), df_all[i]);
		}
		return map;
	}

	public void clearItem() {
		clear();
	}
}
