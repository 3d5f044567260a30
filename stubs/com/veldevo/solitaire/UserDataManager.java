/*
 * Stand-in for the maker's user-data service, not the real one: it takes the app's settings and
 * keeps no data.
 */
package com.veldevo.solitaire;

import android.content.Context;
import android.os.Handler;

public class UserDataManager
{
	private static final UserDataManager self = new UserDataManager();

	public static UserDataManager get()
	{
		return self;
	}

	public void initialize(Context context, Handler handler, int gameId)
	{
	}

	public void setDebugMode(boolean debug)
	{
	}
}
