/*
 * Plays FreeCell through Screen, tapping places and menu items as a player would, and checks the
 * game data in pMe.m_GameData09. Some tests empty the board with clearBoard and lay chosen cards
 * by writing indexes into freecell, homecell and the bafuda columns. They then tap a source and a
 * destination, so each result follows from a known layout. Every slot holds an index into
 * game.card, with -1 for empty, and a column ends at its first -1.
 */
package com.veldevo.solitaire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeCellTest
{
	/**
	 * These are the mark values written into bsMark; the move tests treat HEART and DIAMOND as one
	 * colour and SPADE as the other.
	 */
	private static final int SPADE = 0, HEART = 1, CLUB = 2, DIAMOND = 3;

	private Screen screen;
	private BsCardGame09Type game;

	@Before
	public void startGame()
	{
		screen = Screen.launch();
		// A tap at place 8 on the title starts the deal that the first test checks, with game type
		// 3 and state 2.
		screen.tapPlace(8);
		game = screen.main.pMe.m_GameData09;
	}

	@After
	public void tearDown()
	{
		screen.close();
	}

	/** Empties the free cells, the home cells and the columns. */
	private void clearBoard()
	{
		Arrays.fill(game.freecell, -1);
		Arrays.fill(game.homecell, -1);
		for (int[] column : game.bafuda) {
			Arrays.fill(column, -1);
		}
	}

	/** Card k becomes the given card, to be laid where the test puts it. */
	private int card(int k, int number, int mark)
	{
		game.card[k].bsNumber = number;
		game.card[k].bsMark = mark;
		// Returning k lets a test write the card straight into a slot; the other cards keep their
		// values and stay off the cleared board.
		return k;
	}

	private String board()
	{
		return Arrays.toString(game.freecell) + Arrays.toString(game.homecell) + Arrays.deepToString(game.bafuda);
	}

	@Test
	public void titleTapDealsFiftyTwoCards()
	{
		assertEquals(3, screen.main.pMe.m_GameType);
		assertEquals(2, screen.main.pMe.m_GameState);
		Set<Integer> cards = new HashSet<Integer>();
		int[] lengths = new int[8];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 20 && game.bafuda[i][j] != -1; j++) {
				bsTypeCardStyleGame9 c = game.card[game.bafuda[i][j]];
				// mark*13+number gives each suit and rank its own value, from 1 (mark 0, number 1)
				// to 52 (mark 3, number 13), so 52 entries means no card was dealt twice.
				cards.add(c.bsMark * 13 + c.bsNumber);
				lengths[i]++;
			}
		}
		assertEquals(52, cards.size());
		assertArrayEquals(new int[] {7, 7, 7, 7, 6, 6, 6, 6}, lengths);
		assertArrayEquals(new int[] {-1, -1, -1, -1}, game.freecell);
		assertArrayEquals(new int[] {-1, -1, -1, -1}, game.homecell);
		assertEquals(0, game.undoNum);
		assertEquals("オプション,ヘルプ,リトライ,タイトルへ,元に戻す", screen.menuTitles());
		// Retry is off because BsTableGamesAuth3 answers as a free member unless paidMember is
		// set.
		assertFalse(screen.item(R.string.menu_retry).isEnabled());
	}

	@Test
	public void movesFollowFreeCellRulesAndUndoTakesThemBack()
	{
		clearBoard();
		game.bafuda[0][0] = card(0, 5, HEART);
		game.bafuda[1][0] = card(1, 4, SPADE);
		game.bafuda[2][0] = card(2, 1, CLUB);
		game.bafuda[3][0] = card(3, 9, DIAMOND);
		game.bafuda[4][0] = card(4, 4, DIAMOND);
		game.bafuda[5][0] = card(5, 2, SPADE);
		// The 2 of clubs sits on top at index 1, so place 13 gives it first, and the 2 of spades
		// only after the clubs card has gone home.
		game.bafuda[5][1] = card(6, 2, CLUB);
		String start = board();

		screen.tapPlace(12);                 // 4 red on 5 red: refused, selection dropped
		screen.tapPlace(8);
		assertEquals(4, game.bafuda[4][0]);
		assertEquals(-1, game.bafuda[0][1]);
		assertEquals(-1, game.selected);
		screen.tapPlace(9);                  // 4 black on 5 red
		screen.tapPlace(8);
		assertEquals(1, game.bafuda[0][1]);
		screen.tapPlace(13);                 // a 2 on an empty home cell: refused
		screen.tapPlace(4);
		assertEquals(-1, game.homecell[0]);
		screen.tapPlace(10);                 // the ace home
		screen.tapPlace(4);
		assertEquals(2, game.homecell[0]);
		screen.tapPlace(11);                 // 9 to a free cell
		screen.tapPlace(0);
		assertEquals(3, game.freecell[0]);
		screen.tapPlace(12);                 // a free cell holds one card only
		screen.tapPlace(0);
		assertEquals(3, game.freecell[0]);
		screen.tapPlace(0);                  // 9 from the free cell to an empty column
		screen.tapPlace(15);
		assertEquals(3, game.bafuda[7][0]);
		screen.tapPlace(13);                 // 2 of clubs home on the ace of clubs
		screen.tapPlace(4);
		assertEquals(6, game.homecell[0]);
		screen.tapPlace(13);                 // 2 of spades is not the next club
		screen.tapPlace(4);
		assertEquals(6, game.homecell[0]);
		// Five moves were accepted; the refused taps add no undo step.
		assertEquals(5, game.undoNum);

		for (int i = 0; i < 5; i++) {
			screen.select(R.string.menu_undo);
		}
		assertEquals(start, board());
	}

	@Test
	public void undoKeepsTheLastTenMoves()
	{
		BsCardGame09Type history = new BsCardGame09Type();
		// Each setUndo saves the state before the next change, so the twelve saves hold
		// freecell[0] as the initial value and then 1 to 11. Only the last ten are kept, 2 to 11,
		// which the undo loop gets back in reverse.
		for (int move = 1; move <= 12; move++) {
			history.setUndo();
			history.freecell[0] = move;
		}
		assertEquals(10, history.undoNum);
		for (int before = 11; before >= 2; before--) {
			history.useUndo();
			assertEquals(before, history.freecell[0]);
		}
		history.useUndo();
		assertEquals(2, history.freecell[0]);
		assertEquals(0, history.undoNum);
	}

	@Test
	public void lastKingHomeClearsTheGameAndRecordsTheTime()
	{
		clearBoard();
		game.homecell[0] = card(0, 13, SPADE);
		game.homecell[1] = card(1, 13, HEART);
		game.homecell[2] = card(2, 13, CLUB);
		game.homecell[3] = card(3, 12, DIAMOND);
		game.bafuda[0][0] = card(4, 13, DIAMOND);
		// Advances the clock 3000 ms before the finishing move, so the cleared time should come
		// out near 3000.
		screen.idle(3000);
		screen.tapPlace(8);
		screen.tapPlace(7);
		CSolitaire2Obj pMe = screen.main.pMe;
		assertEquals(3, pMe.m_GameState);
		assertTrue(pMe.m_clearflg);
		assertEquals(3000, pMe.m_Time, 500);
		assertEquals(pMe.m_Time, pMe.m_GameData.Time[3]);
		assertEquals(pMe.m_Time, pMe.m_GameData.BestTime[3]);
		assertEquals("オプション,ヘルプ,成績,カタログ,サイトへ", screen.menuTitles());
		screen.tapPlace(8);
		assertEquals(0, pMe.m_GameState);
	}

	@Test
	public void retryDealsAnewForPaidMembers() throws Exception
	{
		Field paid = BsTableGamesAuth3.class.getDeclaredField("paidMember");
		paid.setAccessible(true);
		// Sets the private flag on the shared instance so that isFreeMember turns false; finally
		// puts it back for the tests that follow.
		paid.set(BsTableGamesAuth3.get(), true);
		try {
			screen.tapPlace(8);
			// One move fills a free cell and the undo stack, so both being empty after retry shows
			// that the deal restarted.
			screen.tapPlace(0);
			String dealt = board();
			assertTrue(screen.item(R.string.menu_retry).isEnabled());
			screen.select(R.string.menu_retry);
			assertFalse(dealt.equals(board()));
			assertEquals(0, game.undoNum);
			assertArrayEquals(new int[] {-1, -1, -1, -1}, game.freecell);
		} finally {
			paid.set(BsTableGamesAuth3.get(), false);
		}
	}

	@Test
	public void backToTitleAsksFirst()
	{
		screen.select(R.string.menu_back_title);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the dialog's click run on the main looper before the state is checked.
		screen.idle(50);
		assertEquals(2, screen.main.pMe.m_GameState);
		screen.select(R.string.menu_back_title);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.idle(50);
		assertEquals(0, screen.main.pMe.m_GameState);
	}
}
