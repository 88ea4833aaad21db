/*
 * Static entry points that each build a fresh adapter, open the database, run one query and close
 * it again. connectDB first copies the bundled database from assets when the device path holds
 * none, and failures surface as an Error.
 */
package com.database;

import android.content.Context;

import com.bean.DrugBean;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

public class DBHelper {
	/**
	 * Must run before openDataBase, which opens the file at the fixed path directly and throws if
	 * no copy exists there.
	 */
	private static DBAdapterSQLite connectDB(Context mContext) {
		DBAdapterSQLite myDbHelper = new DBAdapterSQLite(mContext);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		return myDbHelper;
	}

	public static ArrayList<DrugBean> get_list_drug(Context mContext,
			String key_auto) {
		DBAdapterSQLite myDbHelper = connectDB(mContext);
		try {
			myDbHelper.openDataBase();
			ArrayList<DrugBean> drugArr = myDbHelper.get_list_drug(key_auto);
			myDbHelper.close();
			return drugArr;	
		} catch (SQLException sqle) {
			throw new Error("Unable to open database2");
		}

	}
	
	public static DrugBean get_drugname(Context mContext, String id) {
		DBAdapterSQLite myDbHelper = connectDB(mContext);
		try {
			myDbHelper.openDataBase();
			DrugBean drug = myDbHelper.get_drugname(id);
			myDbHelper.close();
			return drug;
		} catch (SQLException sqle) {
			throw new Error("Unable to open database2");
		}

	}

	/**
	 * The result holds three lists of ids, names and dose forms; index 0 of each is the non-letter
	 * bucket, and later indexes follow alphabets[1..].
	 */
	public static ArrayList<ArrayList<String[]>> get_drug_name_list(Context mContext,
			String typedrug) {
		DBAdapterSQLite myDbHelper = connectDB(mContext);
		try {
			myDbHelper.openDataBase();
			ArrayList<ArrayList<String[]>> drugArr = myDbHelper.get_drug_name_list(typedrug);
			myDbHelper.close();
			return drugArr;	
		} catch (SQLException sqle) {
			throw new Error("Unable to open database2");
		}

	}
	
	
}
