/*
 * Builds a local station list by turning rows of a read-only SQLite file into XML pages through
 * SOTools, parsing each page with lySXMLParser into a list of key/value maps, and inserting every
 * item through RadioSQL. parserAllXml starts from the "Root.xml" page, and saveDataToDatabase
 * recurses into each folder item by fetching the page named by its accessurl. The SQLite handle is
 * opened lazily on the first getDataSO call and shared by every page read of the run, then closed
 * once the whole walk is done. getMoreAppsList uses the same parser on an XML file on disk.
 */
package com.re.tuner.vRadioGuinea_Bissau.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.re.tuner.vRadioGuinea_Bissau.database.RadioSQL;
import com.re.tuner.vRadioGuinea_Bissau.utils.lySXMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParserXmlData {
	private Context context;
	Message message;
	boolean isRootURL;
	/**
	 * Created by parserAllXml; saveDataToDatabase needs it set before it runs.
	 */
	private RadioSQL radioSQL;
	private ShareHttpData shareHttpData;
	public static final String MOREAPPS_XML_FILE="moreapps.xml";
	/**
	 * Shared by all page reads in one run; null until a path opens, and reset to null by
	 * closeSqliteDatabase so the next getDataSO reopens it.
	 */
	SQLiteDatabase mySqliteDB;

	
	public ParserXmlData(Context context) {
		this.context = context;
	}

	public void parserAllXml() {
		radioSQL = new RadioSQL(context, "radioMexican");
		ArrayList<HashMap<String, String>> listItems = getListMessages("Root.xml");
		saveDataToDatabase(listItems, "Root.xml");
		// Both closes come after the full recursive walk, because every nested getListMessages
		// call reuses the same open handle.
		radioSQL.close();
		closeSqliteDatabase();
	}
	
	// The station data is a read-only SQLite file shipped as a native library; try the known lib locations in turn.
	void  getSqliteDatabaseHandle()
	{
		String mypath = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib/"+SOName.SO_FNAME;
		String mypath1 = context.getCacheDir().getParentFile().getAbsolutePath() + "/lib/"+SOName.SO_FNAME;
		String mypath2 = "/data/data/"+context.getPackageName() + "/lib/"+SOName.SO_FNAME;
		try{
			this.mySqliteDB = SQLiteDatabase.openDatabase(mypath, null,SQLiteDatabase.OPEN_READONLY + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}catch(Exception e)
		{ 
			try
			{
				this.mySqliteDB = SQLiteDatabase.openDatabase(mypath1, null,SQLiteDatabase.OPEN_READONLY + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}catch(Exception e1)
			{
				try
				{
					// If this last path also fails, mySqliteDB stays null and is passed on to
					// SOTools as is.
					this.mySqliteDB = SQLiteDatabase.openDatabase(mypath2, null,SQLiteDatabase.OPEN_READONLY + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				}catch(Exception e2)
				{
				
				}
			}
		}

	}
	void closeSqliteDatabase()
	{
		if(this.mySqliteDB!=null)
		{
			try{
				this.mySqliteDB.close();
			}catch(Exception e)
			{
				
			}
			this.mySqliteDB=null;
		}
		
	}
	public String getDataSO(String accessUrl) {
		// Lazy open: only the first call of a run, or the first after closeSqliteDatabase, touches
		// the file system.
		if(mySqliteDB==null)
			getSqliteDatabaseHandle();

		return SOTools.getXMLString(accessUrl,this.mySqliteDB);
	}

	private ArrayList<HashMap<String, String>> getListMessages(
			String accessUrl) {
		ArrayList<HashMap<String, String>> listItems = null;
		// Null or empty accessUrl returns null, which saveDataToDatabase takes as nothing to
		// store.
		if (accessUrl != null && !accessUrl.isEmpty()) {
			shareHttpData = new ShareHttpData(context);

			String newstr = getDataSO(accessUrl);
			
			StringReader sr = new StringReader(newstr);
			InputSource is = new InputSource(sr);

			lySXMLParser tmpXMLParse = new lySXMLParser();

			try {
				tmpXMLParse.parseXml(is);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// itemArray is read even when parsing threw, so whatever the parser holds at that
			// point is returned.
			listItems = tmpXMLParse.itemArray;

		}

		return listItems;
	}

	private void saveDataToDatabase(
			ArrayList<HashMap<String, String>> listItems,
			String belongURLType) {
		if (listItems == null) {
			return;
		}
		for (int i = 0; i < listItems.size(); i++) {
			HashMap<String, String> hashMap = listItems.get(i);
			String itemType = hashMap.get("type");

			// An item without a "type" ends the whole list, not just that item.
			if (itemType == null) {
				break;
			}

			// Example: a root item of type "0" with accessurl "Rock" is stored under "Root.xml",
			// then the "Rock" page is read and its items are stored under "Rock". Folder pages
			// from SOTools hold only type "1" items, so the recursion goes one level deep.
			if (itemType.equals("0")) { // folder

				radioSQL.insert(hashMap,
						"0",
						"0", belongURLType);
				String childURL=hashMap.get("accessurl");
				ArrayList<HashMap<String, String>> tmplistItems = getListMessages(childURL);
				saveDataToDatabase(tmplistItems,
						childURL);
			} else if (itemType.equals("1")) { // end node

				radioSQL.insert(hashMap,
						"0",
						"0", belongURLType);

			}
		}

	}

	public ArrayList<HashMap<String, String>> getMoreAppsList(String rootPath)
	{
		File fileXml = new File(rootPath);
		// A missing file gives an empty list rather than null.
		if (!fileXml.exists()) {
			return new ArrayList<HashMap<String, String>>();
			
		}
		
		
		
		FileInputStream fis = null;
		
		try {
				fis = new FileInputStream(fileXml);
			} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		InputSource is = new InputSource(fis);
		
		lySXMLParser tmpXml = new lySXMLParser();
		
		try {
			tmpXml.parseXml(is);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed whether or not parsing succeeded.
				if (fis != null) fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return tmpXml.itemArray;
	}



}
