/*
 * Shows the help text with 16-pixel padding inside a ScrollView, so text longer than the screen
 * can scroll, under the help menu title.
 */
package com.veldevo.solitaire;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 遊び方を表示する（ダイアログのテーマで表示される）
 */
public class HelpActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_help);
		TextView text = new TextView(this);
		text.setText(R.string.help_text);
		text.setPadding(16, 16, 16, 16);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
