/*
 * Exercises ParserXmlData and SOTools against the station file from
 * MainActivityTest.installStations. It covers the XML text built for each level, cursor cleanup,
 * the empty result when no file exists, the row dump to System.out, and reading a more-apps XML
 * file.
 */
package com.re.tuner.vRadioGuinea_Bissau.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.re.tuner.vRadioGuinea_Bissau.MainActivityTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void listsTopLevelThenOneFolder() throws IOException {
		MainActivityTest.installStations(context);
		ParserXmlData parser = new ParserXmlData(context);

		String root = parser.getDataSO("Root.xml");
		// The root level counts three items (two stations and one folder) and four stations in
		// total, folder contents included.
		assertTrue(root.contains("<citem>3</citem>\r\n<cstations>4</cstations>"));
		// Titles are escaped for XML: & becomes &amp; and ' becomes &apos;.
		assertTrue(root.contains("<title>Rock &amp; Roll &apos;FM&apos;</title>"));
		// The folder item carries its name as accessurl, which is the key the next getDataSO call
		// uses, and its station count as nextcstation.
		assertTrue(root.contains("<item type=\"0\">\r\n<sid>10000</sid>\r\n<title>Gabu&apos;s</title>\r\n"
				+ "<accessurl>Gabu&apos;s</accessurl>\r\n<nextcstation>2</nextcstation>"));

		String folder = parser.getDataSO("Gabu's");
		assertTrue(folder.contains("<citem>2</citem>\r\n<cstations>2</cstations>"));
		assertTrue(folder.contains("<title>Gabu A</title>"));
		assertFalse(folder.contains("Bissau Radio"));
		parser.closeSqliteDatabase();
	}

	@Test
	public void closesFolderCursor() throws IOException {
		File lib = MainActivityTest.installStations(context);
		List<SQLiteCursor> cursors = new ArrayList<SQLiteCursor>();
		// The cursor factory records every cursor the query opens, so the test can check that
		// getXMLString closes them.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(lib.getPath(), (database, driver, table, query) -> {
			SQLiteCursor cursor = new SQLiteCursor(driver, table, query);
			cursors.add(cursor);
			return cursor;
		}, SQLiteDatabase.OPEN_READONLY);
		assertTrue(SOTools.getXMLString("Gabu's", db).contains("<title>Gabu B</title>"));
		db.close();
		assertEquals(1, cursors.size());
		assertTrue(cursors.get(0).isClosed());
	}

	@Test
	public void listsNothingWithoutDatabase() {
		// Without installStations there is no station file, and getDataSO returns an empty string
		// rather than throwing.
		assertEquals("", new ParserXmlData(context).getDataSO("Root.xml"));
	}

	@Test
	public void dumpsOneLinePerRow() throws IOException {
		File lib = MainActivityTest.installStations(context);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(lib.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		PrintStream out = System.out;
		ByteArrayOutputStream dump = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so later tests still print
		// normally.
		System.setOut(new PrintStream(dump, true));
		try {
			SOTools.testquery(db);
		} finally {
			System.setOut(out);
			db.close();
		}
		String[] lines = dump.toString().split("\n");
		assertEquals(4, lines.length);
		// Each line is the row's columns joined by commas, with nulls printed as null and the
		// empty dir1 as nothing.
		assertEquals("1,null,Rock & Roll 'FM',null,null,null,null,http://radio/128kbps,null,null,128kbps,,null,null", lines[0]);
	}

	@Test
	public void readsMoreAppsFile() throws IOException {
		File file = new File(context.getFilesDir(), ParserXmlData.MOREAPPS_XML_FILE);
		Files.write(file.toPath(), ("<items><item type=\"1\"><title>News &amp; Talk</title><accessurl>market://a</accessurl></item>"
				+ "<item type=\"1\"><title>Music</title><accessurl>market://b</accessurl></item></items>").getBytes("UTF-8"));
		ParserXmlData parser = new ParserXmlData(context);

		ArrayList<HashMap<String, String>> apps = parser.getMoreAppsList(file.getPath());
		assertEquals(2, apps.size());
		assertEquals("News & Talk", apps.get(0).get("title"));
		assertEquals("market://b", apps.get(1).get("accessurl"));
		// A missing file yields an empty list, not an exception.
		assertTrue(parser.getMoreAppsList(file.getPath() + ".missing").isEmpty());
	}
}
