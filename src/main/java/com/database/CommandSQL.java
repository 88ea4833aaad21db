/*
 * Builds SQLite query strings over the drug_name table for the adapter to run with rawQuery.
 * Arguments are pasted straight into the text, so callers decide their form: the id lookup expects
 * a bare number, while the letter queries take a prefix and a type that end up inside quotes.
 */
package com.database;

public class CommandSQL {

	/**
	 * The id is appended unquoted, so "12" gives "... WHERE _id =12".
	 */
	public static String get_drugname(String id) {
		// query command

		String sql = "SELECT * FROM drug_name  WHERE "
				+ DBAdapterSQLite.DB_COLUMN_ID + " =" + id;
		return sql;
	}

	// auto complete , get generic drug and trade drug name
	public static String get_search_drug(String key_auto) {
		// escape single quotes so the typed text stays inside the string literal
		String key = key_auto == null ? null : key_auto.replace("'", "''");
		// query command
		String sql = "SELECT _id,drugname,df,typedrug From drug_name WHERE "
				+ DBAdapterSQLite.DB_COLUMN_DRUGNAME + " LIKE '" + key
				+ "%' LIMIT 50 ";
		return sql;
	}

	/**
	 * Selects names whose first character is no letter A to Z, such as names starting with a
	 * digit. SQLite LIKE ignores ASCII case by default, so lowercase initials are excluded too.
	 */
	public static String get_drug_notaz(String typedrug) {
		// query command
		String sql = "SELECT * FROM drug_name "
				+ "WHERE drugname  NOT LIKE 'A%' "
				+ "AND drugname  NOT LIKE 'B%' "
				+ "  AND drugname  NOT LIKE 'C%' "
				+ "   AND drugname  NOT LIKE 'D%' "
				+ "   AND drugname  NOT LIKE 'E%' "
				+ "   AND drugname  NOT LIKE 'F%' "
				+ "    AND drugname  NOT LIKE 'G%' "
				+ " AND drugname  NOT LIKE 'H%' " + " AND drugname  NOT LIKE 'I%' "
				+ "AND drugname  NOT LIKE 'J%' " + "   AND drugname  NOT LIKE 'K%' "
				+ "AND drugname  NOT LIKE 'L%' " + "AND drugname  NOT LIKE 'M%' "
				+ "AND drugname  NOT LIKE 'N%' " + "   AND drugname  NOT LIKE 'O%' "
				+ "AND drugname  NOT LIKE 'P%' "
				+ " AND drugname  NOT LIKE 'Q%' " + "AND drugname  NOT LIKE 'R%' "
				+ "AND drugname  NOT LIKE 'S%' " + "AND drugname  NOT LIKE 'T%' "
				+ "AND drugname  NOT LIKE 'U%' " + "AND drugname  NOT LIKE 'V%' "
				+ "AND drugname  NOT LIKE 'W%' "
				+ " AND drugname  NOT LIKE 'X%' " + "AND drugname  NOT LIKE 'Y%' "
				+ "AND drugname  NOT LIKE 'Z%' " + "AND typedrug =  '" + typedrug
				+

				"' ORDER BY drugname";

		return sql;
	}

	/**
	 * For alphabet "B" and typedrug "g", the string ends with "drugname LIKE 'B%' AND typedrug =
	 * 'g' ORDER BY drugname".
	 */
	public static String get_drug_az(String alphabet, String typedrug) {

		// query command
		String sql = "SELECT * FROM  drug_name  WHERE  drugname LIKE  '"
				+ alphabet + "%' " + "AND typedrug =  '" + typedrug + "' "
				+ "ORDER BY drugname";

		return sql;
	}
}
