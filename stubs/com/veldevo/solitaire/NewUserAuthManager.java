/*
 * Stand-in for the maker's sign-in and billing manager, not the real one: it starts no activity,
 * so it handles no activity result.
 */
package com.veldevo.solitaire;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class NewUserAuthManager
{
	private static final NewUserAuthManager self = new NewUserAuthManager();

	public static NewUserAuthManager get()
	{
		return self;
	}

	public void initialize(Context context, Handler handler, String billingNotesUrl)
	{
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public void onDestroy()
	{
	}
}
