/*
 * Tests the search screen: search types into the box, lets the 1 s pause pass, then waits on the
 * Future in searchPending and idles the main looper so the result posted back from the executor is
 * in the list. Rows are built through the adapter to read the drug and dose form texts.
 */
package com.jalneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DBAdapterSQLite;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YaAndYouActivityTest {

	private YaAndYouActivity activity;
	private ListView list;

	@Before
	public void start() {
		DBAdapterSQLite.DB_PATH = RuntimeEnvironment.getApplication()
				.getDatabasePath(DBAdapterSQLite.DB_NAME).getParent() + "/";
		activity = Robolectric.buildActivity(YaAndYouActivity.class).setup().get();
		list = activity.findViewById(R.id.list_drug);
	}

	/** Types the text, waits the 1 s pause and lets the search executor finish; false if none ran. */
	private boolean search(String text) throws Exception {
		((AutoCompleteTextView) activity.findViewById(R.id.autocomplete_drug)).setText(text);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Field pending = YaAndYouActivity.class.getDeclaredField("searchPending");
		pending.setAccessible(true);
		// searchPending is private, read by reflection; null means the typing scheduled no search.
		Future<?> task = (Future<?>) pending.get(activity);
		if (task == null) {
			return false;
		}
		// get blocks until the background search ends; the following idle runs what it posted to
		// the UI thread.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	private String row(int position, int id) {
		// A null convertView inflates a fresh row each time.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void searchListsGenericAndTradePrefixMatchesWithDoseForm() throws Exception {
		assertTrue(search("amox"));
		// Prefix matches come from both generic and trade names: Amoxicillin, then Amoxil.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Amoxicillin", row(0, R.id.drugname));
		assertEquals("Capsule", row(0, R.id.doseform));
		assertEquals("Amoxil", row(1, R.id.drugname));
		// Results hide the background layout; cancel shows it again.
		assertEquals(View.GONE, activity.findViewById(R.id.layout_bg).getVisibility());
	}

	@Test
	public void noMatchListsOneRowAndBlankInputSearchesNothing() throws Exception {
		// Blank text schedules nothing, so the list has no adapter yet.
		assertFalse(search("   "));
		assertNull(list.getAdapter());
		assertTrue(search("Xyz"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("ไม่พบข้อมูล", row(0, R.id.drugname));
		// The dash is not a key of the dose form map, so it shows as it is.
		assertEquals("-", row(0, R.id.doseform));
	}

	@Test
	public void cancelEmptiesBoxAndListAndShowsBackground() throws Exception {
		search("Zy");
		activity.findViewById(R.id.cancelButton).performClick();
		assertEquals("", ((TextView) activity.findViewById(R.id.autocomplete_drug)).getText().toString());
		// The list keeps an adapter, now with no rows.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bg).getVisibility());
	}

	@Test
	public void tapOnMatchOpensDetailsAndOnNoMatchRowOpensNothing() throws Exception {
		search("Tyl");
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrugMonoGrhActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("8", intent.getStringExtra("ID"));
		assertEquals("Tylenol", intent.getStringExtra("DRUGNAME"));

		search("Xyz");
		list.performItemClick(null, 0, 0);
		// The no-match row starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void secondBackWithinTwoSecondsExits() {
		activity.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Waiting the full 2000 ms ends the window, so the next press counts as a first one again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
