/*
 * Keeps the Context passed in at construction.
 */
package com.re.tuner.vRadioGuinea_Bissau.parser;

import android.content.Context;

public class ShareHttpData {
	private Context context;

	public ShareHttpData(Context context) {
		this.context = context;
	}
}
