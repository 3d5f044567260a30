/*
 * Stand-in for the maker's SDK (com.veldevo.BsSDK), not the real library: logging through
 * android.util.Log.
 */
package com.veldevo.BsSDK;

import android.util.Log;

public class BsLog
{
	public static boolean isEnable()
	{
		return true;
	}

	public static void info(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}
