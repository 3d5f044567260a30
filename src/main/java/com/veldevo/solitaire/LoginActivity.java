/*
 * Loads the URL last stored in GlobalShar into a JavaScript-enabled WebView that fills the
 * activity, so callers have to set the URL before starting it.
 */
package com.veldevo.solitaire;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * ログイン・会員登録のページを表示する
 */
public class LoginActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// ページ遷移をWebView内で行う
		webView.setWebViewClient(new WebViewClient() {});
		webView.loadUrl(GlobalShar.getURL());
		setContentView(webView);
	}
}
