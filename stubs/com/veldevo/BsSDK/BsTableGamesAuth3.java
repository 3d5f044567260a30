/*
 * Stand-in for the maker's sign-in and billing service (com.veldevo.BsSDK), not the real one: it
 * answers as for a free member who has not signed in, with no uid.
 */
package com.veldevo.BsSDK;

public class BsTableGamesAuth3
{
	private static final BsTableGamesAuth3 self = new BsTableGamesAuth3();
	private boolean paidMember = false;

	public static BsTableGamesAuth3 get()
	{
		return self;
	}

	public String getUID()
	{
		return "";
	}

	public boolean isFreeMember()
	{
		return !paidMember;
	}
}
