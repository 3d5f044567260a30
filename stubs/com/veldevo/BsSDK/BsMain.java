/*
 * Stand-in for the maker's SDK (com.veldevo.BsSDK), not the real library: the base activity of
 * the app, with just the members that the app calls.
 */
package com.veldevo.BsSDK;

import android.app.Activity;
import android.os.Bundle;

public abstract class BsMain extends Activity
{
	/** The app's onCreate calls this in place of super.onCreate. */
	protected void doCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public abstract String getDeviceID();

	public abstract String getSubscriberID();

	public abstract String getPlatform();
}
