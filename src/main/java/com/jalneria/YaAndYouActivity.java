/*
 * Drug search screen that suggests matches as the user types and opens a detail screen for the
 * chosen result. Keystrokes are debounced through a UI-thread Handler: each change cancels and
 * reposts a delayed task, which reads the trimmed text, queries the database and submits a search
 * job to a single-thread executor. setAutoComplete takes a result list from any thread and posts
 * the adapter swap to the UI thread. The cancel button resets the field, list and background
 * layout, and onDestroy shuts the executor down.
 */
package com.jalneria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ItemsAdapter;
import com.bean.DrugBean;
import com.database.DBAdapterSQLite;
import com.database.DBHelper;
import com.helper.SearchTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The activity registers itself as a TextWatcher in onCreate, but its own callbacks are empty; the
 * separate watcher built in setListeners is the one that drives searching.
 */
public class YaAndYouActivity extends Activity implements TextWatcher {

	public static final String password = "DB_PASSWORD_PLACEHOLDER";

	private AutoCompleteTextView drugText;
	private ListView drugList;
	private ItemsAdapter adapter = null;
	private TextView nodata_text;
	private Button cancelButton;
	private InputMethodManager imm;
	private RelativeLayout relative;
	private DBAdapterSQLite mDbHelper2 = null;

	private Handler guiThread;
	private ExecutorService autoSuggestThread;

	private Future<?> searchPending;
	boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsearch);
		initWidgets();
		setListeners();
		initThreading();

		// The adapter is still null at this point; the list gets a real adapter when
		// guiSetArrayAdapter first runs.
		drugList.setAdapter(adapter);
		nodata_text.setVisibility(View.GONE);

		drugText.addTextChangedListener(this);
		// add listener to cancel button
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setupNewScreen();
			}
		});

		// Hide the keyboard when an item is selected
		// Capture the event when user selected the drug and continue moving to
		// another activities.
		drugList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				imm.hideSoftInputFromWindow(drugText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				int checkSize = adapter.getCount();
				if (position < checkSize) {
					DrugBean bean = adapter.getItem(position);
					String id_drug = bean.getDrugId();
					String drugname = bean.getDrugname();
					// Rows whose bean has an empty id are ignored, so they never open the detail
					// screen.
					if (!id_drug.equals("")) {
						// start drug details
						Intent myIntent = new Intent(YaAndYouActivity.this, DrugMonoGrhActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ID", id_drug);
						bundle.putString("DRUGNAME", drugname);
						myIntent.putExtras(bundle);
						// FLAG_ACTIVITY_CLEAR_TOP reuses a detail activity already in the back
						// stack and clears the activities above it instead of stacking another
						// copy.
						myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						YaAndYouActivity.this.startActivity(myIntent);
					}
				}
			}
		});

	}

	/**
	 * Emptying the field fires the text watcher, but the queued task does nothing for empty text,
	 * so a reset never starts a search.
	 */
	private void setupNewScreen() {
		drugText.setText("");
		clearAdapter();
		nodata_text.setVisibility(View.GONE);
		imm.hideSoftInputFromWindow(drugText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		relative.setVisibility(View.VISIBLE);

	}

	public void clearAdapter() {
		// adapter stays null until the first result set arrives, so clearing before any search is
		// a no-op.
		if (adapter != null) {
			adapter.clearItem();
			adapter.notifyDataSetChanged();
		}
	}

	public void setAutoComplete(ArrayList<DrugBean> drugArray) {
		guiSetArrayAdapter(drugList, drugArray);

	}

	/**
	 * guiThread was created on the UI thread, so posting to it lets a caller on the executor
	 * thread change views, which Android allows only on the UI thread.
	 */
	private void guiSetArrayAdapter(final ListView listView, final ArrayList<DrugBean> beans) {
		guiThread.post(new Runnable() {
			@Override
			public void run() {
				relative.setVisibility(View.GONE);
				// A null result resets the screen first, which makes the background layout visible
				// again; the new adapter is then still built from the same null list.
				if (beans == null) {
					// No results
					setupNewScreen();
				}
				adapter = new ItemsAdapter(YaAndYouActivity.this, R.layout.items, beans);
				listView.setAdapter(adapter);
			}
		});
	}

	private void initWidgets() {
		relative = (RelativeLayout) findViewById(R.id.layout_bg);
		imm = (InputMethodManager) YaAndYouActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		drugText = (AutoCompleteTextView) findViewById(R.id.autocomplete_drug);
		drugList = (ListView) findViewById(R.id.list_drug);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
	}

	private void setListeners() {
		drugText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					imm.showSoftInput(drugText, 0);
				} else {
					imm.hideSoftInputFromWindow(drugText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		textWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Every keystroke reschedules the search instead of running it, so one search
				// follows a burst of typing.
				queueUpdate(1000 /* milliseconds */);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		drugText.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher;
	private Runnable updateTask;
	private static final String TAG = "SearchTask";

	/**
	 * queueUpdate relies on guiThread and updateTask, so this must run before any text change;
	 * onCreate calls it right after setListeners, before input can arrive.
	 */
	private void initThreading() {
		guiThread = new Handler();
		autoSuggestThread = Executors.newSingleThreadExecutor();

		// auto suggest, scheduled by queueUpdate
		updateTask = new Runnable() {
			@Override
			public void run() {
				// This runs on the UI thread because guiThread posts it; blank text trims to empty
				// and starts nothing, and the database lookup finishes before the job is handed to
				// the executor.
				String key_auto = drugText.getText().toString().trim();
				Log.v(TAG, "==>key_auto===" + key_auto);

				if (key_auto.length() != 0) {
					ArrayList<DrugBean> beans = DBHelper.get_list_drug(YaAndYouActivity.this, key_auto);
					
					try {
						SearchTask searchTask = new SearchTask(YaAndYouActivity.this, key_auto, beans);
						// The single-thread executor runs searches one at a time in submission
						// order; after shutdownNow, submit throws RejectedExecutionException,
						// which is ignored here.
						searchPending = autoSuggestThread.submit(searchTask);
					} catch (RejectedExecutionException e) {

					}

				}
			}
		};

	}

	private void queueUpdate(long delayMillis) {
		// Cancel any pending requests to execute the search (such as from
		// previous keystrokes)
		// to limit how many threads are wasted on needless searches.
		guiThread.removeCallbacks(updateTask);
		// Typing "a" at 0 ms and "ab" at 400 ms leaves only the second post, so a single search
		// runs at about 1400 ms with "ab".
		guiThread.postDelayed(updateTask, delayMillis);
	}

	@Override
	protected void onDestroy() {
		// shutdownNow tries to interrupt a running search and makes any later submit throw the
		// exception caught in updateTask.
		autoSuggestThread.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onBackPressed() {
		// Same two-press exit as the trade list: a second press within 2000 ms leaves, otherwise
		// the toast shows and the flag resets.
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

}
