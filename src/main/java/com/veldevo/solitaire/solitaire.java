/*
 * Hosts the card-game view (Main) as an Android activity and connects it to the menu, dialogs and
 * other activities. onCreate sets up the shared context, the user-data and auth managers and Main,
 * then prebuilds the catalog and ranking web dialogs. It also reads a login ID from a VIEW
 * intent's URI. Each menu selection is forwarded to Main. The app-catalog dialog pairs a Gallery
 * with an ImageSwitcher through the shared viewPos index, and selecting an entry can launch
 * another app or open its store URL. The nested classes are plain state holders for the games, and
 * the FreeCell one keeps an undo stack of up to ten board snapshots.
 */
package com.veldevo.solitaire;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.veldevo.BsSDK.BsHttp;
import com.veldevo.BsSDK.BsImage;
import com.veldevo.BsSDK.BsMain;
import com.veldevo.BsSDK.BsTableGamesAuth3;

import java.net.URLDecoder;

/**
 * Implements ViewFactory so it can supply the ImageViews the catalog switcher swaps between, and
 * OnItemSelectedListener so it receives gallery selections.
 */
public final class solitaire extends BsMain implements ViewSwitcher.ViewFactory,
AdapterView.OnItemSelectedListener
{
	/**
	 * Created in onCreate and installed as the content view; the menu, dialog and lifecycle
	 * methods call into it and mostly assume it already exists.
	 */
	private Main				mMain;
	/**
	 * Bundled thumbnails for the first four catalog positions; catalog entries from index 4 up use
	 * bitmaps held in Main instead.
	 */
	private Integer[]			mThumbIds = {R.raw.othello_thumb, R.raw.mahjong_thumb, R.raw.kiracle_thumb, R.raw.hanafuda_thumb};
	/**
	 * Full-size images for the same four positions, kept index-aligned with mThumbIds.
	 */
	private Integer[]			mImageIds = {R.raw.othello, R.raw.mahjong, R.raw.kiracle, R.raw.hanafuda};
	private Handler				m_handler = null;
	
	/**
	 * Set in onCreate and used for string lookups when the menu is built, so the menu works only
	 * after onCreate has run.
	 */
	private static Context		m_Context;
	
	/**
	 * Menu item IDs; onPrepareOptionsMenu removes each one before adding the items again, so the
	 * IDs must stay distinct.
	 */
	private final static int		MENU_ITEM_OPTION   = 0;
	private final static int		MENU_ITEM_HELP     = 1;
	private final static int		MENU_ITEM_SITEJUMP = 2;
	private final static int		MENU_ITEM_RESULT   = 3;
	private final static int		MENU_ITEM_CATALOG  = 4;
	private final static int		MENU_ITEM_RETRY    = 5;
	private final static int		MENU_ITEM_TITLE    = 6;
	private final static int       MENU_ITEM_UNDO     = 10;
	
	/**
	 * Dialogs are kept in static fields so that Main can show or dismiss them.
	 */
	public static AlertDialog		m_newsDialog;
	public static AlertDialog		m_rankDialog;
	public static AlertDialog		m_catalogDialog;
	public static AlertDialog		m_appliCatalogDialog;
	public static WebView			m_newsWebView;
	public static WebView			m_rankWebView;
	private static WebView			m_catalogWebView;
	/**
	 * Index of the catalog entry selected in the gallery; startAppActivity and marketJump use it
	 * to index Main.m_AppJsonObj.
	 */
	public static int				viewPos;
	private static ImageSwitcher	m_switcher;
	private static View.OnKeyListener m_KeyListener;
	
	/**
	 * Launch parameters, filled in onCreate when the activity is started with a VIEW intent.
	 */
	public static String	m_strStartParam = new String();
	public static String	m_strStartID	= new String();
	public static String	m_strStartImsi  = new String();
	public static String	m_strStartImei  = new String();
	private static String	m_strSubscriberID;
	private static String	m_strDeviceID;
	public static boolean	m_bCarrierAU		= false;
	public static boolean	m_bCarrierUnknown	= false;

	// -----------------------------------------------------------------
	
	@Override
	public String getDeviceID()
	{
		// Maps an unset ID to an empty string so callers never get null.
		return (m_strDeviceID == null) ? "" : m_strDeviceID;
	}
	
	@Override
	public String getSubscriberID()
	{
		return (m_strSubscriberID == null) ? "" : m_strSubscriberID;
	}
	
	@Override
	public String getPlatform() 
	{
	    // Reports the device name from Build.DEVICE as the platform string.
	    return Build.DEVICE;
	}

	public void getDeviceInfo() 
	{
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Clears every item this class might have added, so preparing the menu again never
		// duplicates entries; removing an absent ID has no effect.
		if (menu != null) {
			menu.removeItem(MENU_ITEM_OPTION);
			menu.removeItem(MENU_ITEM_HELP);
			menu.removeItem(MENU_ITEM_SITEJUMP);
			menu.removeItem(MENU_ITEM_RESULT);
			menu.removeItem(MENU_ITEM_CATALOG);
			menu.removeItem(MENU_ITEM_RETRY);
			menu.removeItem(MENU_ITEM_TITLE);
			menu.removeItem(MENU_ITEM_UNDO);
		}

		// While Main is resuming, the menu is left empty.
		if (mMain.resume_flag) {
			return super.onPrepareOptionsMenu(menu);
		}

		// Only game states 0, 2 and 3 get items; the menu stays empty in any other state.
		switch (mMain.pMe.m_GameState) {
		case 0:
			MenuItem item0 = menu.add(0, MENU_ITEM_OPTION, 0, m_Context.getString(R.string.menu_option));
			MenuItem item1 = menu.add(0, MENU_ITEM_HELP, 0, m_Context.getString(R.string.menu_help));
			MenuItem item2 = menu.add(0, MENU_ITEM_CATALOG, 0, m_Context.getString(R.string.menu_catalog));
			MenuItem item3 = menu.add(0, MENU_ITEM_SITEJUMP, 0, m_Context.getString(R.string.menu_sitejump));
			item0.setIcon(android.R.drawable.ic_menu_preferences);
			item1.setIcon(android.R.drawable.ic_menu_help);
			item2.setIcon(android.R.drawable.ic_menu_agenda);
			item3.setIcon(android.R.drawable.ic_menu_set_as);
			break;
		case 2:
			item0 = menu.add(0, MENU_ITEM_OPTION, 0, m_Context.getString(R.string.menu_option));
			item1 = menu.add(0, MENU_ITEM_HELP, 0, m_Context.getString(R.string.menu_help));
			MenuItem item5 = menu.add(0, MENU_ITEM_RETRY, 0, m_Context.getString(R.string.menu_retry));
			// Retry is shown but disabled for free members.
			item5.setEnabled(BsTableGamesAuth3.get().isFreeMember() ? false: true);
			MenuItem item6 = menu.add(0, MENU_ITEM_TITLE, 0, m_Context.getString(R.string.menu_back_title));
			// Undo is offered only in FreeCell, and never during its tutorial.
			if (mMain.pMe.m_GameType == Main.GAME_FREECELL) {
				if (!mMain.pMe.m_GameData09.isTutrial) {
					menu.add(0, MENU_ITEM_UNDO, 0, m_Context.getString(R.string.menu_undo));
				}
			}
			item0.setIcon(android.R.drawable.ic_menu_preferences);
			item1.setIcon(android.R.drawable.ic_menu_help);
			item5.setIcon(R.drawable.ic_menu_refresh);
			item6.setIcon(android.R.drawable.ic_menu_rotate);
			break;
		case 3:
			item0 = menu.add(0, MENU_ITEM_OPTION, 0, m_Context.getString(R.string.menu_option));
			item1 = menu.add(0, MENU_ITEM_HELP, 0, m_Context.getString(R.string.menu_help));
			item3 = menu.add(0, MENU_ITEM_RESULT, 0, m_Context.getString(R.string.menu_result));
			MenuItem item4 = menu.add(0, MENU_ITEM_CATALOG, 0, m_Context.getString(R.string.menu_catalog));
			item2 = menu.add(0, MENU_ITEM_SITEJUMP, 0, m_Context.getString(R.string.menu_sitejump));
			item0.setIcon(android.R.drawable.ic_menu_preferences);
			item1.setIcon(android.R.drawable.ic_menu_help);
			item2.setIcon(android.R.drawable.ic_menu_set_as);
			item3.setIcon(android.R.drawable.ic_menu_myplaces);
			item4.setIcon(android.R.drawable.ic_menu_agenda);
			break;
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Each ID is handed to Main or to siteJump; true is returned for every ID, including
		// unknown ones.
		switch (item.getItemId()) {
		case MENU_ITEM_OPTION:
			if (mMain != null) {
				mMain.showOptionDialog();
			}
			break;
		case MENU_ITEM_HELP:
			mMain.createHelpDialog();
			break;
		case MENU_ITEM_SITEJUMP:
			{
				// Appends the user's UID from BsTableGamesAuth3 to the portal address before
				// opening it.
				String strURL = String.format("https://portal.example/android/?uid=%s", BsTableGamesAuth3.get().getUID());
				siteJump(strURL);			
			}
			break;
		case MENU_ITEM_RESULT:
			mMain.openTotalResult();
			break;
		case MENU_ITEM_CATALOG:
			mMain.pushItemCatalog();
			break;
		case MENU_ITEM_RETRY:
			mMain.retryGame();
			break;
		case MENU_ITEM_TITLE:
			mMain.createTitleBackDialog();
			break;
		case MENU_ITEM_UNDO:
			mMain.Game9UndoCard();
			break;
		}
		
		return true;
	}
	
	public void siteJump(String url)
	{
		// Any failure to start the viewer, for example when no app handles the URI, is swallowed,
		// so the request does nothing.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {}
	}
	
	public void siteJumpSmartpassLP() 
	{
		String strURL = m_Context.getString(R.string.url_smartpsss_lp);
		siteJump(strURL);
	}
	
	/**
	 * Confirmation before launching the selected catalog app ("Launch the app. Is that OK?");
	 * "Yes" calls startAppActivity, and "No" or back just closes it.
	 */
	public AlertDialog createStartAppDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("アプリを起動します。\nよろしいですか？");
		alertDialogBuilder.setPositiveButton("はい",
			new DialogInterface.OnClickListener() {		  
		  public void onClick(DialogInterface dialog, int which){
			 startAppActivity();
		  }
		});
		alertDialogBuilder.setNegativeButton("いいえ",
			new DialogInterface.OnClickListener() {		  
		  public void onClick(DialogInterface dialog, int which){
		  }
		});
		alertDialogBuilder.setCancelable(true);
		return alertDialogBuilder.create();
	}
	
	/**
	 * "OK" opens the selected entry's store URL through marketJump.
	 */
	public AlertDialog createMarketJump(String msg)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {		  
		  public void onClick(DialogInterface dialog, int which){
			  marketJump();
		  }
		});
		alertDialogBuilder.setCancelable(true);
		return alertDialogBuilder.create();
	}
	
	public void startAppActivity()
	{
		try {
			// Package and class names come URL-decoded from the selected JSON entry; a missing key
			// or a bad viewPos throws and is swallowed by the outer catch.
			String pkg_str = URLDecoder.decode(Main.m_AppJsonObj[viewPos].getString("package"));
			String cls_str = URLDecoder.decode(Main.m_AppJsonObj[viewPos].getString("class"));
			
			Intent appIntent = new Intent();
			appIntent.setClassName(pkg_str, cls_str);
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// If the launch succeeds, the catalog dialog is closed and this activity finishes. If
			// it throws, Main swaps the launch dialog for its store-redirect dialog.
			try {
				startActivity(appIntent);
				
				m_appliCatalogDialog.dismiss();
				m_appliCatalogDialog = null;
				
				finish();
			} catch (Exception e) {
				// 起動できなかった場合はマーケットへの誘導ダイアログを表示
				mMain.stopAppDialog();
				
				mMain.callMarketDialog();
			}
		} catch (Exception e) {}
	}
	
	private void marketJump()
	{
		try {
			// Store URL from the entry's "url" key; on success the catalog dialog is closed and
			// this activity finishes, as after a direct launch.
			String mkt_url = URLDecoder.decode(Main.m_AppJsonObj[viewPos].getString("url"));
			Intent siteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mkt_url));
			startActivity(siteIntent);
			
			m_appliCatalogDialog.dismiss();
			m_appliCatalogDialog = null;
			
			finish();
		} catch (Exception e) {}
	}
	
	/**
	 * アプリカタログのダイアログを作成
	 *  
	 * @return dlg     アプリカタログのダイアログ
	 */
	public AlertDialog createAppliCatalogDialog()
	{
		AlertDialog dlg = null;
		
		// Reset so that the index matches the gallery's initial selection before the user scrolls.
		viewPos = 0;
		
		View entryView  = LayoutInflater.from(this).inflate(R.layout.appli_catalog, null);
		m_switcher = (ImageSwitcher)entryView.findViewById(R.id.switcher);
		// The factory has to be set before any image is shown; the switcher calls makeView to
		// build the views it alternates between.
		m_switcher.setFactory(this);
		m_switcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		m_switcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		// Tapping the large image asks Main to show the launch confirmation for the current
		// viewPos.
		m_switcher.setOnClickListener(new ImageViewOnClick());
		
		Gallery g = (Gallery)entryView.findViewById(R.id.gallery);
		g.setAdapter(new ImageAdapter(this));
		g.setOnItemSelectedListener(this);
		
        // The close button and a cancel run the same cleanup, dropping Main's shared catalog JSON
        // and bitmap arrays and setting Main._v[29] to 1.
        dlg = new AlertDialog.Builder(this).setTitle("").setView(entryView)
        .setPositiveButton("閉じる",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // 押した場合の処理
            	Main._v[29] = 1;
        		
        		Main.m_AppJsonObj = null;
        		Main.m_Bitmap_thum = null;
        		Main.m_Bitmap_main = null;
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            	Main._v[29] = 1;
        		
        		Main.m_AppJsonObj = null;
        		Main.m_Bitmap_thum = null;
        		Main.m_Bitmap_main = null;
            }
        }).create();
        
        return dlg;
	}
	
	/**
	 * Gallery adapter whose count comes from Main.m_nAppCtlgNum; getView builds a new framed
	 * ImageView on each call and does not reuse convertView.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;
		}

        public int getCount() {
        	return Main.m_nAppCtlgNum;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = new ImageView(mContext);

            // Positions 0 to 3 decode a bundled thumbnail (position 2 uses mThumbIds[2]). A higher
            // position such as 5 shows Main.m_Bitmap_thum[5] and stays blank if that slot is null.
            if (position < 4) {
	            Bitmap bmp = BitmapFactory.decodeResource(
	            		mContext.getResources(), mThumbIds[position]);
	            BitmapDrawable bd = new BitmapDrawable(bmp);
	            i.setImageDrawable(bd);
            } else {
	            if (Main.m_Bitmap_thum[position] != null) {
	            	i.setImageBitmap(Main.m_Bitmap_thum[position]);
	            }
            }
            i.setAdjustViewBounds(true);
            i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            i.setBackgroundResource(R.raw.picture_frame);
            return i;
        }
    }
    
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id)
	{	// ギャラリーでアイテムが選択された時
		// Stored before the image update so that a later tap on the switcher acts on this entry.
		viewPos = position;
		
		if (m_switcher != null) {
			// Uses the same split as the adapter: bundled image below 4, downloaded bitmap from 4
			// up, and no change when that bitmap is null.
			if (position < 4) {
				m_switcher.setImageResource(mImageIds[position]);
			} else {
				if (Main.m_Bitmap_main[position] != null) {
					BitmapDrawable bd = new BitmapDrawable(Main.m_Bitmap_main[position]);
					m_switcher.setImageDrawable(bd);
				}
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView parent)
	{	// ギャラリーでアイテムが非選択状態になった時
	}
	
	@Override
	public View makeView()
	{
	    // Black background with FIT_CENTER, so images of any aspect ratio fill the switcher
	    // without cropping.
	    ImageView i = new ImageView(this);
	    i.setBackgroundColor(0xFF000000);
	    i.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    i.setLayoutParams(new FrameLayout.LayoutParams(
	            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    return i;
	}
	
	/**
	 * The news page starts loading as soon as the dialog is built, before it is shown; "閉じる"
	 * (Close) only dismisses it.
	 */
	public AlertDialog createNewsDialog(String strUrl)
	{
		View entryView = LayoutInflater.from(this).inflate(R.layout.news, null);
		m_newsWebView = (WebView)entryView.findViewById(R.id.news_view);
		m_newsWebView.getSettings().setJavaScriptEnabled(true);
		m_newsWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		m_newsWebView.loadUrl(strUrl);
		
		return new AlertDialog.Builder(this).setTitle("News").setView(entryView)
		.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();
	}
	
	/**
	 * Builds the ranking dialog around a web page and starts loading it right away.
	 */
	public AlertDialog createRankingDialog(String strUrl)
	{
		View entryView = LayoutInflater.from(this).inflate(R.layout.news, null);
		m_rankWebView = (WebView)entryView.findViewById(R.id.news_view);
		m_rankWebView.getSettings().setJavaScriptEnabled(true);
		m_rankWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// ページ遷移をWebView内で行う
		m_rankWebView.setWebViewClient(new WebViewClient() {});
		m_rankWebView.getSettings().setJavaScriptEnabled(true);
		m_rankWebView.loadUrl(strUrl);
		
		return new AlertDialog.Builder(this).setTitle("ランキング").setView(entryView)
		.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			// Every key event is consumed. Back on ACTION_DOWN dismisses the ranking dialog, and
			// other keys are ignored while it has focus.
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 戻るキーでダイアログを閉じる
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
						&& m_rankDialog != null) {
					m_rankDialog.dismiss();
				}
				return true;
			}
		}).create();
	}
	
	/**
	 * Same WebView layout as the news dialog, with no title.
	 */
	public AlertDialog createCatalogDialog(String strUrl)
	{
		View entryView = LayoutInflater.from(this).inflate(R.layout.news, null);
		m_catalogWebView = (WebView)entryView.findViewById(R.id.news_view);
		m_catalogWebView.getSettings().setJavaScriptEnabled(true);
		m_catalogWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		m_catalogWebView.loadUrl(strUrl);
		
		return new AlertDialog.Builder(this).setView(entryView)
		.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// BsMain's setup runs first. m_Context is set before Main is constructed and before the
		// dialogs, because the menu code reads it.
		doCreate(savedInstanceState);
		m_Context = this;
		m_handler = new Handler();
		BsHttp.get().setCarrierId(23);
		getDeviceInfo();
		
		// The data and auth managers get this activity and its handler before Main exists, so Main
		// can use them while it is built.
		UserDataManager.get().initialize(this, m_handler, 6);
		UserDataManager.get().setDebugMode(false);
		
		String billingNotesUrl = getString(R.string.url_billing_notes);
		NewUserAuthManager.get().initialize(this, m_handler, billingNotesUrl);
		
		// Main is built once here and becomes the whole content view below.
		mMain = new Main(this);
		
		// Both dialogs are created once at startup and kept in static fields, so their pages start
		// loading at launch.
		m_catalogDialog = createCatalogDialog("https://portal.example/googleplay/index.html");
		// The ranking URL is a string resource with "index" appended.
		m_rankDialog = createRankingDialog(m_Context.getString(R.string.url_web_ranking) + "index");
		
		// 起動パラメータからログインIDを取得
		m_strStartParam = "";
		Intent intent = getIntent();
		String strAct = intent.getAction();
		// Only a VIEW intent carries a URI to parse; a MAIN launch leaves the start parameter
		// empty.
		if (Intent.ACTION_VIEW.equals(strAct)) {
			Uri uri = intent.getData();
			m_strStartParam = uri.toString();
			// Everything after "login=" becomes the start ID; for example "...?login=abc" gives
			// "abc". If "login=" is absent, the ID is empty.
			int idx = m_strStartParam.indexOf("login=");
			m_strStartID = idx >= 0 ? m_strStartParam.substring(idx + 6) : "";
		} else if (Intent.ACTION_MAIN.equals(strAct)) {
		}
		
		// Must come before setContentView, because a window feature can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mMain);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (mMain != null) {
			// Lets Main adjust to the new orientation or screen size; the activity is not
			// recreated here.
			mMain.setConfiguration();
		}
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// On release 1.6 the screen is locked to portrait again on every resume.
		if (Build.VERSION.RELEASE.equals("1.6")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (mMain != null) {
			mMain.onResume();
			// Once Main is initialized, a resume sets resume_flag, and onPrepareOptionsMenu then
			// shows an empty menu while it stays set.
			if (Main.m_bInit) {
				mMain.resume_flag = true;
			}
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		if (mMain != null) {
			mMain.onPause();
			// Sound is stopped explicitly on pause, in addition to Main's own onPause.
			mMain.stopSound();
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		mMain.doStop();
		if (mMain != null) {
			// Cancels any network connection Main has open when the activity is no longer visible.
			mMain.ConnectCancel();
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Main and the auth manager release their resources after the base class has finished
		// destroying the activity.
		mMain.doDestroy();
		NewUserAuthManager.get().onDestroy();
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The auth manager sees every result first; only results it doesn't handle reach the base
		// class.
		if (!NewUserAuthManager.get().onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void startupLogin()
	{
		// Stores the login URL in GlobalShar, then starts LoginActivity in this package by
		// explicit class name; launch errors are swallowed.
		GlobalShar.setURL(getString(R.string.url_login));
		try {
			Intent intent = new Intent();
			intent.setClassName("com.veldevo.solitaire", "com.veldevo.solitaire.LoginActivity");
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		} catch (Exception e) {}
	}
	
	public void startupSignup()
	{
		// Same as startupLogin, but stores the signup URL first.
		GlobalShar.setURL(getString(R.string.url_signup));
		try {
			Intent intent = new Intent();
			intent.setClassName("com.veldevo.solitaire", "com.veldevo.solitaire.LoginActivity");
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		} catch (Exception e) {}
	}
	
	public void startupHelp()
	{
		try {
			Intent intent = new Intent();
			// Starts HelpActivity by explicit class name; any launch error is ignored.
			intent.setClassName("com.veldevo.solitaire", "com.veldevo.solitaire.HelpActivity");
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		} catch (Exception e) {}
	}
	
	/**
	 * Click handler for the catalog's large image; it asks Main to show the launch confirmation.
	 */
	public class ImageViewOnClick implements View.OnClickListener
	{
		public void onClick(View v)
		{
			mMain.callStartAppDialog();
		}
	}
	
	/**
	 * Auth screen state: focus and status counters, screen and cursor rectangles, a 32-char input
	 * buffer and a 17-char name buffer.
	 */
	class BsAuthType
	{
		int				m_Focus;
		int				m_FocusFlag;
		int				m_Next;
		int				m_Status;
		int				m_Result;
		int				m_FontHeight;
		AEERect			pRectScreen = new AEERect();
		AEERect			m_restCursor = new AEERect();
		char 			m_AuthBuffer[] = new char[32];
		char 			m_Name[] = new char[17];
		AEERect			m_rectCursorUp = new AEERect();
		AEERect			m_rectCursorDown = new AEERect();
	}
	
	@SuppressWarnings("unused")
	class CSolitaire2Obj {
		boolean    bErrorFlg;
		boolean    bEndFlag;
		int        nStartCnt;
		int        m_ScrY;
		int        m_LocalState;
		AEERect    m_ScreenRect = new AEERect();
		int        m_ScrX;
		int        m_GameState;
		int        m_DrawY;
		boolean    bWideFlg;
		int        save_Suspend;
		int        Suspend_GameType;
		int        nAddAniCnt;
		boolean    bBackMeneFlg;
		int        save_All_Rank;
		int        Rank_GameType;
		boolean    bRenderFlag;
		int        save_First_Time;
		long       lMenuTime;
		String[]   StrBuf = new String[32];
		int        nCursor;
		int        deal_num;
		int        nScrollLine;
		long       m_StartTime;
		long       m_Score;
		long       m_ClearBonus;
		long       m_Time;
		int m_GameType;
		int m_GameType_Hiscore;
		int m_MenuState;
		int[] m_LocalStep = new int[4];
		int m_PlayGameState;
		boolean	 m_bTrialFlag;
		boolean  in_Combo;
		int      m_ComboNum;
		int      m_ComboNumMax;
		int		m_tape_draw_cnt;
		int m_iAnswerMode;
		int m_iLRCursorMode;
		
		int		m_iLRCursorCnt;
		int		m_iCursorCnt;
		
		/**
		 * Ten point-target slots, all null until filled.
		 */
		PointTargetData[] m_PTData = new PointTargetData[10];
		int	m_iPTDataSelect;
		int	m_iPTDataCnt;
		int	m_select_anim_cnt;
		boolean m_select_anim_flag;
		boolean m_select_direc;
		
		int m_NoRec_type;
		
		BsAuthType       m_Auth;
		BsAuthType       m_bsCon = new BsAuthType();
		char             m_szURL[] = new char[256];

		int nFontColor;
		
		int              m_CurLine;
		int              m_LineMax;
		
		int              m_GameCounter;
		int              m_TimeOut;
			
		boolean m_GameOver;
		int m_iNextStep;
		
		int m_Soft1_key_no;
		int	m_Soft2_key_no;
		
		int[] m_wArrowPlace = new int[4];
		
		BsDialogType m_BsDialog = new BsDialogType();
		BSFONT	m_Font = new BSFONT();
		BSSOUND	m_BsSound = new BSSOUND();
		
		GAMEDATA	m_GameData = new GAMEDATA();
		
		int		nReturn_save_data;
		int       m_Selected;
		int		nReturn_premium;
		
		long		res_time;
		long		sus_time;
		int		old_volume = 0;
		
		int             m_nLoadData;
		
		int             m_DlgLine;
		
		int             m_OldPlayGameState;

		int             m_BackGameType;
		int             m_KlonDike_rank;
		/**
		 * Two flags, one per index 0 and 1.
		 */
		boolean[]            m_KlonDike_no_rank = new boolean[2];
		
		int				nKeyWait;
		
		AEEPoint		m_Point = new AEEPoint();
		
		BsCardGame01Type m_GameData01 = new BsCardGame01Type();
		BsCardGame06Type m_GameData06 = new BsCardGame06Type();
		BsCardGame09Type m_GameData09 = new BsCardGame09Type();
		BsCardGame02Type m_GameData02 = new BsCardGame02Type();
		BsCardGame05Type m_GameData05 = new BsCardGame05Type();
		BsCardGame03Type m_GameData03 = new BsCardGame03Type();
		
		/**
		 * 54 rectangles, all null until assigned.
		 */
		AEERect[] bsRectCars = new AEERect[54];
		
		int m_Game00_mode;
		
		int				nDialogType;
		
		//各ゲームクリアしたかどうか
		boolean			m_clearflg;
		
		long			m_SuspendTime;
		
		String				m_Buffer;
		BsImage			m_imgNews;
		
		/**
		 * Six parallel arrays of 52 entries; the same index describes one item in all of them.
		 */
		int[] x1 = new int[52];
		int[] x2 = new int[52];
		int[] y1 = new int[52];
		int[] y2 = new int[52];
		int[] c = new int[52];
		int[] id = new int[52];
		
		int[] m_select_draw_x = new int[5];
	}
	
	/**
	 * Dialog drawing style: frame, fill and shadow colors as separate red, green, blue and alpha
	 * ints, plus a status, a counter and a rectangle.
	 */
	class BsDialogType
	{
		int		status;
		boolean	bFillMode;
		int		counter;
		AEERect	rect = new AEERect();
		int		nFrameRed;
		int		nFillRed;
		int		nShadowRed;
		int		nFrameBlue;
		int		nFillBlue;
		int		nShadowBlue;
		int		nFrameGreen;
		int		nFillGreen;
		int		nShadowGreen;
		int		nFrameAlpha;
		int		nFillAlpha;
		int		nShadowAlpha;
	}
	
	/**
	 * Same field layout as BsDialogType, declared as a separate type.
	 */
	class BsDialogType0
	{
		int		status;
		boolean	bFillMode;
		int		counter;
		AEERect	rect = new AEERect();
		int		nFrameRed;
		int		nFillRed;
		int		nShadowRed;
		int		nFrameBlue;
		int		nFillBlue;
		int		nShadowBlue;
		int		nFrameGreen;
		int		nFillGreen;
		int		nShadowGreen;
		int		nFrameAlpha;
		int		nFillAlpha;
		int		nShadowAlpha;
	}
	
	/**
	 * Font image with the width and height of one glyph.
	 */
	class BSFONT
	{
		BsImage      pImg;
		int		FontW;
		int		FontH;
	}
	
	/**
	 * Sound type, current and previous sound, volume, suspend and release flags, and a retry
	 * count.
	 */
	class BSSOUND
	{
		int		nSoundType;
		int		nPlaySound;
		int		nPlaySound_back;
		boolean		bRelease;
		boolean		bSuspend;
		int		nVolume;
		AEEMediaData	md;
	    int		nRetryCount;
	}
	
	/**
	 * Holds only a size value for media data.
	 */
	class AEEMediaData
	{
		int		dwSize;
	}
	
	/**
	 * The seven layout arrays grow by one slot per column, from bafuda0 with 14 up to bafuda6 with
	 * 20, so each column has room for its starting cards plus a full run. The card slots start out
	 * null.
	 */
	class BsCardGame01Type
	{
		int m_iTrgWakuAniCnt;
		
		bsTypeCardStyle[]  card         = new bsTypeCardStyle[52];
		
		int[] yamafuda   = new int[24];
		int[] hand       = new int[3];
		
		boolean yamafuda_sutefuda_flag;
		int miss,selected,anime;
		int[][] openedcards = new int[4][13];
		int[] discard = new int[24];
		int[] bafuda0 = new int[14];
		int[] bafuda1 = new int[15];
		int[] bafuda2 = new int[16];
		int[] bafuda3 = new int[17];
		int[] bafuda4 = new int[18];
		int[] bafuda5 = new int[19];
		int[] bafuda6 = new int[20];
		
		int m_iXpoint,m_iYpoint;
	}
	
	/**
	 * 28 card slots, plus two-entry focus, joker and close arrays.
	 */
	class BsCardGame06Type
	{
		public BsCardGame06Type(){}
		bsTypeCardStyle[] card = new bsTypeCardStyle[28];
		public int[]      focus = new int[2];
		public int[]      joker = new int[2];
		public int[]      close = new int[2];
	}
	
	/**
	 * FreeCell state: 4 free cells, 4 home cells and 8 columns of up to 20 cells, together with
	 * hint, tutorial, drag, fade and undo data.
	 */
	class BsCardGame09Type
	{
		bsTypeCardStyle[] cardShuffle = new bsTypeCardStyle[52];
		bsTypeCardStyleGame9[] card   = new bsTypeCardStyleGame9[52];
		
		int[] freecell = new int[4];
		int[] homecell = new int[4];
		
		int[][] bafuda = new int[8][20];
		
		int[] fontWidth = new int[3];
		
		/**
		 * Up to 26 hint moves; hintNum tells how many are valid.
		 */
		BsCardGame09CardPlaceInfo[] hintPlace = new BsCardGame09CardPlaceInfo[26];
		int hintNum;
		
		float card_size;
		
		boolean isWink;
		int frameCounter;
		
		boolean isTutrial;
		boolean canTutrialTouch;
		int tutrialStep;
		
		boolean isDrag;
		int selected;
		
		int addY;
		
		int clearAlphaAdd;
		int clearAlpha;
		
		int cardAlpha;
		int buttonAlpha1;
		int buttonAlpha2;
		int fontAlpha;
		
		int autoMoveFrame;
		boolean isDeadLockDialog;
		int windowOffsetX;
		boolean isDialog;
		
		int undoNum;
		/**
		 * Undo stack with slot 0 as the newest snapshot; undoNum counts the valid slots and never
		 * goes above 10.
		 */
		BsCardGame09UndoWork[] undoWork = new BsCardGame09UndoWork[10];
		/**
		 * Pushes the current board. For example, at undoNum 3 the count becomes 4, slots 2, 1 and
		 * 0 are copied to 3, 2 and 1, and slot 0 gets the live board. At 10 the count stays 10,
		 * and the oldest snapshot in slot 9 is overwritten.
		 */
		void setUndo(){
			undoNum = Math.min(++undoNum, 10);
			for(int i=undoNum-1; i>0 ;i--){
				undoWork[i].set(undoWork[i-1]);
			}
			undoWork[0].set(freecell,homecell,bafuda);
		}
		/**
		 * Pops the newest snapshot into the live arrays. For example, at undoNum 3 the board
		 * becomes slot 0, the count drops to 2, and slots 1 and 2 move to 0 and 1. The stale copy
		 * left in slot 2 lies beyond the count. When the count is 0, nothing changes.
		 */
		void useUndo(){
			if(undoNum > 0){
				for(int i=0;i<4;i++){
					freecell[i] = undoWork[0].freecell[i];
					homecell[i] = undoWork[0].homecell[i];
				}
				for(int i=0;i<8;i++) for(int j=0;j<20;j++){
					bafuda[i][j] = undoWork[0].bafuda[i][j];
				}
				undoNum = Math.max(--undoNum, 0);
				for(int i=0;i<undoNum;i++){
					undoWork[i].set(undoWork[i+1]);
				}
			}
		}
		
		/**
		 * Fills every hint and undo slot up front, so set calls never hit a null element.
		 */
		BsCardGame09Type(){
			for(int i=0;i<hintPlace.length;i++) hintPlace[i] = new BsCardGame09CardPlaceInfo();
			for(int i=0;i<undoWork.length;i++) undoWork[i] = new BsCardGame09UndoWork();
		}
	}
	
	class BsCardGame09UndoWork
	{
		int[] freecell = new int[4];
		int[] homecell = new int[4];
		
		int[][] bafuda = new int[8][20];
		
		/**
		 * Copies element by element, so a snapshot never shares arrays with the live board. The
		 * inputs need at least 4 cells each and an 8 by 20 grid.
		 */
		void set(int[] fc,int[] hc,int[][] ba){
			for(int i=0;i<4;++i){
				freecell[i] = fc[i];
				homecell[i] = hc[i];
			}
			for(int i=0;i<8;++i) for(int j=0;j<20;++j)bafuda[i][j] = ba[i][j];
		}
		/**
		 * Copies another snapshot through the array-based set, leaving both objects independent.
		 */
		void set(BsCardGame09UndoWork bW){
			set(bW.freecell,bW.homecell,bW.bafuda);
		}
	}
	
	class BsCardGame09CardPlaceInfo
	{
		int cardIndex;
		int kind;
		int index1;
		int index2;
		
		/**
		 * -1 in every field marks a placement that isn't filled in.
		 */
		BsCardGame09CardPlaceInfo(){cardIndex = -1; kind = -1; index1 = -1; index2 = -1;}
		BsCardGame09CardPlaceInfo(int cI,int k,int i1,int i2){
			cardIndex = cI;
			kind = k;
			index1 = i1;
			index2 = i2;
		}
		/**
		 * Copies the four fields from another placement, so the two objects stay separate.
		 */
		void set(BsCardGame09CardPlaceInfo CPI){
			cardIndex = CPI.cardIndex;
			kind = CPI.kind;
			index1 = CPI.index1;
			index2 = CPI.index2;
		}
	}
	
	/**
	 * 48-card game state; both flags start false, and the card slots start out null.
	 */
	class BsCardGame02Type
	{
		public BsCardGame02Type()
		{
			turn_up_flag        = false;
			yamafuda_flag       = false;
		}
		bsTypeCardStyle[] card = new bsTypeCardStyle[48];
		public int[] yamafuda  = new int[32];
		public int[] bafuda    = new int[16];
		public int[] discard   = new int[48];
		public int[] selected  = new int[5];
		public boolean turn_up_flag;
		public boolean yamafuda_flag;
	}
	
	/**
	 * 52-card game state with stock, layout and discard arrays, two selection slots and an 8 by 8
	 * CanPut table.
	 */
	class BsCardGame03Type
	{
		bsTypeCardStyle[] card  = new bsTypeCardStyle[52];
		public int[] yamafuda = new int[24];
		public int[] bafuda   = new int[28];
		public int[] discard  = new int[24];
		public int[] selected = new int[2];
		public int[][] CanPut = new int[8][8];
		public int hand;
		public int    m_iCntTrgWakuAni;
	}
	
	/**
	 * 52-card game state with an 8 by 6 layout and a 16-slot stock.
	 */
	class BsCardGame05Type
	{
		bsTypeCardStyle[] card = new bsTypeCardStyle[52];
		public int[][] bafuda  = new int[8][6];
		public int[] yamafuda  = new int[16];
		public int hand;
		public int hand0;
		public int m_iTrgWakuAniCnt;
	}
	
	/**
	 * Plain rectangle holder with four ints and no behavior.
	 */
	class AEERect
	{
		int x,y,dx,dy;
	} 	
	
	/**
	 * Plain point holder with two ints.
	 */
	class AEEPoint
	{	
		int x,y;
	} 	
}
