package com.veldevo.solitaire;

/**
 * Told by HttpConnection how one request ended; exactly one of these is called for it.
 */
public interface OnConnectionFinishedListener {
	public void onSucceeded(int connectionID, byte[] receivedData);

	public void onFailed(int connectionID);

	public void onTimeOut(int connectionID);
}
