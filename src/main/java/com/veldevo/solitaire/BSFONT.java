/*
 * Pairs a BsImage with integer FontW and FontH values. CSolitaire2Obj holds one as m_Font.
 */
package com.veldevo.solitaire;

import com.veldevo.BsSDK.BsImage;

class BSFONT
{
	BSFONT(){
	}
	BsImage pImg;
	int FontW;
	int FontH;
};
