/*
 * Declares two no-argument callbacks, onShow and onDismiss, for implementers to react to.
 */
package com.veldevo.solitaire;

public interface ConnectionDialogListener {
	public void onShow();

	public void onDismiss();
}
