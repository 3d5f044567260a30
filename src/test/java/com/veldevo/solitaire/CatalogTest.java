/*
 * Tests the app catalog against a local PortalServer that serves stub files. The cases cover a
 * five-entry list whose fifth images are downloaded, starting the chosen app or falling back to
 * its store page, showing the catalog page when the server is down, and ignoring a list that
 * arrives while the activity is stopped. Each test resets the static catalog dialog before
 * launching, because statics outlive a single test.
 */
package com.veldevo.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest
{
	private PortalServer portal;
	private Screen screen;

	@Before
	public void setUp() throws Exception
	{
		portal = new PortalServer(new File("stubs/portal"));
		// Static, so it is cleared to stop an earlier test's dialog from satisfying these
		// assertions.
		solitaire.m_appliCatalogDialog = null;
		screen = Screen.launch();
	}

	@After
	public void tearDown()
	{
		screen.close();
		portal.stop();
	}

	/** Lets the game's frames run while the answers come in. */
	private void waitFor(long millis) throws Exception
	{
		// Real time passes so the request threads can finish, while idle(40) runs the posted
		// frames that call update and deliver the callbacks.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			screen.idle(40);
			Thread.sleep(10);
		}
	}

	private ImageSwitcher openGalleryAndPickFifth() throws Exception
	{
		screen.select(R.string.menu_catalog);
		waitFor(1500);
		assertTrue(solitaire.m_appliCatalogDialog.isShowing());
		Gallery gallery = (Gallery)solitaire.m_appliCatalogDialog.findViewById(R.id.gallery);
		// Index 4 is the first entry whose images setCatalog downloads.
		assertEquals(5, gallery.getAdapter().getCount());
		ImageView fifth = (ImageView)gallery.getAdapter().getView(4, null, gallery);
		assertSame(Main.m_Bitmap_thum[4], ((BitmapDrawable)fifth.getDrawable()).getBitmap());
		// The thumbnail shown is the downloaded one, decoded at a width of 80.
		assertEquals(80, Main.m_Bitmap_thum[4].getWidth());
		gallery.setSelection(4);
		screen.idle(100);
		ImageSwitcher big = (ImageSwitcher)solitaire.m_appliCatalogDialog.findViewById(R.id.switcher);
		assertEquals(4, solitaire.viewPos);
		assertSame(Main.m_Bitmap_main[4], ((BitmapDrawable)((ImageView)big.getCurrentView()).getDrawable()).getBitmap());
		// Clicking the large image asks whether to start the app.
		big.performClick();
		screen.idle(50);
		assertEquals("アプリを起動します。\nよろしいですか？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		return big;
	}

	private void clickLatest(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		screen.idle(50);
	}

	@Test
	public void galleryStartsTheChosenApp() throws Exception
	{
		openGalleryAndPickFifth();
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		Intent started = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals("com.veldevo.puzzle", started.getComponent().getPackageName());
		assertEquals("com.veldevo.puzzle.Puzzle", started.getComponent().getClassName());
		// Starting another app also finishes this activity.
		assertTrue(screen.activity.isFinishing());
	}

	@Test
	public void appThatCannotStartOffersItsStorePage() throws Exception
	{
		openGalleryAndPickFifth();
		// With checkActivities(true), starting an activity that no app can handle fails, so the
		// start falls back to the store dialog; false lets the market intent through.
		shadowOf(screen.activity.getApplication()).checkActivities(true);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals("アプリを起動できませんでした。\nマーケットからダウンロードしますか？",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		shadowOf(screen.activity.getApplication()).checkActivities(false);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.veldevo.puzzle",
			shadowOf(screen.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutTheListTheCatalogPageShows() throws Exception
	{
		// With the server stopped first, the list request fails, so Main shows the catalog page
		// and never builds the gallery dialog.
		portal.stop();
		screen.select(R.string.menu_catalog);
		waitFor(1000);
		assertTrue(solitaire.m_catalogDialog.isShowing());
		assertEquals(null, solitaire.m_appliCatalogDialog);
	}

	@Test
	public void listArrivingAfterStopOpensNothing() throws Exception
	{
		screen.select(R.string.menu_catalog);
		// The list request is left in flight while the activity is stopped; its late answer must
		// open nothing.
		screen.controller.pause().stop();
		Thread.sleep(1000);
		screen.controller.restart().resume();
		waitFor(500);
		assertEquals(null, solitaire.m_appliCatalogDialog);
		// This tap clears the resume overlay before the catalog is requested again, and this time
		// the gallery must appear.
		screen.tapPlace(8);
		screen.select(R.string.menu_catalog);
		waitFor(1500);
		assertNotNull(solitaire.m_appliCatalogDialog);
		assertFalse(solitaire.m_catalogDialog.isShowing());
	}
}
