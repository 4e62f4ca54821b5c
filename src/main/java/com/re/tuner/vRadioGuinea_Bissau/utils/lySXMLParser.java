/*
 * Collects flat item maps from an XML stream with a SAX handler that shares one text buffer across
 * all elements. startElement opens a map on each item and clears the buffer, characters appends to
 * it, and endElement either files the finished map or stores the buffer under the child element's
 * name.
 */
package com.re.tuner.vRadioGuinea_Bissau.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads every <item> element into one map: its "type" attribute, and the text of each child
 * element under that element's name. Items read before a parse failure stay in itemArray.
 */
public class lySXMLParser {
	public ArrayList<HashMap<String, String>> itemArray = new ArrayList<HashMap<String, String>>();

	public void parseXml(InputSource is) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
			private HashMap<String, String> item;
			// SAX hands text over in pieces around entities; they are joined here.
			private StringBuilder text = new StringBuilder();

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				if (qName.equals("item")) {
					item = new HashMap<String, String>();
					item.put("type", attributes.getValue("type"));
				}
				// Clearing here drops whitespace and any text before each child, so a child's
				// stored value is only the text after its own start tag.
				text.setLength(0);
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				if (qName.equals("item")) {
					itemArray.add(item);
					item = null;
				} else if (item != null) {
					item.put(qName, text.toString());
				}
			}
		});
	}
}
