/*
 * Wraps the SharedPreferences file named "SYSTEM", opened in private mode from whichever context
 * reaches it first. That instance is then cached in a static field shared by every method. Each
 * method returns a neutral value for a null context or key without touching storage. Writes and
 * removals go through an Editor, commit synchronously, and return commit's boolean.
 */
package com.lanlevio.youneed.common.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference基本读写操作
 * class name：MySharedPrefsAccesser
 */
public class MySharedPrefsAccesser {
	/**
	 * Filled lazily by the first call with a non-null context. Later calls reuse it whatever
	 * context they pass.
	 */
	static SharedPreferences prefs = null;
	/**
	 * 向SharedPreferences增加key-value键值对
	 * @param ctx
	 * @param key
	 * @param value
	 * @return
	 */
	static boolean putValue(Context ctx, String key, Object value){
		boolean rst = false;
		// A null value cannot be stored, so the method returns false and leaves any existing entry
		// unchanged.
		if(ctx == null || key == null || value == null){
			return rst;
		}
		
		if(prefs == null){
			prefs = ctx.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor ed = prefs.edit();
		
		// Chooses the typed put from the runtime class: an autoboxed int goes to putInt and a long
		// to putLong. Any other type, such as Double, returns false before commit.
		if(value instanceof String){
			ed.putString(key, (String)value);
		}else if(value instanceof Integer){
			ed.putInt(key, (Integer)value);
		}else if(value instanceof Long){
			ed.putLong(key, (Long)value);
		}else if(value instanceof Float){
			ed.putFloat(key, (Float)value);
		}else if(value instanceof Boolean){
			ed.putBoolean(key, (Boolean)value);
		}else{
			return rst;	
		}
		// commit writes synchronously and reports whether it succeeded.
		rst = ed.commit();
		return rst;
	}
	
	/**
	 * 根据key获取相应的value值(String类型)
	 * @param ctx
	 * @param key
	 * @return
	 */
	static String getString(Context ctx, String key){
		if(ctx == null || key == null){
			return null;
		}
		
		if(prefs == null){
			prefs = ctx.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
		}
		return prefs.getString(key, null);
	}

	/**
	 * 根据key获取相应的value值(boolean类型)
	 * @param ctx
	 * @param key
	 * @return
	 */
	static boolean getBoolean(Context ctx, String key){
		if(ctx == null || key == null){
			return false;
		}
		
		if(prefs == null){
			prefs = ctx.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, false);
	}
	/**
	 * 根据key获取SharedPreferences中相应的Integer数值
	 * @param ctx
	 * @param key
	 * @return
	 */
	static int getInt(Context ctx, String key){
		if(ctx == null || key == null){
			return 0;
		}
		
		if(prefs == null){
			prefs = ctx.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
		}
		return prefs.getInt(key, 0);
	}
	
	/**
	 * 根据key获取SharedPreferences中相应的long数值
	 * @param ctx
	 * @param key
	 * @return
	 */
	static long getLong(Context ctx, String key){
		// -1 comes back only for a null context or key. A missing key yields 0 from the default
		// below.
		long rst = -1;
        if(ctx == null || key == null){
            return rst;
        }

        if(prefs == null){
            prefs = ctx.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
        }
        rst = prefs.getLong(key, 0);
		return rst;
	}
	
	/**
	 * 根据key清除相应的key-value标记
	 * @param ctx
	 * @param key
	 */
	static boolean removeKey(Context ctx, String key){
		boolean rst = false;
		if(ctx == null || key == null){
			return rst;
		}
		if(prefs == null){
			prefs = ctx.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor ed = prefs.edit();
		ed.remove(key);
		rst = ed.commit();
		return rst;
	}

	/**
	 * 批量删除
	 * @param ctx
	 * @param key
	 */
	static boolean removeKeys(Context ctx, String... key){
		boolean rst = false;
		if(ctx == null || key == null){
			return rst;
		}
		if(prefs == null){
			prefs = ctx.getSharedPreferences("SYSTEM", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor ed = prefs.edit();
		// Every removal is queued on the same editor, so the single commit below applies them
		// together.
		for(int i =0; i < key.length; i++)
			ed.remove(key[i]);
		rst = ed.commit();
		return rst;
	}

}
