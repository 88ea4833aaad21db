/*
 * Starts the details screen on a real database and checks that drug ID 4 shows its name and its
 * dose form name.
 */
package com.jalneria;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.database.DBAdapterSQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrugMonoGrhActivityTest {

	@Test
	public void showsNameAndDoseFormOfTheGivenDrug() {
		DBAdapterSQLite.DB_PATH = RuntimeEnvironment.getApplication()
				.getDatabasePath(DBAdapterSQLite.DB_NAME).getParent() + "/";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugMonoGrhActivity.class)
				.putExtra("ID", "4").putExtra("DRUGNAME", "Cetirizine");
		DrugMonoGrhActivity activity = Robolectric.buildActivity(DrugMonoGrhActivity.class, intent).setup().get();
		assertEquals("Cetirizine", ((TextView) activity.findViewById(R.id.drugname)).getText().toString());
		// Syrup is entry 2 of get_df_all, so this row's df column holds 2; the activity indexes
		// with Integer.parseInt of it.
		assertEquals("Syrup", ((TextView) activity.findViewById(R.id.doseform)).getText().toString());
	}
}
