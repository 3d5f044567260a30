/*
 * Card game state with 48 card slots plus stock, field, discard and five-entry selection arrays.
 * The int arrays are allocated where they are declared, and card is allocated in the constructor.
 */
package com.veldevo.solitaire;

class BsCardGame02Type
{
	BsCardGame02Type()
	{
		card = new bsTypeCardStyle[48];
	}

	bsTypeCardStyle card[];
	public boolean turn_up_flag;
	public boolean yamafuda_flag;
	public int yamafuda[] = new int[32];
	public int bafuda[] = new int[16];
	public int discard[] = new int[48];
	public int selected[] = new int[5];
};
