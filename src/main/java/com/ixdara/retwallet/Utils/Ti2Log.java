/*
 * Filters Android log output by a process-wide level. Each method compares the current level's
 * ordinal with a threshold, and if the level is high enough it logs under the fixed tag MCON with
 * the caller's tag in brackets.
 */
package com.ixdara.retwallet.Utils;

import android.util.Log;

public class Ti2Log {
	/*
	 e(ERROR) : 에러발생시, e.printStackTrace() 적용시 
	 d(DEBUG) : 개발자가 디버깅용으로 활용 
	 w(WARN) : 향후 에러의 원인이 될수 있음 
	 v(VERBOSE) : 개발자를 위한 메시지 
	 i(INFO) : 개발자를 위한 메시지 ( 관리용 메시지 )
	 */

	static final String TAG = Ti2Log.class.getSimpleName();

	private static DebugLevel mDebugLevel = DebugLevel.DEBUG_LEVEL_INFO;

	/**
	 * Constants run from least to most verbose. The methods compare ordinals, so reordering these
	 * changes which calls print.
	 */
	public enum DebugLevel {
		DEBUG_LEVEL_NONE,
		DEBUG_LEVEL_FATAL,
		DEBUG_LEVEL_ERROR,
		DEBUG_LEVEL_WARN,
		DEBUG_LEVEL_INFO,
		DEBUG_LEVEL_DEBUG,
		DEBUG_LEVEL_VERBOSE
	}
	
	public static DebugLevel getDebugLevel() {
		return mDebugLevel;
	}
	
	public static void setDebugLevel(DebugLevel level) {
		mDebugLevel = level;
	}
	/**
	 * True for every level except NONE.
	 */
	public static boolean isDebug() {
		return mDebugLevel == DebugLevel.DEBUG_LEVEL_NONE ? false : true;
	}
	public static void e(String tag, String msg) {
		// With the default INFO level (ordinal 4) against ERROR (2), errors print. At NONE (0)
		// nothing prints.
		if (getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_ERROR.ordinal())
			Log.e("MCON", "["+ tag + "] " + msg);
	}
	public static void d(String tag, String msg) { 
		if (getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_INFO.ordinal()) { 
			Log.d("MCON", "[" + tag + "] "+ msg); 
		} 
	}
	public static void w(String tag, String msg) { 
		if (getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_WARN.ordinal()) 
			Log.w("MCON", "[" + tag + "] "+ msg); 
	}
	public static void v(String tag, String msg) { 
		if (getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_INFO.ordinal()) 
			Log.v("MCON", "[" + tag + "] "+ msg); 
	}
	public static void i(String tag, String msg) { 
		if (getDebugLevel().ordinal() >= DebugLevel.DEBUG_LEVEL_INFO.ordinal()) 
			Log.i("MCON", "[" + tag + "] "+ msg); 
	}
}
