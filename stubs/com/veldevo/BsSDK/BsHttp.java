/*
 * Stand-in for the maker's SDK (com.veldevo.BsSDK), not the real library: keeps the carrier id
 * that the app sets.
 */
package com.veldevo.BsSDK;

public class BsHttp
{
	private static final BsHttp self = new BsHttp();
	private int carrierId;

	public static BsHttp get()
	{
		return self;
	}

	public void setCarrierId(int id)
	{
		carrierId = id;
	}
}
