/*
 * Extends a card with current and previous place info plus animation state, and tests two
 * placement rules against another card.
 */
package com.veldevo.solitaire;

class bsTypeCardStyleGame9 extends bsTypeCardStyle
{
	BsCardGame09CardPlaceInfo nowPlace = new BsCardGame09CardPlaceInfo();
	BsCardGame09CardPlaceInfo lastPlace = new BsCardGame09CardPlaceInfo();
	boolean isAnimation = false;
	int animationFrame = 0;
	bsTypeCardStyleGame9(){
		nowPlace = new BsCardGame09CardPlaceInfo();
		lastPlace = new BsCardGame09CardPlaceInfo();
	}
	/**
	 * Copies only number, mark and status; both places and the animation fields keep their values.
	 */
	void set(bsTypeCardStyle card){
		bsNumber = card.bsNumber;
		bsMark   = card.bsMark;
		bsStatus = card.bsStatus;
	}
	boolean isEnableNextCardBafuda(bsTypeCardStyleGame9 card){
		// A 7 with mark 0 accepts a 6 with mark 1, but not a 6 with mark 2, since the marks'
		// parities match.
		if(this.bsNumber == card.bsNumber+1 && this.bsMark%2 != card.bsMark%2) return true;
		return false;
	}
	boolean isEnableNextCardHomecell(bsTypeCardStyleGame9 card){
		// Same mark and this card one lower: a 4 accepts a 5.
		if(this.bsNumber == card.bsNumber-1 && this.bsMark == card.bsMark) return true;
		return false;
	}
}
