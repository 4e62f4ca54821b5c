/*
 * Runs ParserXmlData.parserAllXml synchronously in onCreate, so the import happens on the main
 * thread each time the activity is created.
 */
package com.re.tuner.vRadioGuinea_Bissau;

import android.app.Activity;
import android.os.Bundle;

import com.re.tuner.vRadioGuinea_Bissau.parser.ParserXmlData;

/**
 * Launcher activity: imports the bundled stations into the app's "radioMexican" database.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ParserXmlData(this).parserAllXml();
	}
}
