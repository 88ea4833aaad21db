/*
 * Shows a sectioned list of trade drug names and opens a drug detail screen for the one tapped.
 * onCreate shows a loading dialog, builds a map from index strings to dose-form entries and starts
 * a background task that fills a static cache of name lists. When the task finishes on the UI
 * thread, it turns the cached lists into one section per alphabet entry, installs the adapter and
 * dismisses the dialog through the handler. A tap passes the chosen bean's id and name to the
 * detail activity.
 */
package com.jalneria;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ListIndexerAdapter;
import com.adapter.SeparatedListAdapter;
import com.bean.DrugBean;
import com.database.DBHelper;
import com.drug_res.CommonResource;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeActivity extends ListActivity {
	
	private ProgressDialog progressDialog;
	/**
	 * Static, so the first successful task run loads it and later instances of this screen reuse
	 * it; a failed load leaves it null, so the next run tries again.
	 */
	private static ArrayList<ArrayList<String[]>> resultList = null;
	private final String typedrug = "t";
	/**
	 * Static and replaced in each onCreate; the task fills whichever instance is current when it
	 * finishes.
	 */
	private static SeparatedListAdapter adapter;
	private static ArrayList<DrugBean> result_arr = null;
	private TextView title_list;
	private HashMap<String, String> map = null;
	private String TAG = "TradeActivity";
	boolean doubleBackToExitPressedOnce = false;
	/**
	 * Both exits of onPostExecute send a message here, so the loading dialog is dismissed whether
	 * or not data loaded.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.listplaceholder);
		progressDialog = ProgressDialog.show(this, "", "กำลังโหลดข้อมูล...");
		title_list = (TextView) this.findViewById(R.id.title_list);
		String title = getResources().getString(R.string.tradename);
		title_list.setText(title);
		String[] df_all = CommonResource.get_df_all();
		int count_df = df_all.length;
		// Keys are the index as a string, so a dose-form array of three entries gives keys "0",
		// "1" and "2"; the same map goes to every section adapter.
		map = new HashMap<String, String>();
		for (int i = 0; i < count_df; i++) {
			String num = Integer.toString(i);
			map.put(num, df_all[i]);
		}
		new getTradeList().execute();
		// Assigned after execute() but before the task uses it, because onPostExecute runs on the
		// UI thread only after onCreate has returned.
		adapter = new SeparatedListAdapter(TradeActivity.this);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				int checkSize = adapter.getCount();
				if (position < checkSize) {
					DrugBean bean = (DrugBean) adapter.getItem(position);
					String id_drug = bean.getDrugId();
					String drugname = bean.getDrugname();
					Log.v(TAG, "Check ID " + id_drug + "---" + drugname);
					// start drug details
					Intent myIntent = new Intent(TradeActivity.this, DrugMonoGrhActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("ID", id_drug);
					bundle.putString("DRUGNAME", drugname);
					myIntent.putExtras(bundle);
					TradeActivity.this.startActivity(myIntent);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back exits only on a second press within 2000 ms; the delayed runnable clears the flag,
		// so a second press at 2500 ms just shows the toast again.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	private class getTradeList extends AsyncTask<Void, Void, Void> {

		public getTradeList() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The database is queried only while the cache is empty; an exception is logged
				// and swallowed, which leaves the cache null.
				if (resultList == null) {
					resultList = DBHelper.get_drug_name_list(TradeActivity.this, typedrug);
				}
			} catch (Exception e) {
				Log.e(TAG, "WeatherQueryError", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A failed load was logged in doInBackground; the dialog still goes and no list is set.
			if (resultList == null) {
				handler.sendEmptyMessage(0);
				return;
			}
			// The result is read as three parallel lists of ids, names and dose forms, each
			// indexed by alphabet position; within one position the three arrays share item
			// indexes.
			ArrayList<String[]> myId = resultList.get(0);
			ArrayList<String[]> myDrugname = resultList.get(1);
			ArrayList<String[]> myDf = resultList.get(2);
			String[] alphabet = CommonResource.get_trade_alphabet();
			int count = alphabet.length;
			for (int i = 0; i < count; i++) {
				// A fresh list for each letter gives each section only its own beans, so section
				// alphabet[0] holds beans built from index 0 of the id, name and dose-form lists.
				result_arr = new ArrayList<DrugBean>();
				String[] drugname = myDrugname.get(i);
				String[] id = myId.get(i);
				String[] df = myDf.get(i);
				int countItem = drugname.length;
				for (int j = 0; j < countItem; j++) {
					DrugBean bean = new DrugBean();
					bean.setDrugname(drugname[j]);
					bean.setDoseform(df[j]);
					bean.setDrugId(id[j]);
					result_arr.add(bean);
				}
				adapter.addSection(alphabet[i], new ListIndexerAdapter(TradeActivity.this, R.layout.items, result_arr, map));
			}
			setListAdapter(adapter);
			handler.sendEmptyMessage(0);
			super.onPostExecute(result);
		}

	}
}
