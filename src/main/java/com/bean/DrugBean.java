/*
 * Holds one drug record's id, name, dose form and drug type, which the database adapter fills from
 * drug_name rows.
 */
package com.bean;

public class DrugBean {
	/**
	 * These three fields are package-private, so com.bean code can read them directly, but
	 * typedrug only through its accessors.
	 */
	String drugid, drugname, doseform;
	private String typedrug;

	public String getDrugId() {
		return drugid;
	}

	public void setDrugId(String drugid) {
		this.drugid = drugid;
	}

	public String getDrugname() {
		return drugname;
	}

	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public String getDoseform() {
		return doseform;
	}

	public void setDoseform(String doseform) {
		this.doseform = doseform;
	}

	public String getTypedrug() {
		return typedrug;
	}

	public void setTypedrug(String typedrug) {
		this.typedrug = typedrug;
	}

}
