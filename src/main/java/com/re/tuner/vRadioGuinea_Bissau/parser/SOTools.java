/*
 * Builds XML pages on the fly from the table named in SOName. The root page lists rows with an
 * empty dir1 as stations, then one folder entry per distinct dir1. A folder page lists the
 * stations whose dir1 equals the given name. getXMLString picks between the two by accessUrl. Each
 * page is a header with item and station counts, the items, and a closing tag. An empty string is
 * returned when a page would hold no stations.
 */
package com.re.tuner.vRadioGuinea_Bissau.parser;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SOTools {
	/**
	 * Sid of every folder item; it is never changed here, so all folders share this value.
	 */
	public static int mDirNum = 10000;

	/**
	 * "&" must be replaced first, or the "&" inside the entities added afterwards would be escaped
	 * again. Example: "a<b" becomes "a&lt;b". Null or empty input gives a single space.
	 */
	public static String escapeXml(String text) {
		String ret = " ";
		if (text != null && !text.isEmpty()) {
			ret = text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;")
					.replaceAll("\"", "&quot;");
		}
		return ret;
	}

	/**
	 * Doubles single quotes so the value can sit inside a single-quoted SQL literal, e.g. "O'Neil"
	 * becomes "O''Neil"; null or empty gives "".
	 */
	public static String getSqlitecondition(String text) {
		String ret = "";
		if (text != null && !text.isEmpty()) {
			ret = text.replaceAll("'", "''");
		}
		return ret;
	}

	/**
	 * Leaves items open for getFooter to close; unlike the item builders, these values are not
	 * escaped.
	 */
	public static String getHead(String level, String forward, String lang, String ilang, String citem, String cstations)
	{
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<items>\r\n<level>" + level + "</level>\r\n<forward>"
				+ forward + "</forward>\r\n<lang>" + lang + "</lang>\r\n<ilang>" + ilang
				+ "</ilang>\r\n<citem>" + citem + "</citem>\r\n<cstations>" + cstations + "</cstations>";
	}

	public static String getFooter()
	{
		return "</items>";
	}

	/**
	 * nextcstation carries the folder's station count as text.
	 */
	public static String getItemDir(String type, String sid, String title, String accessurl, String nextcstation)
	{
		return "<item type=\"" + escapeXml(type) + "\">\r\n<sid>" + escapeXml(sid) + "</sid>\r\n<title>"
				+ escapeXml(title) + "</title>\r\n<accessurl>" + escapeXml(accessurl)
				+ "</accessurl>\r\n<nextcstation>" + escapeXml(nextcstation) + "</nextcstation>\r\n</item>";
	}

	public static String getItemLevel(String type, String sid, String title, String accessurl, String suffix, String flag, String icon,
			String genreid, String genrename, String locationid, String locationname, String cityid, String cityname,
			String description, String streaminglang, String bandwidth)
	{
		return "<item type=\"" + escapeXml(type) + "\">\r\n<sid>" + escapeXml(sid) + "</sid>\r\n<title>"
				+ escapeXml(title) + "</title>\r\n<accessurl>" + escapeXml(accessurl) + "</accessurl>\r\n<suffix>"
				+ escapeXml(suffix) + "</suffix>\r\n<flag>" + escapeXml(flag) + "</flag>\r\n<icon>" + escapeXml(icon)
				+ "</icon>\r\n<genreid>" + escapeXml(genreid) + "</genreid>\r\n<genrename>" + escapeXml(genrename) + "</genrename>\r\n<locationid>"
				+ escapeXml(locationid) + "</locationid>\r\n<locationname>" + escapeXml(locationname) + "</locationname>\r\n<cityid>"
				+ escapeXml(cityid) + "</cityid>\r\n<cityname>" + escapeXml(cityname)
				+ "</cityname>\r\n<description>" + escapeXml(description) + "</description>\r\n<streaminglang>"
				+ escapeXml(streaminglang) + "</streaminglang>\r\n<bandwidth>" + escapeXml(bandwidth) + "</bandwidth>\r\n</item>";
	}

	/**
	 * Prints rowid and the next thirteen columns of every row, comma-joined.
	 */
	public static void testquery(SQLiteDatabase mySqliteDB) {
		try  
		{
			String sql="select rowid,* from "+SOName.SO_TNAME;
			Cursor cur = mySqliteDB.rawQuery(sql,null);
			while(cur.moveToNext())
			{
				System.out.println(
						cur.getString(0)+","+cur.getString(1)+","+cur.getString(2)+","+cur.getString(3)+","+cur.getString(4)+","+cur.getString(5)+","+cur.getString(6)+","+cur.getString(7)+","+cur.getString(8)+","+cur.getString(9)+","+cur.getString(10)+","+cur.getString(11)+","+cur.getString(12)+","+cur.getString(13));
			}
			cur.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	public static String getFirstData(SQLiteDatabase mySqliteDB) {

		// rowid is column 0, so the cursor's indexes are one ahead of the table's own column
		// order.
		String sql = "select rowid,* FROM "+SOName.SO_TNAME+" WHERE ifnull(dir1,'')= '' ORDER BY title";
		Cursor cur;
		String theStr = "";
		int tmpCstations = 0;
		int tmpCitem = 0;
		String item;

		// If the query or a read fails, the items built so far are kept and the folder query still
		// runs.
		try {
			cur = mySqliteDB.rawQuery(sql, null);
			while(cur.moveToNext())
			{
				String type, sid, title, accessurl, suffix, flag, icon, genreid, genrename, locationid, locationname,
				cityid, cityname, description, streaminglang, bandwidth = "";
				type = "1";
				sid = cur.getString(0);
				title = cur.getString(2);
				accessurl = cur.getString(7);
				suffix = "Windows";
				flag = "2";
				icon = cur.getString(6);
				genreid = ",0,0,0,";
				genrename = cur.getString(4);
				locationid = "0";
				locationname = cur.getString(3);
				cityid = "0";
				cityname = cur.getString(3);
				// Example: columns 4, 5, 3 holding "Pop", "English", "Bissau" give "Pop [English]
				// Bissau".
				description = cur.getString(4) + " [" + cur.getString(5) + "] " + cur.getString(3);
				streaminglang = cur.getString(5);
				bandwidth = cur.getString(10);
				if (bandwidth != null && !bandwidth.isEmpty()) {
					// Example: "128kbps" becomes "128k".
					bandwidth = bandwidth.replaceAll("bps", "");
				}

				item = getItemLevel(type, sid, title, accessurl, suffix, flag, icon, genreid, genrename, locationid, locationname,
						cityid, cityname, description, streaminglang, bandwidth);

				// Stations are separated by CRLF; folder items below are appended without one.
				theStr = theStr + item + "\r\n";

				tmpCitem++;
				tmpCstations++;
			}
			cur.close();
		} catch (Exception e) {
		}

		// One row per distinct non-empty dir1 with its row count, e.g. three rows with dir1 "Rock"
		// give a folder titled and addressed "Rock" with nextcstation "3".
		sql = "select dir1,count(*) from "+SOName.SO_TNAME+" Where ifnull(dir1,'')<> ''"
				+ " GROUP BY dir1 ORDER BY dir1";
		try {
			cur = mySqliteDB.rawQuery(sql, null);
			while(cur.moveToNext())
			{
				String type, sid, title, accessurl, nextcstation ;
				type = "0";
				sid = "" + mDirNum;
				title = cur.getString(0);
				accessurl = cur.getString(0);
				nextcstation = cur.getString(1);

				item = getItemDir(type, sid, title, accessurl, nextcstation);

				theStr = theStr + item;
				
				tmpCitem++;
				int nextStations = 0;
				try {
					// A count that does not parse adds 0.
					nextStations = Integer.parseInt(nextcstation);
				} catch (Exception e) 
				{}
				// citem counts direct entries, cstations counts stations including those inside
				// folders. Example: 2 root stations plus folders of 3 and 4 give citem 4 and
				// cstations 9.
				tmpCstations += nextStations;
			}
			cur.close();

		} catch (Exception e) {}

		if ( tmpCstations <= 0 )
		{
			return "";
		}
		else {
			String level, forward, lang, ilang, citem, cstations;

			// Fixed header values; only the two counts vary per page.
			level = "0";
			forward = "";
			lang = "Eng";
			ilang = "en";
			citem = "" + tmpCitem;
			cstations = "" + tmpCstations;

			return getHead(level, forward, lang, ilang, citem, cstations) + "\r\n" + theStr + getFooter();
		}

	}

	public static String getNextData(SQLiteDatabase mySqliteDB, String dir) {
		// Example: dir "Children's" gives WHERE ifnull(dir1,'')= 'Children''s'.
		String sql = "select rowid,* FROM "+SOName.SO_TNAME+" WHERE ifnull(dir1,'')= '" + getSqlitecondition(dir)
				+ "' ORDER BY title";
		Cursor cur;
		String theStr = "";
		int tmpCstations = 0;
		int tmpCitem = 0;
		String item;
		try {
			cur = mySqliteDB.rawQuery(sql, null);
			
			while(cur.moveToNext())
			{
				String type, sid, title, accessurl, suffix, flag, icon, genreid, genrename, locationid, locationname,
				cityid, cityname, description, streaminglang, bandwidth = "";
				type = "1";
				sid = cur.getString(0);
				title = cur.getString(2);
				accessurl = cur.getString(7);
				suffix = "Windows";
				flag = "2";
				icon = cur.getString(6);
				genreid = ",0,0,0,";
				genrename = cur.getString(4);
				locationid = "0";
				locationname = cur.getString(3);
				cityid = "0";
				cityname = cur.getString(3);
				description = cur.getString(4) + " [" + cur.getString(5) + "] " + cur.getString(3);
				streaminglang = cur.getString(5);
				bandwidth = cur.getString(10);
				if (bandwidth != null && !bandwidth.isEmpty()) {
					bandwidth = bandwidth.replaceAll("bps", "");
				}

				item = getItemLevel(type, sid, title, accessurl, suffix, flag, icon, genreid, genrename, locationid, locationname,
						cityid, cityname, description, streaminglang, bandwidth);

				theStr = theStr + item + "\r\n";

				tmpCitem++;
				tmpCstations++;
			}
			cur.close();
		} catch (Exception e) {
		}

		// A folder name matching no rows, or a failed query, yields "".
		if ( tmpCstations <= 0 )
		{
			return "";
		}
		else {
			String level, forward, lang, ilang, citem, cstations;

			level = "0";
			forward = "";
			lang = "Eng";
			ilang = "en";
			citem = "" + tmpCitem;
			cstations = "" + tmpCstations;

			return getHead(level, forward, lang, ilang, citem, cstations) + "\r\n" + theStr + getFooter();
		}

	}

	public static String getXMLString(String accessUrl, SQLiteDatabase mySqliteDB) {

		// The match is case-insensitive, so "root.xml" also gives the root page, as do null and
		// empty.
		if (accessUrl == null || accessUrl.isEmpty() || accessUrl.compareToIgnoreCase("Root.xml") == 0) {
			return getFirstData(mySqliteDB);
		} else {
			return getNextData(mySqliteDB, accessUrl);
		}

	}

}
