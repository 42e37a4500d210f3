/*
 * Copies bundled SQLite files from raw resources into the app's external files directory under
 * "db", opens them, and answers lookups on knowledge points, chapter sections and administrative
 * areas. Each constructor handles one file (knowledgepoint.db, knowledgepoint_point.db or
 * com_area.db). It copies the file when it is absent, or, in the two versioned constructors, when
 * the caller's version is newer than the one kept in UserSession. It then leaves the open handle
 * in the shared static database field. The static query methods build or fetch a helper, read that
 * field through getDatabase, run one query, and close both cursor and database, so every query
 * needs a fresh open first. Constructor failures are swallowed; query failures are printed and
 * yield an empty list, an empty string or null.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AreaBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalDatabaseHelper {

	/**
	 * Set only by getInstance; the other constructors create throwaway helpers and never store
	 * them here.
	 */
	private static LocalDatabaseHelper instance;//本类的一个实例
	/**
	 * Shared by every helper: each constructor and each later getInstance call overwrite it, and
	 * each query method closes it, so the handle is usable only between an open and the query that
	 * follows.
	 */
	private static SQLiteDatabase database;
	/**知识点表*/
	private static String knowledgePointDbName = "knowledgepoint";
	/**
	 * Table read by the knowledge point list methods, which open knowledgepoint_point.db through
	 * getInstance.
	 */
	private static String knowledgePointTable = "knowledge_point";
	private static String sectionTable="section";
	/**知识点表字段*/
	private static String[] knowledgePointColumns = {"id", "grade", "subject" ,"name","pId"};
	/**
	 * Only column read by getKnowledgePointName, which queries the table named by
	 * knowledgePointDbName in knowledgepoint.db.
	 */
	private static String[] knowledgePointNameColumns = {"knowledgePointName"};
	/**
	 * Projection used for both the section and knowledge_point queries; the list methods read
	 * index 0 for ids and index 2 for names.
	 */
	private static String[] sectionColumns = {"id","pId", "name", "grade", "subject", "isDelete" };
	/**区域表名*/
	private static String  areaTable = "com_area";
	/**
	 * Same table name as areaTable: getProvinces and getAreaById use areaTable, while getCities
	 * and getDistricts use this one.
	 */
	private static String  areaTableName = "com_area";
	/**地区表字段*/
	private static String[] areaColumns = {"id", "areaNo", "areaID", "areaPID" ,"areaName", "Levels"};

	/**
	 * 功能描述: 从raw资源拷贝数据库文件到指定目录
	 */
	public LocalDatabaseHelper(Context context){
		InputStream is = null;
		OutputStream os = null;
		try {
			// When storage is not mounted, nothing is opened and database keeps its previous
			// value, which may be null; the user only sees a toast.
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				String dbPath = context.getExternalFilesDir("db").getAbsolutePath();
				//判断目录是否存在,如果不存在,那么创建
				File dirFile = new File(dbPath);
				if(!dirFile.exists()){
					dirFile.mkdirs();
				}
				//判断文件是否存在,如果不存在,那么创建
				File dbFile = new File(dbPath+"/knowledgepoint.db");
				// This constructor copies only when the file is missing and never checks a
				// version, so an existing file is opened as it is.
				if(!dbFile.exists()){
					//从raw资源读取,这个地方是采用字节流的写法,非文本
					is = context.getResources().openRawResource(R.raw.lkdb);
					os = new FileOutputStream(dbFile);
					// Each pass writes exactly count bytes, because a read may fill the buffer
					// only partly; -1 marks the end of the resource.
					byte[] buffer = new byte[8192];
					int count = 0;
					while((count = is.read(buffer))!=-1){
						os.write(buffer,0,count);
					}
					database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				}else{
					database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				}
			}else{
				Toast.makeText(context, "没有sdcard", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

		}finally{
			// Streams are only created on the copy paths, so the null checks cover the branch
			// where the file already existed.
			try {
				if(is!=null)
					is.close();
				if(os!=null)
					os.close();
			} catch (IOException e) {

			}
		}
	}
/**只更新知识点表*/
	public LocalDatabaseHelper(Context context,int vision){
		// Manages knowledgepoint_point.db and compares the caller's version with the number stored
		// through UserSession.getDbVision.
		InputStream is = null;
		OutputStream os = null;
		try {
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
					String dbPath = context.getExternalFilesDir("db").getAbsolutePath();
					//判断目录是否存在,如果不存在,那么创建
					File dirFile = new File(dbPath);
					if(!dirFile.exists()){
						dirFile.mkdirs();
					}
					//判断文件是否存在,如果不存在,那么创建
					File dbPointFile = new File(dbPath+"/knowledgepoint_point.db");
					// A first copy does not store a version. The stored value must therefore
					// already parse as an int on the next call; if parseInt throws, the catch
					// swallows it and database is left unchanged.
					if(!dbPointFile.exists()){
						//从raw资源读取,这个地方是采用字节流的写法,非文本
						is = context.getResources().openRawResource(R.raw.knowledge_point);
						os = new FileOutputStream(dbPointFile);
						byte[] buffer = new byte[8192];
						int count = 0;
						while((count = is.read(buffer))!=-1){
							 os.write(buffer,0,count);
						}
						database = SQLiteDatabase.openOrCreateDatabase(dbPointFile, null);
					}else{
						// 不需要更新
						if(Integer.parseInt(UserSession.getDbVision())>=vision){
							database = SQLiteDatabase.openOrCreateDatabase(dbPointFile, null);
							return;
						}else{//需要更新
							// The new version is recorded only after the copy and open succeed, so a
							// failed copy is retried on the next call.
							dbPointFile.delete();
							// The old file is removed and recreated empty, so the copy below
							// rewrites it from the first byte.
							dbPointFile.createNewFile();
							//从raw资源读取,这个地方是采用字节流的写法,非文本
							is = context.getResources().openRawResource(R.raw.knowledge_point);
							os = new FileOutputStream(dbPointFile);
							byte[] buffer = new byte[8192];
							int count = 0;
							while((count = is.read(buffer))!=-1){
								os.write(buffer,0,count);
							}
							database = SQLiteDatabase.openOrCreateDatabase(dbPointFile, null);
							UserSession.setDbVision(vision+"");
						}
					}
			}else{
				Toast.makeText(context, "没有sdcard", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

		}finally{
			try {
				if(is!=null)
					is.close();
				if(os!=null)
					os.close();
			} catch (IOException e) {

			}
		}
	}
	/**只更新地区表*/
	public LocalDatabaseHelper(Context context,int vision,String tab){
		// Manages com_area.db against a separate version from UserSession.getDbVisionRead; the
		// third argument only selects this constructor.
		InputStream is = null;
		OutputStream os = null;
		try {
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				String dbPath = context.getExternalFilesDir("db").getAbsolutePath();
				//判断目录是否存在,如果不存在,那么创建
				File dirFile = new File(dbPath);
				if(!dirFile.exists()){
					dirFile.mkdirs();
				}
				//判断文件是否存在,如果不存在,那么创建
				File dbPointFile = new File(dbPath+"/com_area.db");
				if(!dbPointFile.exists()){
					//从raw资源读取,这个地方是采用字节流的写法,非文本
					is = context.getResources().openRawResource(R.raw.com_area);
					os = new FileOutputStream(dbPointFile);
					byte[] buffer = new byte[8192];
					int count = 0;
					while((count = is.read(buffer))!=-1){
						os.write(buffer,0,count);
					}
					database = SQLiteDatabase.openOrCreateDatabase(dbPointFile, null);
				}else{
					// 不需要更新
					if(vision<=Integer.parseInt(UserSession.getDbVisionRead())){
						database = SQLiteDatabase.openOrCreateDatabase(dbPointFile, null);
						return;
					}else{//需要更新
						//从raw资源读取,这个地方是采用字节流的写法,非文本
						is = context.getResources().openRawResource(R.raw.com_area);
						// FileOutputStream truncates the existing file here, so the rewrite starts
						// from an empty file without a delete.
						os = new FileOutputStream(dbPointFile);
						byte[] buffer = new byte[8192];
						int count = 0;
						while((count = is.read(buffer))!=-1){
							os.write(buffer,0,count);
						}
						database = SQLiteDatabase.openOrCreateDatabase(dbPointFile, null);
						//存储生成的数据库的版本
						UserSession.setDbVisionRead(vision+"");

					}
				}
			}else{
				Toast.makeText(context, "没有sdcard", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

		}finally{
			try {
				if(is!=null)
					is.close();
				if(os!=null)
					os.close();
			} catch (IOException e) {

			}
		}
	}

	//单例模式
	public static LocalDatabaseHelper getInstance(Context context,int vision){
		// The first call runs the version-checked constructor. Later calls ignore vision and only
		// reopen knowledgepoint_point.db, because the previous query closed the shared handle.
		if (instance == null) {
			instance = new LocalDatabaseHelper(context,vision);
		} else {
			String dbPath = context.getExternalFilesDir("db").getAbsolutePath();
			database = SQLiteDatabase.openOrCreateDatabase(new File(dbPath+"/knowledgepoint_point.db"), null);
		}
		return instance;
	}


    /**
     * 方法功能描述：根据id获取知识点名称
     */
    public static String getKnowledgePointName(Context context, String knowledgepoint_id) {
        // The one-argument constructor opens knowledgepoint.db, replacing whatever handle database
        // held before.
        LocalDatabaseHelper helper = new LocalDatabaseHelper(context);
        SQLiteDatabase db = null;
		Cursor cursor=null;
        // Stays "" when the id has no row or the query throws.
        String knowledgePointName = "";
		try {
			db = helper.getDatabase();
			cursor = db.query(knowledgePointDbName, knowledgePointNameColumns, "id=?", new String[]{knowledgepoint_id}, null, null, null);
            // Only the first matching row is used.
            if (cursor.moveToNext()) {
                knowledgePointName = cursor.getString(cursor.getColumnIndex(knowledgePointNameColumns[0]));
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
        return knowledgePointName;
    }

	/**
	 * 功能描述: 得到一级地区列表
	 */
	public static List<AreaBean> getProvinces(Context context){
		List<AreaBean> alist = new ArrayList<>();
		// Version 2 is the area data version compared with the value from getDbVisionRead.
		LocalDatabaseHelper helper = new LocalDatabaseHelper(context,2,null);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getDatabase();
			// Rows at Levels 1 are returned in table order, with every area column copied into an
			// AreaBean.
			cursor = db.query(areaTable, areaColumns, "Levels=? ", new String[]{"1"}, null, null, null);
			while (cursor.moveToNext()) {
				AreaBean area = new AreaBean();
				area.setId(cursor.getString(cursor.getColumnIndex(areaColumns[0])));
				area.setAreaNo(cursor.getString(cursor.getColumnIndex(areaColumns[1])));
				area.setAreaID(cursor.getString(cursor.getColumnIndex(areaColumns[2])));
				area.setAreaPID(cursor.getString(cursor.getColumnIndex(areaColumns[3])));
				area.setAreaName((cursor.getString(cursor.getColumnIndex(areaColumns[4]))));
				area.setLevels(cursor.getString(cursor.getColumnIndex(areaColumns[5])));
				alist.add(area);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return alist;
	}
	/**
	 * 根据获取的省份根本id获取城市列表数据
	* */
	public  static List<AreaBean> getCities(Context context,String provinceId){
		List<AreaBean> alist = new ArrayList<AreaBean>();
		LocalDatabaseHelper helper = new LocalDatabaseHelper(context,2,null);
		SQLiteDatabase db = null;
		Cursor cursor=null;
		try {
			db= helper.getDatabase();
			// Level 2 rows whose areaPID equals provinceId; a province with no such rows yields an
			// empty list.
			cursor = db.query(areaTableName, areaColumns, "Levels=? and areaPID=? ", new String[]{"2",provinceId}, null, null, null);
			while(cursor.moveToNext()){
				AreaBean area = new AreaBean();
				area.setId(cursor.getString(cursor.getColumnIndex(areaColumns[0])));
				area.setAreaNo(cursor.getString(cursor.getColumnIndex(areaColumns[1])));
				area.setAreaID(cursor.getString(cursor.getColumnIndex(areaColumns[2])));
				area.setAreaPID(cursor.getString(cursor.getColumnIndex(areaColumns[3])));
				area.setAreaName((cursor.getString(cursor.getColumnIndex(areaColumns[4]))));
				area.setLevels(cursor.getString(cursor.getColumnIndex(areaColumns[5])));
				alist.add(area);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return alist;
	}
	/**
	 * 根据获取的城市根本id获取区县列表数据
	 * */
	public   static  List<AreaBean> getDistricts(Context context,String city_id){
		List<AreaBean> alist = new ArrayList<AreaBean>();
		LocalDatabaseHelper helper = new LocalDatabaseHelper(context,2,null);
		SQLiteDatabase db = null;
		Cursor cursor=null;
		try {
			db= helper.getDatabase();
			// Same as getCities, but for Levels 3 rows under the given city_id.
			cursor = db.query(areaTableName, areaColumns, "Levels=? and areaPID=? ", new String[]{"3",city_id}, null, null, null);
			while(cursor.moveToNext()){
				AreaBean area = new AreaBean();
				area.setId(cursor.getString(cursor.getColumnIndex(areaColumns[0])));
				area.setAreaNo(cursor.getString(cursor.getColumnIndex(areaColumns[1])));
				area.setAreaID(cursor.getString(cursor.getColumnIndex(areaColumns[2])));
				area.setAreaPID(cursor.getString(cursor.getColumnIndex(areaColumns[3])));
				area.setAreaName((cursor.getString(cursor.getColumnIndex(areaColumns[4]))));
				area.setLevels(cursor.getString(cursor.getColumnIndex(areaColumns[5])));
				alist.add(area);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return alist;
	}
	/**
	 * 根据省市县id获取地区信息
	 * */
	public   static  AreaBean getAreaById(Context context,String id){
		List<AreaBean> alist = new ArrayList<AreaBean>();
		LocalDatabaseHelper helper = new LocalDatabaseHelper(context,2,null);
		SQLiteDatabase db = null;
		Cursor cursor=null;
		try {
			db= helper.getDatabase();
			// Matches on areaID at any level, so a province, city or district id all resolve.
			cursor = db.query(areaTable, areaColumns, "areaID=? ", new String[]{id}, null, null, null);
			while(cursor.moveToNext()){
				AreaBean area = new AreaBean();
				area.setId(cursor.getString(cursor.getColumnIndex(areaColumns[0])));
				area.setAreaNo(cursor.getString(cursor.getColumnIndex(areaColumns[1])));
				area.setAreaID(cursor.getString(cursor.getColumnIndex(areaColumns[2])));
				area.setAreaPID(cursor.getString(cursor.getColumnIndex(areaColumns[3])));
				area.setAreaName((cursor.getString(cursor.getColumnIndex(areaColumns[4]))));
				area.setLevels(cursor.getString(cursor.getColumnIndex(areaColumns[5])));
				alist.add(area);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		// Returns the first row found, or null when the id matches nothing or the query failed.
		return alist.size()==0? null :alist.get(0);
	}

	public static List getSectionNames(Context context, String pId, String subject, String grade){
		// Version 11 is checked only if no singleton exists yet; otherwise knowledgepoint_point.db
		// is reopened without a check.
		LocalDatabaseHelper helper = getInstance(context,11);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		list.clear();
		try {
			db = helper.getDatabase();
			// Only rows with isDelete "0" are kept, sorted by orderNumber, which SQLite can sort
			// on even though it is not in the projection.
			cursor = db.query(sectionTable, sectionColumns,
					"pId=? and subject=? and grade=? and isDelete=?", new String[]{
							pId, subject, grade, "0" }, null, null, "orderNumber ASC");
			while (cursor.moveToNext()) {
				// Index 2 of sectionColumns is the name column.
				list.add(cursor.getString(cursor.getColumnIndex(sectionColumns[2])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	public static List getSectionNamesWithHeader(Context context, String pId, String subject, String grade,String sectionNumber) {
		LocalDatabaseHelper helper = getInstance(context,11);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		list.clear();
		// The caller's header comes first, so section names start at index 1: a header plus two
		// sections gives a list of size 3.
		list.add(sectionNumber);
		try {
			db = helper.getDatabase();
			cursor = db.query(sectionTable, sectionColumns,
					"pId=? and subject=? and grade=? and isDelete=?", new String[]{
							pId, subject, grade,"0" }, null, null, "orderNumber ASC");
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex(sectionColumns[2])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	public static String getKnowledgePointNames(Context context,String knowledgePointIds){
		String knowledgePointNames = "";
		StringBuffer sb = new StringBuffer();
		// Example: "12,34" yields the names for 12 and 34 joined by a comma. "12," splits to one
		// element because split drops trailing empties, and "" gives one empty element, which
		// returns "" without a lookup.
		String[] knowledgePoints = knowledgePointIds.split(",");
		if(knowledgePoints.length==1){
			knowledgePointNames = TextUtils.isEmpty(knowledgePoints[0])?"":LocalDatabaseHelper.getKnowledgePointName(context,knowledgePoints[0]);
		}else{
			// Each id opens and closes knowledgepoint.db through getKnowledgePointName. An id with
			// no row contributes "", so the commas keep their positions.
			for (int i = 0; i < knowledgePoints.length; i++) {
				if(i==knowledgePoints.length-1){
					sb.append(LocalDatabaseHelper.getKnowledgePointName(context,knowledgePoints[i]));
				}else{
					sb.append(LocalDatabaseHelper.getKnowledgePointName(context,knowledgePoints[i])).append(",");
				}
			}
			knowledgePointNames = sb.toString();
		}
		return knowledgePointNames;
	}
	public static List getSectionIds(Context context, String pId, String subject, String grade){
		LocalDatabaseHelper helper = getInstance(context,11);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		list.clear();
		try {
			db = helper.getDatabase();
			// Same filter and order as getSectionNames, so for equal arguments the ids here line
			// up by position with those names.
			cursor = db.query(sectionTable, sectionColumns,
					"pId=? and subject=? and grade=? and isDelete=?", new String[]{
							pId, subject, grade, "0" }, null, null, "orderNumber ASC");
			while (cursor.moveToNext()) {
				// Index 0 of sectionColumns is id.
				list.add(cursor.getString(cursor.getColumnIndex(sectionColumns[0])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	//得到知识点表中指定条件的名称集合
	public static List getKnowledgePointSectionNames(Context context, String pId, String subject, String grade){
		LocalDatabaseHelper helper = getInstance(context,11);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		list.clear();
		try {
			db = helper.getDatabase();
			// Same filter as the section queries, applied to knowledge_point with the section
			// projection.
			cursor = db.query(knowledgePointTable, sectionColumns,
					"pId=? and subject=? and grade=? and isDelete=?", new String[]{
							pId, subject, grade,"0" }, null, null, "orderNumber ASC");
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex(sectionColumns[2])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	public static List getKnowledgePointSectionNamesWithHeader(Context context, String pId, String subject, String grade) {
		LocalDatabaseHelper helper = getInstance(context,11);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		list.clear();
		// The header is whatever EducationDataUtils.subjectNameOf returns for the subject code,
		// placed before the names.
		String sectionNumber = EducationDataUtils.subjectNameOf(subject);
		list.add(sectionNumber);
		try {
			db = helper.getDatabase();
			cursor = db.query(knowledgePointTable, sectionColumns,
					"pId=? and subject=? and grade=? and isDelete=? ", new String[]{
							pId, subject, grade,"0" }, null, null, "orderNumber ASC");
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex(sectionColumns[2])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	//得到指定科目相对应的章节的id集合
	public static List getKnowledgePointIds(Context context, String pId, String subject, String grade){
		LocalDatabaseHelper helper = getInstance(context,11);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		list.clear();
		try {
			db = helper.getDatabase();
			// Same query as getKnowledgePointSectionNames, so the returned ids pair by position
			// with those names.
			cursor = db.query(knowledgePointTable, sectionColumns,
					"pId=? and subject=? and grade=? and isDelete=?", new String[]{
							pId, subject, grade,"0" }, null, null, "orderNumber ASC");
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex(sectionColumns[0])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	/**
	 * 功能描述: 获取数据库实例
	 */
	public SQLiteDatabase getDatabase(){
		// Returns the static handle last set by any constructor or getInstance. It may already be
		// closed by an earlier query, or null if nothing was ever opened.
		return database;
	}
}
