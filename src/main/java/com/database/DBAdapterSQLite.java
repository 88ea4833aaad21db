package com.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.bean.DrugBean;
import com.drug_res.CommonResource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Serves a prebuilt SQLite file shipped in assets and copied once to DB_PATH. onCreate and
 * onUpgrade stay empty because the schema comes from that file.
 */
public class DBAdapterSQLite extends SQLiteOpenHelper {

	public static String DB_PATH = "/data/data/com.jalneria/databases/";
	public static String DB_NAME = "yayoudb.db";
	public static String DB_TABLE_NAME="drug_name";
	public static String DB_COLUMN_ID="_id";
	public static String DB_COLUMN_DRUGID="id_drug";
	public static String DB_COLUMN_DRUGNAME="drugname";
	public static String DB_COLUMN_TYPEDRUG="typedrug";
	public static String DB_COLUMN_DF="df";
	public static final String DB_TABLE_DRUGNAME="drug_name";
	
	
	private SQLiteDatabase myDataBase;
	private String TAG = "DBAdapterSQLite";

	private final Context myContext;
    
    
   
    

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DBAdapterSQLite(Context context) {
		// Version 1 is fixed, and onUpgrade does nothing, so raising it would not replace the
		// copied file.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}	

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException{

		boolean dbExist = checkDataBase();

		if(dbExist){
			//do nothing - database already exist
			
		}else{

			//By calling this method and empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
			this.getReadableDatabase().close();

			try {
				copyDataBase();
			} catch (IOException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		try{
			String myPath = DB_PATH + DB_NAME;
			// Existence is tested by opening the file. A missing or unopenable file raises
			// SQLiteException and counts as absent, which triggers a fresh copy over it.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

		}catch(SQLiteException e){
			//database does't exist yet.
		}
		if(checkDB != null){
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * */
	public void copyDataBase() throws IOException{
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		OutputStream myOutput = null;
		try {
			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;
			//Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);

			//transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[2048];
			int length;
			// read returns -1 at end of stream, and the >0 test stops there.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			//Close the streams, also when the copy fails
			try {
				if (myOutput != null) myOutput.close();
			} finally {
				myInput.close();
			}
		}

	}

	public void openDataBase() throws SQLException{

		//Open the database
		String myPath = DB_PATH + DB_NAME;
		// Must run before the query methods; they return null while myDataBase is still null.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {
	    	// Closes the directly opened handle as well as any handle the helper itself opened.
	    	if(myDataBase != null)
	    		myDataBase.close();
    		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

		public Cursor select_drug_name(){
			String sql="select* from drug_name";
			Cursor mCursor=myDataBase.rawQuery(sql, null);
			return mCursor;
		}

		/**
		 * Returns three parallel lists: ids, names and dose forms. Slot 0 of each holds names
		 * starting with no A to Z letter. Slot i≥1 holds names starting with alphabets[i], so
		 * alphabets[0] is never queried. Returns null if the database was not opened.
		 */
		public  ArrayList<ArrayList<String[]>>get_drug_name_list(String typedrug){
			ArrayList<ArrayList<String[]>>resultList=new ArrayList<ArrayList<String[]>>();
			ArrayList<String[]>resultList_id=new ArrayList<String[]>();
			ArrayList<String[]>resultList_drugname=new ArrayList<String[]>();
			ArrayList<String[]>resultList_df=new ArrayList<String[]>();
			
			if(myDataBase!=null){
				
				String []alphabets;
				// Only "g" selects the generic alphabet; any other value uses the trade one. A
				// null typedrug throws here.
				if(typedrug.equals("g")){
					alphabets=CommonResource.get_generic_alphabet();
				}else{
					alphabets=CommonResource.get_trade_alphabet();
				}
				
				
				
				
				int num = alphabets.length;
				
				String sql =CommandSQL.get_drug_notaz(typedrug);
				Cursor cursor1 = myDataBase.rawQuery(sql, null);
				int numRow = cursor1.getCount();
				// Arrays are sized from getCount, so k stays below numRow. With no rows an empty
				// array is still added to keep slots aligned with alphabets.
				String []id_arr1=new String[numRow];
				String []drugname_arr1=new String[numRow];
				String []df_arr1=new String[numRow];
				if (numRow > 0) {
					int k=0;
	               while (cursor1.moveToNext()) {
	            	   
						
						String id = cursor1.getString(cursor1.getColumnIndex(DB_COLUMN_ID));
						String drugname = cursor1.getString(cursor1.getColumnIndex(DB_COLUMN_DRUGNAME));
						String df = cursor1.getString(cursor1.getColumnIndex(DB_COLUMN_DF));
						id_arr1[k]=id;
						drugname_arr1[k]=drugname;
						df_arr1[k]=df;
						k++;
						
					
						
					}
				}
				resultList_id.add(id_arr1);
				resultList_drugname.add(drugname_arr1);
				resultList_df.add(df_arr1);
				
				cursor1.close();
				// Starts at 1 because slot 0 was filled by the non-letter query above. An alphabet
				// of 27 entries yields 27 slots per list.
				for (int i =1; i < num; i ++) {
					
					 sql = CommandSQL.get_drug_az(alphabets[i], typedrug);
					Cursor cursor = myDataBase.rawQuery(sql, null);
					int numRow1 = cursor.getCount();
					String []id_arr=new String[numRow1];
					String []drugname_arr=new String[numRow1];
					String []df_arr=new String[numRow1];
					
					
					if (numRow1 > 0) {
						int j=0;
		               while (cursor.moveToNext()) {
		            	   
							
							String id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
							String drugname = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
							String df = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DF));
							id_arr[j]=id;
							drugname_arr[j]=drugname;
							df_arr[j]=df;
							j++;
							
						
							
						}
					}
					resultList_id.add(id_arr);
					resultList_drugname.add(drugname_arr);
					resultList_df.add(df_arr);
					cursor.close();
					
				}
				resultList.add(resultList_id);
				resultList.add(resultList_drugname);
				resultList.add(resultList_df);
			}else{
				resultList= null;
			}
			return resultList;
		}
		
		/**
		 * Returns the name and dose form of the drug_name row whose _id is id, or a bean with null
		 * fields when there is none. Returns null if the database was not opened.
		 */
		public DrugBean get_drugname(String id) {
			if (myDataBase == null) {
				return null;
			}
			DrugBean bean = new DrugBean();
			Cursor cursor = myDataBase.rawQuery(CommandSQL.get_drugname(id), null);
			if (cursor.moveToFirst()) {
				bean.setDrugname(cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME)));
				bean.setDoseform(cursor.getString(cursor.getColumnIndex(DB_COLUMN_DF)));
			}
			cursor.close();
			return bean;
		}

		/**
		 * Returns up to 50 prefix matches. When none match, the list holds one placeholder bean
		 * with an empty id, the fixed message as name, "-" as dose form and a null typedrug, so it
		 * is never empty. Returns null if the database was not opened.
		 */
		public ArrayList<DrugBean> get_list_drug(String key_auto) {
		
			String sql = CommandSQL.get_search_drug(key_auto);
			ArrayList<DrugBean> resultList = new ArrayList<DrugBean>();
					
			if (myDataBase != null) {
				Cursor cursor = myDataBase.rawQuery(sql, null);
				int numRow = cursor.getCount();
				if (numRow > 0) {
	               while (cursor.moveToNext()) {
					DrugBean bean = new DrugBean();
					
					String id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
					String drugname = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
					String typedrug = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TYPEDRUG));
					String df = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DF));
				
					bean.setDrugId(id);
					bean.setDrugname(drugname);
					bean.setTypedrug(typedrug);
					bean.setDoseform(df);
					resultList.add(bean);
					
				}
				} else {
					DrugBean bean = new DrugBean();
					String empty_str = "ไม่พบข้อมูล";
					bean.setDrugId("");
					bean.setDrugname(empty_str);					
					bean.setDoseform("-");					
					resultList.add(bean);
				}
				cursor.close();
			} else {
				resultList = null;
			}
			return resultList;
		}
      
}
