/*
 * Holds the table state of one card game: 52 card slots, a 24-slot stock, four 13-slot opened
 * piles, a 24-slot discard array and seven column arrays. The constructor only allocates the
 * arrays, so the elements of card stay null until they are filled elsewhere.
 */
package com.veldevo.solitaire;

class BsCardGame01Type
{
	BsCardGame01Type()
	{
		card = new bsTypeCardStyle[52];
		yamafuda = new int[24];
		hand = new int[3];
		openedcards = new int[4][13];
		discard = new int[24];
		// Column k gets 7 + k + 7 slots, which gives 14 for bafuda0 and rises by one per column to
		// 20 for bafuda6.
		bafuda0 = new int[7 + 7];
		bafuda1 = new int[8 + 7];
		bafuda2 = new int[9 + 7];
		bafuda3 = new int[10 + 7];
		bafuda4 = new int[11 + 7];
		bafuda5 = new int[12 + 7];
		bafuda6 = new int[13 + 7];
	}
	bsTypeCardStyle card[];
    int yamafuda[];	//山札
    int hand[];			//カード選択時の手札にあるカードの数値を入れる
    int selected;	//選択されている山札(上)のカードのインデックスを入れる
    int[][] openedcards; //オープンされているカードを４種類に分けて入れる
    int[] discard; //捨て札のカードの数値を入れる
    int anime; //可動 0->非表示 1->左へ移動 2->右へ移動 3->上げる 4->下げる
    boolean yamafuda_sutefuda_flag;
    int[] bafuda0; //初期列に配置されたカード
    int[] bafuda1;
    int[] bafuda2;
    int[] bafuda3;
    int[] bafuda4;
    int[] bafuda5;
    int[] bafuda6;
    int m_iTrgWakuAniCnt, m_iXpoint, m_iYpoint;
    int miss;
};
