/*
 * Receives the outcome of a request: onComplete with the response bytes, or onFailed with a
 * negative code and a message.
 */
package com.veldevo.solitaire;

public interface ConnectionResponseListener {
	public void onComplete(final byte[] data);

	public void onFailed(final int ret, final String message);
}
