/*
 * Pull-parses one BeanFile.xml stream into a ContentBean. It reads the attributes of bean tags,
 * turns parser errors into IOException, and always closes the stream.
 */
package com.fentalix.controler.tools.bean.parser;

import android.util.Xml;

import com.fentalix.controler.tools.bean.model.ContentBean;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads BeanFile.xml: {@code <bean content_path="@" image="background.png"/>}.
 */
public class BeanFileParser {

	/**
	 * A missing content_path is "@", the theme folder itself; a missing image is null. A
	 * malformed file is an IOException.
	 */
	public static ContentBean parse(InputStream in) throws IOException {
		ContentBean bean = new ContentBean();
		// Set before parsing, so a file without any bean tag still yields "@".
		bean.setContentPath("@");
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "bean".equals(parser.getName())) {
					String path = parser.getAttributeValue(null, "content_path");
					if (path != null) {
						bean.setContentPath(path);
					}
					// Each bean tag overwrites the image, even with null. With several tags the
					// last tag decides the image, while content_path keeps the last value that was
					// given.
					bean.setImageSource(parser.getAttributeValue(null, "image"));
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		return bean;
	}
}
