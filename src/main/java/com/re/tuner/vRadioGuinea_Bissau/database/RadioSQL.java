/*
 * Creates the stations table from one field list and inserts parsed items into it, so the schema
 * and the insert always use the same columns. onCreate builds the CREATE TABLE statement from
 * ITEM_FIELDS plus three bookkeeping columns, and insert copies those same fields out of an item
 * map. The database is opened lazily by getWritableDatabase on the first insert, which runs
 * onCreate if the file is new.
 */
package com.re.tuner.vRadioGuinea_Bissau.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The app's own station table: one row per item the import inserts.
 */
public class RadioSQL extends SQLiteOpenHelper {
	private static final String TABLE_NAME = "stations";
	// Every field a folder or station item can carry.
	private static final String[] ITEM_FIELDS = { "type", "sid", "title", "accessurl", "suffix", "flag", "icon",
			"genreid", "genrename", "locationid", "locationname", "cityid", "cityname", "description",
			"streaminglang", "bandwidth", "nextcstation" };

	public RadioSQL(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT";
		for (String field : ITEM_FIELDS) {
			sql += ", " + field + " TEXT";
		}
		db.execSQL(sql + ", mark1 TEXT, mark2 TEXT, belongurltype TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * belongURLType is the key of the item's level: "Root.xml" or its folder's accessurl.
	 */
	public void insert(HashMap<String, String> item, String mark1, String mark2, String belongURLType) {
		ContentValues values = new ContentValues();
		for (String field : ITEM_FIELDS) {
			// A field absent from the map is stored as null, because HashMap.get returns null for
			// it.
			values.put(field, item.get(field));
		}
		values.put("mark1", mark1);
		values.put("mark2", mark2);
		values.put("belongurltype", belongURLType);
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}
}
