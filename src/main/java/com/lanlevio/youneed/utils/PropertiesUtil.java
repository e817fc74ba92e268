/*
 * Loads a whole raw properties resource into a Properties object and returns one key's value.
 */
package com.lanlevio.youneed.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads one value of a properties file kept as a raw resource.
 */
public class PropertiesUtil {

	/** The value under key in the raw resource resId, or "" when it isn't there. */
	public static String readData(Context context, String key, int resId) {
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(resId);
			properties.load(in);
		} catch (IOException e) {
			// A failed read is only logged; the properties stay empty and the lookup gives "".
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties.getProperty(key, "");
	}
}
