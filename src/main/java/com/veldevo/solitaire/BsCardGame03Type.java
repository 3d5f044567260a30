/*
 * Card game state made of 52 card slots, a 24-slot stock and discard, a 28-slot field, a two-entry
 * selection and an 8 by 8 CanPut grid, all allocated by the constructor.
 */
package com.veldevo.solitaire;

class BsCardGame03Type
{
	BsCardGame03Type()
	{
		card = new bsTypeCardStyle[52];
		yamafuda = new int[24];
		bafuda = new int[28];
		discard = new int[24];
		selected = new int[2];
		CanPut = new int[8][8];
	}

	bsTypeCardStyle card[];
	public int yamafuda[];
	public int bafuda[];
	public int hand;
	public int discard[];
	public int selected[];
	public int m_iCntTrgWakuAni;
	public int CanPut[][];
};
