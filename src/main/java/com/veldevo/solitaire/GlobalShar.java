package com.veldevo.solitaire;

/**
 * Shared between the activities: the URL that LoginActivity opens, set by startupLogin and
 * startupSignup just before they start it.
 */
public class GlobalShar
{
	private static String m_strURL = "";

	public static void setURL(String url)
	{
		m_strURL = url;
	}

	public static String getURL()
	{
		return m_strURL;
	}
}
