package com.drug_res;

/**
 * Fixed lookup tables. The alphabets have 27 entries: slot 0 labels the names that start with
 * no letter A to Z, then "A" to "Z". A drug's df column is the index into get_df_all().
 */
public class CommonResource {

	private static final String[] alphabet = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private static final String[] df_all = { "Tablet", "Capsule", "Syrup", "Injection", "Cream" };

	public static String[] get_generic_alphabet() {
		return alphabet.clone();
	}

	public static String[] get_trade_alphabet() {
		return alphabet.clone();
	}

	public static String[] get_df_all() {
		return df_all.clone();
	}
}
