/*
 * Runs DBHelper against a real SQLite file under Robolectric: each test points DBAdapterSQLite at
 * the app's database folder, then checks a drug search and the alphabet-sliced name lists.
 */
package com.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private Context context;

	@Before
	public void pointAtThisMachine() {
		context = RuntimeEnvironment.getApplication();
		// DB_PATH is joined straight to DB_NAME, hence the trailing slash.
		DBAdapterSQLite.DB_PATH = context.getDatabasePath(DBAdapterSQLite.DB_NAME).getParent() + "/";
	}

	@Test
	public void assetIsCopiedOnFirstStartOnlyAndLaterStartsReuseIt() {
		assertEquals(1, DBHelper.get_list_drug(context, "Brufen").size());
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(DBAdapterSQLite.DB_PATH + DBAdapterSQLite.DB_NAME,
				null, SQLiteDatabase.OPEN_READWRITE);
		// Edits the file on disk directly; the next search sees the new name only if DBHelper
		// opens this same file and does not copy the asset again.
		copy.execSQL("UPDATE drug_name SET drugname = ? WHERE drugname = ?", new Object[] { "Brufen 400", "Brufen" });
		copy.close();
		// Searching Brufen still finds Brufen 400, so the match is on the start of the name.
		assertEquals("Brufen 400", DBHelper.get_list_drug(context, "Brufen").get(0).getDrugname());
	}

	@Test
	public void genericNamesFillTheGenericAlphabetSlots() {
		ArrayList<ArrayList<String[]>> lists = DBHelper.get_drug_name_list(context, "g");
		// Index 1 holds one entry per alphabet slot, 27 in all; slot 0 is empty here and slot 3 is
		// C.
		ArrayList<String[]> names = lists.get(1);
		assertEquals(27, names.size());
		assertEquals(0, names.get(0).length);
		assertArrayEquals(new String[] { "Amoxicillin" }, names.get(1));
		assertArrayEquals(new String[] { "Cefuroxime", "Cetirizine" }, names.get(3));
		// lists.get(2) runs parallel to the names, one code per name in the same order.
		assertArrayEquals(new String[] { "3", "2" }, lists.get(2).get(3));
	}
}
