/*
 * Has the same fields as BsDialogType but is a separate class. Its constructor allocates only
 * rect, and the colour values start at zero.
 */
package com.veldevo.solitaire;

class BsDialogType0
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

	BsDialogType0()
	{
		rect = new AEERect();
	}
}
