package com.helper;

import com.bean.DrugBean;
import com.jalneria.YaAndYouActivity;

import java.util.ArrayList;

/**
 * Runs on the activity's search executor and hands the search result for key_auto to the
 * activity, which shows it on its UI thread.
 */
public class SearchTask implements Runnable {

	private final YaAndYouActivity activity;
	private final ArrayList<DrugBean> beans;

	public SearchTask(YaAndYouActivity activity, String key_auto, ArrayList<DrugBean> beans) {
		this.activity = activity;
		this.beans = beans;
	}

	@Override
	public void run() {
		activity.setAutoComplete(beans);
	}
}
