/*
 * Card game state with 52 card slots, an 8 by 6 field grid, a 16-slot stock and two hand integers.
 */
package com.veldevo.solitaire;

class BsCardGame05Type
{
	BsCardGame05Type()
	{
		card = new bsTypeCardStyle[52];
		bafuda = new int[8][6];
		yamafuda = new int[16];
	}

	bsTypeCardStyle card[];
	public int bafuda[][];
	public int yamafuda[];
	public int hand0;
	public int hand;
	public int m_iTrgWakuAniCnt;
};
