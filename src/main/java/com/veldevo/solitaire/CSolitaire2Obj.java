/*
 * Central state object that gathers screen, text, menu, score, timing, dialog, font, sound and
 * network fields, plus one state object for each card game. The constructor allocates the per-game
 * objects and most arrays so they can be used at once. m_Auth and m_imgNews stay null, and the
 * elements of StrBuf, m_PTData and bsRectCars stay null as well.
 */
package com.veldevo.solitaire;

import com.veldevo.BsSDK.BsImage;

class CSolitaire2Obj
{
	CSolitaire2Obj()
	{
		m_ScreenRect = new AEERect();
		m_Point = new AEEPoint();

		// Each game's state object is built only here, once, and lives as long as this object.
		m_GameData01 = new BsCardGame01Type();
		m_GameData06 = new BsCardGame06Type();
		m_GameData09 = new BsCardGame09Type();
		m_GameData02 = new BsCardGame02Type();
		m_GameData05 = new BsCardGame05Type();
		m_GameData03 = new BsCardGame03Type();

		// StrBuf holds 32 string references, all null until something assigns them.
		StrBuf = new String[32];
		m_LocalStep = new int[4];
		// Ten slots, and no PointTargetData element is created here.
		m_PTData = new PointTargetData[ 10 ];
		m_szURL = new char[256];
		m_wArrowPlace = new int[4];
		m_KlonDike_no_rank = new boolean[2];
		m_BsDialog = new BsDialogType();
		m_Font = new BSFONT();
		m_BsSound = new BSSOUND();
		m_GameData = new GAMEDATA();

		m_bsCon = new BsAuthType();

		// bsRectCars gets 54 slots while c, x1, x2, y1, y2 and id get 52 each. None of the AEERect
		// elements is created here.
		bsRectCars = new AEERect[54];
		x1 = new int[52];
		x2 = new int[52];
		y1 = new int[52];
		y2 = new int[52];
		c = new int[52];
		id = new int[52];
		m_select_draw_x =  new int[5];
	}
	AEERect	m_ScreenRect;

	String[] StrBuf;
	String m_Buffer;
	int m_LineMax;
	int m_CurLine;
	int m_ScrX, m_ScrY;
	int m_DrawY;
	int m_TimeOut;
	int m_DlgLine;
	int m_GameState;
	int m_PlayGameState;
	int m_OldPlayGameState;
	int m_LocalState;
	int m_LocalStep[];
	int m_Game00_mode;
	int m_GameCounter;
	boolean m_GameOver;
    boolean m_clearflg;//クリア

	int m_Selected;
	int m_GameType;
	int m_GameType_Hiscore;
	int Rank_GameType;
	int m_MenuState;
	/**
	 * Score and time values are held as long.
	 */
	long m_Score;
	long m_StartTime;
	long m_SuspendTime;
	long m_ClearBonus;
	long m_Time;
	int m_ComboNumMax;
	int m_ComboNum;
	long lMenuTime;
	boolean in_Combo;

	PointTargetData[] m_PTData;
	int m_iPTDataCnt;
	int m_iPTDataSelect;

	BsAuthType m_bsCon;
	/**
	 * Unlike m_bsCon, m_Auth is not created by the constructor and starts null.
	 */
	BsAuthType m_Auth;
	char[] m_szURL;

	int	m_iLRCursorCnt;
	int m_iLRCursorMode;
	int m_iCursorCnt;

	int nCursor;

	int m_wArrowPlace[];

	int m_iAnswerMode;

	int m_iNextStep;

	int	Suspend_GameType;
	int	m_BackGameType;
	int	m_nLoadData;

	BsDialogType m_BsDialog;
	int nDialogType;
	int nStartCnt, nKeyWait;
	int nScrollLine;

	BSFONT	m_Font;
	BSSOUND m_BsSound;
	int		old_volume;

	int m_Soft1_key_no;
	int m_Soft2_key_no;

	boolean	bWideFlg, bErrorFlg, bBackMeneFlg;
	int m_KlonDike_rank;
	int m_NoRec_type;
	boolean m_KlonDike_no_rank[];
	int nReturn_premium;//会員証の有り無し
    int m_select_anim_cnt;
    int m_tape_draw_cnt;
    boolean m_select_anim_flag;
    boolean m_select_direc;
    boolean m_bTrialFlag;
    GAMEDATA m_GameData;
    long res_time;
    long sus_time;
    int save_All_Rank;
    int save_First_Time;
    int save_Suspend;
    int nAddAniCnt;
    int nReturn_save_data;
    boolean bEndFlag;
    int nFontColor;

	/**
	 * Built by the constructor.
	 */
	AEEPoint m_Point;

	BsCardGame01Type m_GameData01;
	BsCardGame06Type m_GameData06;
	BsCardGame09Type m_GameData09;
	BsCardGame02Type m_GameData02;
	BsCardGame05Type m_GameData05;
	BsCardGame03Type m_GameData03;

	AEERect[] bsRectCars;
	int[] c,x1,x2,y1,y2,id;
	int deal_num;

    BsImage m_imgNews;
    boolean bRenderFlag;

    int[] m_select_draw_x;
};
