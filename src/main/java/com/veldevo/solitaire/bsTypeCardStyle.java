/*
 * Plain card data: a number, a mark and a status, with a field copy.
 */
package com.veldevo.solitaire;

class bsTypeCardStyle
{
	public int bsNumber;
	public int bsMark;
	public int bsStatus;
	void copy(bsTypeCardStyle card)
	{
		bsNumber = card.bsNumber;
		bsMark   = card.bsMark;
		bsStatus = card.bsStatus;
	}
}
