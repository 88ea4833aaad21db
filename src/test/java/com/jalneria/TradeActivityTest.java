/*
 * Drives the trade-name screen end to end: startTrade holds AsyncTask work on a paused executor,
 * runs it, then idles the main looper so the list is built before any test looks. The tests read
 * the sectioned adapter row by row, tap a drug, force a failed load and press back.
 */
package com.jalneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bean.DrugBean;
import com.database.DBAdapterSQLite;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TradeActivityTest {

	private TradeActivity activity;
	private ListAdapter adapter;

	@Before
	public void start() {
		DBAdapterSQLite.DB_PATH = RuntimeEnvironment.getApplication()
				.getDatabasePath(DBAdapterSQLite.DB_NAME).getParent() + "/";
		activity = startTrade();
		adapter = activity.getListView().getAdapter();
	}

	/** Starts the screen and lets its background load and onPostExecute run. */
	private static TradeActivity startTrade() {
		// Overriding the executor means the background load runs only at runAll; idling the looper
		// afterwards delivers onPostExecute.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		TradeActivity started = Robolectric.buildActivity(TradeActivity.class).setup().get();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	@Test
	public void listsTradeDrugsInAlphabetSectionsWithDoseForm() {
		assertEquals("Trade names", ((TextView) activity.findViewById(R.id.title_list)).getText().toString());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());

		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			rows.add(item instanceof DrugBean ? ((DrugBean) item).getDrugname() : (String) item);
		}
		// 27 alphabet headers, each present even when no drug falls under it, plus 6 trade drugs.
		assertEquals(27 + 6, rows.size());
		// 3TC starts with a digit, so it falls under the # slot.
		assertEquals(Arrays.asList("#", "3TC", "A", "Amoxil", "B", "Brufen", "C"), rows.subList(0, 7));
		assertEquals(Arrays.asList("T", "Tylenol"), rows.subList(rows.indexOf("T"), rows.indexOf("T") + 2));
		// Z is the last header, at 30, so its two rows close the list at 31 and 32.
		assertEquals(Arrays.asList("Z", "Zinacef", "Zyrtec"), rows.subList(30, 33));

		View row = adapter.getView(rows.indexOf("Zinacef"), null, activity.getListView());
		assertEquals("Zinacef", ((TextView) row.findViewById(R.id.drugname)).getText().toString());
		assertEquals("Injection", ((TextView) row.findViewById(R.id.doseform)).getText().toString());
	}

	@Test
	public void failedLoadDismissesProgressWithoutCrash() throws Exception {
		// resultList is static, so it is set through reflection with a null owner; clearing it
		// lets this start go through the load with the broken path.
		Field loaded = TradeActivity.class.getDeclaredField("resultList");
		loaded.setAccessible(true);
		loaded.set(null, null);
		// Appending a folder that does not exist makes the load fail.
		DBAdapterSQLite.DB_PATH += "missing/";
		TradeActivity failed = startTrade();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, failed.getListView().getCount());
	}

	@Test
	public void tapOnDrugOpensDetailsAndHeaderIsNoDrug() {
		// Position 2 is the A header and 3 its first row, Amoxil.
		assertFalse(adapter.isEnabled(2));
		assertTrue(adapter.isEnabled(3));
		activity.getListView().performItemClick(null, 3, 3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrugMonoGrhActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("7", intent.getStringExtra("ID"));
		assertEquals("Amoxil", intent.getStringExtra("DRUGNAME"));
	}

	@Test
	public void secondBackWithinTwoSecondsExits() {
		activity.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		// Once the 2 s window has passed, the next BACK only shows the toast again; the third
		// press, right after, finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
