/*
 * Holds the state of a game with four free cells, four home cells, an 8 by 20 field and an undo
 * history up to ten entries deep. setUndo copies freecell, homecell and bafuda into undoWork[0]
 * after shifting the older entries back. useUndo restores undoWork[0] and shifts the rest forward.
 * The constructor pre-fills hintPlace and undoWork with objects, so the set calls can copy into
 * them without creating anything.
 */
package com.veldevo.solitaire;

class BsCardGame09Type
{
	BsCardGame09Type()
	{
		cardShuffle = new bsTypeCardStyle[52];
		card = new bsTypeCardStyleGame9[52];
		bafuda = new int[8][20];
		fontWidth = new int[3];

		hintPlace = new BsCardGame09CardPlaceInfo[26];

		for (int i=0;i<26;i++)
			hintPlace[i] = new BsCardGame09CardPlaceInfo();
		undoWork = new BsCardGame09UndoWork[10];
		for (int i=0;i<10;i++)
			undoWork[i] = new BsCardGame09UndoWork();
	}
	bsTypeCardStyle[] cardShuffle;
	bsTypeCardStyleGame9[] card;
	int[] freecell = new int[4];
	int[] homecell = new int[4];
	int[][] bafuda;
	int selected;
	int frameCounter;
	float card_size;
	boolean isDrag;
	boolean isDialog;
	boolean isDeadLockDialog;
	boolean isTutrial;
	boolean isWink;
	int[] fontWidth;
	int tutrialStep;
	int fontAlpha;
	int windowOffsetX;
	int addY;
	int cardAlpha;
	boolean canTutrialTouch;
	int autoMoveFrame;
	BsCardGame09CardPlaceInfo[] hintPlace;
	int hintNum;
	BsCardGame09UndoWork[] undoWork;
	int undoNum;
	int clearAlpha;
	int clearAlphaAdd;
	int buttonAlpha1;
	int buttonAlpha2;
	void setUndo()
	{
		// undoNum counts the saved snapshots and is capped at 10. When it is already 10, it goes
		// to 11 and then back to 10, and the shift below overwrites the oldest entry at index 9.
		undoNum++;
		if (undoNum > 10)
		{
			undoNum = 10;
		}
		// The shift runs from the back, so each entry is copied before its own slot is
		// overwritten. For example, with undoNum at 3 it copies 1 into 2 and then 0 into 1.
		for (int i=undoNum-1; i>0; i--)
		{
			undoWork[i].set(undoWork[i-1]);
		}
		undoWork[0].set(freecell, homecell, bafuda);
	}
	void useUndo()
	{
		// If nothing has been saved, the call changes nothing.
		if (undoNum > 0)
		{
			for (int i=0;i<4;i++)
			{
				freecell[i] = undoWork[0].freecell[i];
				homecell[i] = undoWork[0].homecell[i];
			}
			for (int i=0;i<8;i++)
			{
				for (int j=0;j<20;j++)
				{
					bafuda[i][j] = undoWork[0].bafuda[i][j];
				}
			}
			// After the restore, entries move forward by one. For example, undoNum goes from 3 to
			// 2, then entry 1 is copied into 0 and entry 2 into 1.
			undoNum--;
			undoNum = Math.max(undoNum, 0);
			for (int i=0;i<undoNum;i++)
				undoWork[i].set(undoWork[i+1]);
		}
	}
};
