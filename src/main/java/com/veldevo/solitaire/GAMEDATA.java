/*
 * Holds saved game figures in seven-slot arrays indexed by game number, such as GAME_FREECELL,
 * plus the sound switch.
 */
package com.veldevo.solitaire;

class GAMEDATA
{		
	int nCardType;
	int[] HighScore = new int[7];
	int[] ClearBonus = new int[7];
	int Wallpaper;
	long[] Time = new long[7];
	long[] BestTime = new long[7];
	int[] ComboNum = new int[7];
	int		bSound;
	int		bSound_volume;
	boolean Connect_check;
	int[] Point = new int[7];
}
