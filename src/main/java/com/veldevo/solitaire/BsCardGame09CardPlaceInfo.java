/*
 * Records where a card sits as a card index, a kind and two indices. The no-argument constructor
 * sets all four fields to -1.
 */
package com.veldevo.solitaire;

class BsCardGame09CardPlaceInfo
{
	BsCardGame09CardPlaceInfo()
	{
		cardIndex = -1;
		kind = -1;
		index1 = -1;
		index2 = -1;
	}
	BsCardGame09CardPlaceInfo(int cardIndex, int kind, int index1, int index2)
	{
		this.cardIndex = cardIndex;
		this.kind = kind;
		this.index1 = index1;
		this.index2 = index2;
	}
	/**
	 * Copies all four fields from data, so an existing entry can be overwritten in place instead
	 * of being replaced.
	 */
	void set(BsCardGame09CardPlaceInfo data)
	{
		cardIndex = data.cardIndex;
		kind = data.kind;
		index1 = data.index1;
		index2 = data.index2;
	}
	int cardIndex;
	int kind;//フリーセル・ホームセル・場札
	int index1, index2;
};
