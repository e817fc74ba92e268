/*
 * Reads, writes and removes key/value pairs in the private "SYSTEM" shared preference file. The
 * file is opened lazily by whichever method first gets a non-null context, and the handle is
 * cached in a static field for every later call. Each method returns a default instead of acting
 * when context or key is null.
 */
package com.lanlevio.youneed.common.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class MyPreferencesAccessor {
	
	/**
	 * Shared by all methods and never reset; once set, later calls only null-check their context
	 * and do not use it.
	 */
	static SharedPreferences preferences = null;
	
	/**
	 * Dispatches on the runtime type of the boxed value; a Double, for example, falls through to
	 * the else branch and returns false without writing. A null value also returns false, so a key
	 * can only be cleared through remove. commit writes synchronously and reports success.
	 */
	static boolean putValue(Context context,String key, Object value) {
		
		boolean result = false;
		
		if (context == null || key == null || value == null) {
			
			return result;
		}
		
		if (null == preferences) {
			
			preferences = context.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
		}
		
		Editor editor = preferences.edit();
		
		 if (value instanceof Boolean) {
			
			editor.putBoolean(key, (Boolean) value);
			
		} else if (value instanceof Float) {
			
			editor.putFloat(key, (Float) value);
			
		} else if (value instanceof Integer) {

			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
		
			editor.putLong(key, (Long) value);
		} else if (value instanceof String) {
		
			editor.putString(key, (String) value);
		} else {
			
			return result;
		}
		
		result = editor.commit();
		
		return result;
	}
	
	static String getString(Context context,String key) {
		
		String result = null;

		if (context != null && key != null) {
			
			if (null == preferences) {
				
				preferences = context.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
			}
			
			// Gives null when the key is absent.
			result = preferences.getString(key, null);
		}
		
		return result;
	}

	static boolean getBoolean(Context context,String key) {
		
		boolean result = false;
		
		if (context != null && key != null) {
			
			if (null == preferences) {
				
				preferences = context.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
			}
			
			result = preferences.getBoolean(key, false);
		}
		
		return result;
	}

	static int getInt(Context context,String key) {
		
		int result = 0;
		
		if (context != null && key != null) {
			
			if (null == preferences) {
				
				preferences = context.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
			}
			
			result = preferences.getInt(key, 0);
		}
		
		return result;
	}
	
	static long getLong(Context context,String key) {
		
		// Returns -1 only for a null context or key; a missing key yields 0 from getLong's
		// default.
		long result = -1;
		
		if (context != null && key != null) {
			
			if (null == preferences) {
				
				preferences = context.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
			}
			
			result = preferences.getLong(key, 0);
		}
		
		return result;
	}
	
	static boolean remove(Context context,String key) {
		
		boolean result = false;
		
		if (context != null && key != null) {
			
			if (null == preferences) {
				
				preferences = context.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
			}
			
			Editor editor = preferences.edit();
			
			editor.remove(key);
			
			result = editor.commit();
		}
		
		return result;
	}
	
	/**
	 * All removals share one editor and one commit, so they are stored together; an empty keys
	 * array still commits and returns the commit's result.
	 */
	static boolean removeKeys(Context context,String... keys) {
		
		boolean result = false;
		
		if (context != null && null != keys) {
			
			if (null == preferences) {
				
				preferences = context.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
			}
			
			Editor editor = preferences.edit();
			
			for (int i = 0; i < keys.length; i++) {
			
				editor.remove(keys[i]);
			}
			
			result = editor.commit();
		}
		
		return result;
	}
}
