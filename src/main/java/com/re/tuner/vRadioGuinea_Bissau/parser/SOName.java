/*
 * Holds the station file name and its table name used by the parser package.
 */
package com.re.tuner.vRadioGuinea_Bissau.parser;

public interface SOName {
	public static final String SO_FNAME = "libVGuinea_Bissau.so";
	public static final String SO_TNAME = "tableVGuinea_Bissau";
}
