/*
 * Holds a dialog's rectangle, the red, green, blue and alpha values for its frame, fill and
 * shadow, a fill flag, a counter and a status. The constructor allocates only rect.
 */
package com.veldevo.solitaire;

class BsDialogType
{
	AEERect rect;

	int counter;

	int nFrameRed;
	int nFrameGreen;
	int nFrameBlue;
	int nFrameAlpha;
	int nFillRed;
	int nFillGreen;
	int nFillBlue;
	int nFillAlpha;
	int nShadowRed;
	int nShadowGreen;
	int nShadowBlue;
	int nShadowAlpha;
	boolean bFillMode;

	int status;

	BsDialogType()
	{
		rect = new AEERect();
	}
}
