/*
 * Checks the whole import path end to end: installStations writes a station file into the app's
 * lib folder, creating the activity runs the import, and the test reads the stations table back in
 * _id order. The expected rows show the import's rules: top-level stations under Root.xml sorted
 * by title, then each folder as a type 0 item keyed by its name, then its stations, also by title,
 * with bandwidth trimmed from "64kbps" to "64k".
 */
package com.re.tuner.vRadioGuinea_Bissau;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.re.tuner.vRadioGuinea_Bissau.database.RadioSQL;
import com.re.tuner.vRadioGuinea_Bissau.parser.SOName;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Does the installer's part: the bundled station file in the app's lib folder, here with two
	 * top-level stations and two in the folder "Gabu's".
	 */
	public static File installStations(Context context) throws IOException {
		// The target is the lib folder beside filesDir, under the app's data directory.
		File lib = new File(context.getFilesDir().getParentFile(), "lib/" + SOName.SO_FNAME);
		lib.getParentFile().mkdirs();
		// Files.copy without REPLACE_EXISTING throws if the target already exists, so this runs
		// once per fresh app directory.
		Files.copy(Paths.get("src/main/jniLibs/armeabi", SOName.SO_FNAME), lib.toPath());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(lib.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Each row is title, dir1 folder and bandwidth; both the empty and the null dir1 come out
		// top-level in the expected rows.
		String[][] stations = { { "Rock & Roll 'FM'", "", "128kbps" }, { "Bissau Radio", null, "64kbps" },
				{ "Gabu B", "Gabu's", "32kbps" }, { "Gabu A", "Gabu's", "48kbps" } };
		for (String[] station : stations) {
			ContentValues values = new ContentValues();
			values.put("title", station[0]);
			values.put("dir1", station[1]);
			values.put("bandwidth", station[2]);
			values.put("url", "http://radio/" + station[2]);
			db.insert(SOName.SO_TNAME, null, values);
		}
		db.close();
		return lib;
	}

	@Test
	public void startImportsBundledStations() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		installStations(context);
		Robolectric.buildActivity(MainActivity.class).setup();

		Cursor cur = new RadioSQL(context, "radioMexican").getReadableDatabase().rawQuery(
				"SELECT belongurltype, type, title, accessurl, bandwidth FROM stations ORDER BY _id", null);
		String rows = "";
		while (cur.moveToNext()) {
			rows += cur.getString(0) + "|" + cur.getString(1) + "|" + cur.getString(2) + "|" + cur.getString(3) + "|"
					+ cur.getString(4) + "\n";
		}
		assertEquals("Root.xml|1|Bissau Radio|http://radio/64kbps|64k\n"
				+ "Root.xml|1|Rock & Roll 'FM'|http://radio/128kbps|128k\n"
				+ "Root.xml|0|Gabu's|Gabu's|null\n"
				+ "Gabu's|1|Gabu A|http://radio/48kbps|48k\n"
				+ "Gabu's|1|Gabu B|http://radio/32kbps|32k\n", rows);
	}
}
