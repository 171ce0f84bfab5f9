package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.uni.s668w.opensdk.app.S668UniSdkApplication;

import java.util.Map;

/**
 * SharedPreferences 读写工具，context为null时使用应用的Application
 */
public class SharedPreferencesUtils {

	/**
	 * Every helper here reads and writes this single preferences file.
	 */
	public static final String PREFS_NAME = "com.s668unisdk";


	/**
	 * The returned preferences are discarded; the only effect is opening or creating the file.
	 */
	public static void get(Context cxt) {
		if(cxt ==null){
			cxt=S668UniSdkApplication.application;
		}
		cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 存放一个int值在指定文件。
	 *
	 * @param context 当前环境
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */

	public static void setInt(Context context, String key, int value) {
		// A null context falls back to S668UniSdkApplication.application, which must already be
		// set.
		context = context == null ? S668UniSdkApplication.application : context;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread. Its success flag is ignored.
        editor.commit();
    }

	/**
	 * 获取一个int值在指定文件
	 *
	 * @param context 当前环境
	 * @param key
	 *            键
	 * @return int value，不存在时为-1
	 */
	public static int getInt(Context context, String key) {
		context = context == null ? S668UniSdkApplication.application : context;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// -1 is returned for a missing key, so a stored -1 cannot be told apart from no value.
		return settings.getInt(key, -1);
	}


	/**
	 * 存放一个float值在指定文件。
	 *
	 * @param context 当前环境
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */

	public static void setFloat(Context context, String key, float value) {
		context = context == null ? S668UniSdkApplication.application : context;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * 获取一个float值在指定文件
	 *
	 * @param context
	 * @param key
	 *            键
	 */
	public static float getFloat(Context context, String key) {
		context = context == null ? S668UniSdkApplication.application : context;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// As with getInt, a stored -1f looks the same as a missing key.
		return settings.getFloat(key, -1f);
	}

	/**
	 * 存放一个String值在指定文件
	 *
	 * @param context
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void setString(Context context, String key, String value) {
		context = context == null ? S668UniSdkApplication.application : context;
		// The String methods, clear and getAll open the file with MODE_MULTI_PROCESS, while int
		// and float use MODE_PRIVATE. The name is the same, so all of them share the same keys.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 获取一个String值在指定文件
	 *
	 * @param context
	 * @param key
	 *            键
	 */
	public static String getString(Context context, String key) {
		context = context == null ? S668UniSdkApplication.application : context;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
		// A missing key returns "", the same as a stored empty string.
		return settings.getString(key, "");
	}
	/**
	 * 从指定文件SharedPreferences中清除所有存储的值
	 *
	 * @param context
	 */
	public static void clear(Context context) {
		context = context == null ? S668UniSdkApplication.application : context;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
		// This removes every key, including int and float values written with MODE_PRIVATE.
		settings.edit().clear().commit();
	}

	/**
	 * 从指定文件SharedPreferences中获得所有键值对
	 *
	 * @param context
	 * @return 已存储的所有值
	 */
	public static Map<String, ?> getAll(Context context) {
		context = context == null ? S668UniSdkApplication.application : context;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
		// The returned map reflects stored values and is not meant to be modified.
		return settings.getAll();
	}

}
