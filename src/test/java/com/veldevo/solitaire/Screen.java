/*
 * Runs the app's launcher activity under Robolectric and works it as a user would. Touches go to
 * the Main view, and the options menu is rebuilt through onPrepareOptionsMenu. Taps and menu
 * selections advance the main looper so that posted work runs. Tests get an instance from launch
 * and must call close.
 */
package com.veldevo.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** The app started as a phone starts it, worked by taps and its menu. */
class Screen
{
	final ActivityController<solitaire> controller;
	final solitaire activity;
	final Main main;

	Screen(Intent intent)
	{
		controller = Robolectric.buildActivity(solitaire.class, intent).setup();
		activity = controller.get();
		// The cast assumes that the content view's first child is Main.
		main = (Main)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		idle(100);
	}

	static Screen launch()
	{
		return new Screen(RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("com.veldevo.solitaire"));
	}

	void idle(long millis)
	{
		// Moves the main looper's clock on by millis and runs the work that falls due, which is
		// how the tests let game time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void tap(float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(50);
	}

	/** Places as the player sees them: 0-3 free cells, 4-7 home cells, 8-15 the columns. */
	void tapPlace(int place)
	{
		float slot = main.getWidth() / 8f;
		// Each of the 8 slots is width/8 wide. On a 480-pixel view, place 13 taps x = 5.5*60 = 330
		// near the bottom edge, and place 4 taps x = 270, y = 30.
		tap((place % 8 + 0.5f) * slot, place < 8 ? slot * 0.5f : main.getHeight() - 10);
	}

	Menu menu()
	{
		// A new menu is built on each call, so item states reflect the game as it is now.
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	String menuTitles()
	{
		Menu menu = menu();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			titles.append(i == 0 ? "" : ",").append(menu.getItem(i).getTitle());
		}
		return titles.toString();
	}

	/** The menu item with the title of the given string resource, as the menu shows it. */
	MenuItem item(int title)
	{
		Menu menu = menu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(activity.getString(title))) {
				return menu.getItem(i);
			}
		}
		// Returns null when no shown item has that title.
		return null;
	}

	void select(int title)
	{
		activity.onOptionsItemSelected(item(title));
		idle(50);
	}

	void close()
	{
		controller.pause().stop().destroy();
	}
}
