/*
 * Snapshot of four free cells, four home cells and an 8 by 20 field. It copies values one by one,
 * so later changes to the source arrays do not alter it.
 */
package com.veldevo.solitaire;

class BsCardGame09UndoWork
{
	BsCardGame09UndoWork()
	{
		freecell = new int[4];
		homecell = new int[4];
		bafuda = new int[8][20];
	}
	/**
	 * The source arrays must be at least 4, 4 and 8 by 20 in size, or the copy throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void set(int[] fcell, int[] hcell, int[][] bcard)
	{
		for (int i=0;i<4;i++)
		{
			freecell[i] = fcell[i];
			homecell[i] = hcell[i];
		}
		for (int i=0;i<8;i++)
		{
			for (int j=0;j<20;j++)
			{
				bafuda[i][j] = bcard[i][j];
			}
		}
	}
	void set(BsCardGame09UndoWork work)
	{
		set(work.freecell, work.homecell, work.bafuda);
	}
	int[] freecell;
	int[] homecell;
	int[][] bafuda;
};
