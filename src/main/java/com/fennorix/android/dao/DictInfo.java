/*
 * Stores code-to-value dictionary entries in a LitePal table; getDictInfoVal returns the value of
 * the first row with the given dictCode, or "" when no row matches or the query fails.
 */
package com.fennorix.android.dao;

import org.litepal.crud.DataSupport;

import java.util.List;

public class DictInfo  extends DataSupport{
	private String dictCode;
	private String dictVal;
	public static String getDictInfoVal(String dictCode) {
		String dictVal = "";
		try {
			List<DictInfo> dictInfos = DataSupport.where("dictCode = ?", dictCode).find(DictInfo.class);
			dictVal = dictInfos.get(0).getDictVal();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dictVal;
	}
	
	public String getDictCode() {
		return dictCode;
	}

	public String getDictVal() {
		return dictVal;
	}

	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}

	public void setDictVal(String dictVal) {
		this.dictVal = dictVal;
	}
}
