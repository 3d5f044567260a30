/*
 * Drives the whole app under Robolectric through the Screen helper. Each test launches the
 * activity, or opens it from a link, then taps board places, picks menu items or calls activity
 * methods. It then checks the game view's fields, the dialogs shown and the intents started.
 * tearDown closes the screen after every test, and private Main fields are read through
 * reflection.
 */
package com.veldevo.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	private Screen screen;

	@After
	public void tearDown()
	{
		screen.close();
	}

	@Test
	public void launcherStartsOnTitle()
	{
		screen = Screen.launch();
		assertTrue(screen.activity.findViewById(android.R.id.content).isShown());
		// The app starts on the title state, 0, and at least one frame has run.
		assertEquals(0, screen.main.pMe.m_GameState);
		assertTrue(Main.m_bInit);
		assertEquals("オプション,ヘルプ,カタログ,サイトへ", screen.menuTitles());
	}

	@Test
	public void linkGivesStartId()
	{
		// The value of the link's login query parameter ends up in the static start id.
		screen = new Screen(new Intent(Intent.ACTION_VIEW, Uri.parse("solitaire://start?login=abc")));
		assertEquals("abc", solitaire.m_strStartID);
	}

	@Test
	public void pauseAndResumeWaitForTouchAndLeaveOutTheTimeAway()
	{
		screen = Screen.launch();
		// A tap on the title deals a game and sets m_StartTime.
		screen.tapPlace(0);
		long start = screen.main.pMe.m_StartTime;
		screen.controller.pause();
		// Five seconds pass while paused; after resuming, the start time should have moved by that
		// much, within 100 ms.
		screen.idle(5000);
		screen.controller.resume();
		assertTrue(screen.main.resume_flag);
		// No menu is offered while the game waits for the resume touch.
		assertEquals(0, screen.menu().size());
		assertEquals(start + 5000, screen.main.pMe.m_StartTime, 100);
		// The first tap after resuming only clears the flag; the game stays in play with nothing
		// selected.
		screen.tapPlace(0);
		assertFalse(screen.main.resume_flag);
		assertEquals(2, screen.main.pMe.m_GameState);
		assertEquals(-1, screen.main.pMe.m_GameData09.selected);
	}

	@Test
	public void optionTurnsSoundOffAndOnAndPauseStopsIt() throws Exception
	{
		screen = Screen.launch();
		screen.tapPlace(0);
		BsCardGame09Type game = screen.main.pMe.m_GameData09;
		SoundPool pool = (SoundPool)field(screen.main, "m_SoundPool");
		screen.select(R.string.menu_option);
		// Item 1 of the option dialog is OFF.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, screen.main.pMe.m_GameData.bSound);
		// Column 0's top card, in row 6 after the deal, moves to the empty free cell 0, so row 6
		// becomes -1 and no sound is played.
		screen.tapPlace(8);
		screen.tapPlace(0);
		assertEquals(game.bafuda[0][6], -1);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.place));

		screen.select(R.string.menu_option);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(1, screen.main.pMe.m_GameData.bSound);
		// The same kind of move, from column 1 to free cell 1, this time with sound on.
		screen.tapPlace(9);
		screen.tapPlace(1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.place));
		screen.controller.pause();
		// After the pause the stream id is 0, showing that the playing sound was stopped.
		assertEquals(0, field(screen.main, "m_nStreamId"));
	}

	@Test
	public void helpShowsHowToPlay()
	{
		screen = Screen.launch();
		screen.select(R.string.menu_help);
		Intent help = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		// The first child of the content view is the ScrollView that HelpActivity creates.
		ScrollView scroll = (ScrollView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		TextView text = (TextView)scroll.getChildAt(0);
		assertEquals(activity.getString(R.string.help_text), text.getText().toString());
	}

	@Test
	public void siteJumpOpensThePortalWithTheUid()
	{
		screen = Screen.launch();
		screen.select(R.string.menu_sitejump);
		// The site menu starts a VIEW intent to the portal page with a uid query parameter.
		Intent intent = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://portal.example/android/?uid=", intent.getDataString());
	}

	@Test
	public void resultShowsTheRanking()
	{
		screen = Screen.launch();
		// The results menu shows the ranking dialog, whose web view loads the ranking URL followed
		// by "index".
		screen.main.pMe.m_GameState = 3;
		screen.select(R.string.menu_result);
		assertTrue(solitaire.m_rankDialog.isShowing());
		assertEquals(screen.activity.getString(R.string.url_web_ranking) + "index",
			shadowOf(solitaire.m_rankWebView).getLastLoadedUrl());
	}

	@Test
	public void loginAndSignupOpenTheirPages()
	{
		screen = Screen.launch();
		// Login and signup each store their URL and start LoginActivity, which has to be built
		// before the next call changes the URL.
		screen.activity.startupLogin();
		assertEquals(screen.activity.getString(R.string.url_login), loadedPage());
		screen.activity.startupSignup();
		assertEquals(screen.activity.getString(R.string.url_signup), loadedPage());
	}

	/** Starts the LoginActivity that the app asked for and tells what its page loaded. */
	private String loadedPage()
	{
		// Building the activity runs onCreate, which loads GlobalShar's current URL.
		Intent intent = shadowOf(screen.activity).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		WebView page = (WebView)((ViewGroup)login.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void publicDialogsAndSmartpassPage()
	{
		screen = Screen.launch();
		// Checks the page loaded by the news dialog, the messages of the start-app and market
		// dialogs, and the intent for the landing page.
		screen.activity.createNewsDialog("https://portal.example/news").show();
		assertEquals("https://portal.example/news", shadowOf(solitaire.m_newsWebView).getLastLoadedUrl());
		AlertDialog start = screen.activity.createStartAppDialog();
		start.show();
		assertEquals("アプリを起動します。\nよろしいですか？", shadowOf(start).getMessage());
		AlertDialog market = screen.activity.createMarketJump("msg");
		market.show();
		assertEquals("msg", shadowOf(market).getMessage());
		screen.activity.siteJumpSmartpassLP();
		assertEquals(screen.activity.getString(R.string.url_smartpsss_lp),
			shadowOf(screen.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void rotationLaysOutAnew()
	{
		screen = Screen.launch();
		assertFalse(screen.main.pMe.bWideFlg);
		// Switching to landscape qualifiers and pushing the new configuration must reach setScreen
		// with a width greater than the height.
		RuntimeEnvironment.setQualifiers("+land");
		Configuration config = screen.activity.getResources().getConfiguration();
		screen.controller.configurationChange(config);
		assertTrue(screen.main.pMe.bWideFlg);
		assertTrue(screen.main.pMe.m_ScreenRect.dx > screen.main.pMe.m_ScreenRect.dy);
	}

	/** A private member of the game view: its sound pool and the stream that plays. */
	private static Object field(Main main, String name) throws Exception
	{
		// Private fields are made readable before they are read.
		Field field = Main.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(main);
	}
}
