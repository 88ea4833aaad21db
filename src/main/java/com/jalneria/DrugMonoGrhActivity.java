package com.jalneria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bean.DrugBean;
import com.database.DBHelper;
import com.drug_res.CommonResource;

/**
 * Drug details: the name and the dose form name of the drug_name row whose _id is the extra ID.
 */
public class DrugMonoGrhActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drugmonogrh);
		String id_drug = getIntent().getExtras().getString("ID");
		DrugBean bean = DBHelper.get_drugname(this, id_drug);
		String df_name = CommonResource.get_df_all()[Integer.parseInt(bean.getDoseform())];
		((TextView) findViewById(R.id.drugname)).setText(bean.getDrugname());
		((TextView) findViewById(R.id.doseform)).setText(df_name);
	}
}
