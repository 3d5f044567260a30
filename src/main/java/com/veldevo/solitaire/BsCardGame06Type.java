/*
 * Card game state made of 28 card slots and the two-entry arrays focus, joker and close.
 */
package com.veldevo.solitaire;

class BsCardGame06Type
{
	BsCardGame06Type()
	{
		card = new bsTypeCardStyle[28];
		focus = new int[2];
		joker = new int[2];
		close = new int[2];
	}

	bsTypeCardStyle card[];
	public int joker[];
	public int close[];
	public int focus[];
};
