/*
 * Runs a FreeCell game as a custom View. A frame task that posts itself again polls the shared
 * connection manager and redraws about every 33 ms. Touch-down events move between the title, play
 * and clear states, and onDraw paints whichever state pMe holds. Cards live in m_GameData09 as
 * indexes into its card array; topCard reads the numbered places, setTop changes them, and canPut
 * applies the column and home rules. Frames only run between onResume and onPause or doStop. The
 * catalog loader shares static fields with the activity's dialogs and uses a request counter to
 * drop answers that are no longer wanted.
 */
package com.veldevo.solitaire;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Random;

/**
 * ゲーム画面。タイトル(状態0)、フリーセルのプレイ(状態2)、結果(状態3)を描画し、タッチで進める。
 */
public class Main extends View
{
	/** Set at the end of the first frame; doDestroy resets it. */
	static boolean m_bInit = false;
	/** _v[29] == 1: no catalog is loading or shown, so Catalog may load one. */
	static int[] _v = new int[32];
	/**
	 * Parsed catalog entries, replaced as a whole by setCatalog; m_nAppCtlgNum then holds their
	 * count.
	 */
	static JSONObject[] m_AppJsonObj;
	/**
	 * Thumbnail and full-size images for each catalog entry, in arrays as long as m_AppJsonObj;
	 * setCatalog leaves slots 0-3 null, and a slot whose download fails or does not decode also
	 * stays null.
	 */
	static Bitmap[] m_Bitmap_thum;
	static Bitmap[] m_Bitmap_main;
	static int m_nAppCtlgNum;

	/**
	 * About 30 frames per second.
	 */
	private static final int FRAME_MILLIS = 33;
	/**
	 * Index into the seven-slot GAMEDATA arrays where this game's last and best times are kept.
	 */
	static final int GAME_FREECELL = 3;
	// 場所の番号: 0-3 フリーセル、4-7 ホームセル、8-15 場札の列
	private static final int PLACE_HOME = 4;
	/**
	 * Places are told apart by range, so these two bounds are what the code compares with <.
	 */
	private static final int PLACE_COLUMN = 8;
	/**
	 * Indexed by bsNumber 1-13; slot 0 is an empty string so card numbers map straight to labels.
	 */
	private static final String[] RANKS = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	/**
	 * Indexed by bsMark 0-3; drawCard gives odd marks one text colour and even marks another.
	 */
	private static final String[] MARKS = {"\u2660", "\u2665", "\u2663", "\u2666"};

	/**
	 * Game state shared by touch handling, drawing and the menu handlers; created once in the
	 * constructor.
	 */
	CSolitaire2Obj pMe;
	/** Set on a resume; the next touch only clears it. */
	boolean resume_flag = false;

	private final solitaire m_Activity;
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF m_Rect = new RectF();
	private final Random m_Random = new Random();
	private boolean m_bRunning = false;
	private SoundPool m_SoundPool;
	private int m_nSoundId;
	private int m_nStreamId;
	private AlertDialog m_StartAppDialog;
	/**
	 * Raised for each catalog request and by ConnectCancel; a callback that carries an older value
	 * is ignored.
	 */
	private int m_nCatalogRequest;
	/**
	 * Number of image downloads still outstanding, plus one guard count that setCatalog holds
	 * until it has queued them all.
	 */
	private int m_nPictureWait;
	/**
	 * Layout sizes that setScreen works out from the view size; placeAt and the drawing code share
	 * them.
	 */
	private float m_fSlotW, m_fCardW, m_fCardH, m_fTop, m_fColumnTop;

	/**
	 * Each frame delivers finished connections, asks for a redraw and posts itself again while
	 * m_bRunning is set, so doStop ends the loop.
	 */
	private final Runnable m_Frame = new Runnable() {
		public void run() {
			ConnectionManager.get().update();
			invalidate();
			m_bInit = true;
			if (m_bRunning) {
				m_Handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	/**
	 * Starts with sound on, no card selected and the catalog free to load; the size comes from the
	 * display until onSizeChanged reports the view's own size.
	 */
	public Main(solitaire activity)
	{
		super(activity);
		m_Activity = activity;
		pMe = new CSolitaire2Obj();
		pMe.m_GameData.bSound = 1;
		pMe.m_GameData09.selected = -1;
		_v[29] = 1;
		ConnectionManager.get().initialize(activity);
		// At most two sound streams play at once.
		m_SoundPool = new SoundPool.Builder().setMaxStreams(2).build();
		m_nSoundId = m_SoundPool.load(activity, R.raw.place, 1);
		setConfiguration();
	}

	// ----------------------------------------------------------------- lifecycle

	void setConfiguration()
	{
		// Uses the full display size, which onSizeChanged later replaces with the view's real
		// size.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		setScreen(dm.widthPixels, dm.heightPixels);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		setScreen(w, h);
	}

	/**
	 * Splits the width into eight slots and limits the card width so that four card heights fit in
	 * the height. For example, at 800x1280 the slot is 100, the card width is min(90, 1280/4/1.4 ≈
	 * 228.6) = 90, the card height is 126, the top margin is 10, and the columns begin at 10 + 126
	 * + 30 = 166.
	 */
	private void setScreen(int w, int h)
	{
		pMe.m_ScreenRect.dx = w;
		pMe.m_ScreenRect.dy = h;
		pMe.bWideFlg = w > h;
		m_fSlotW = w / 8f;
		m_fCardW = Math.min(m_fSlotW * 0.9f, h / 4f / 1.4f);
		m_fCardH = m_fCardW * 1.4f;
		m_fTop = m_fSlotW * 0.1f;
		m_fColumnTop = m_fTop + m_fCardH + m_fSlotW * 0.3f;
	}

	void onResume()
	{
		// 中断していた時間はプレイ時間に数えない
		if (pMe.m_SuspendTime != 0) {
			// Moves the start forward by the time spent paused; for example, pausing at 10,000 ms
			// and resuming at 15,000 ms moves it 5,000 ms later.
			pMe.m_StartTime += SystemClock.uptimeMillis() - pMe.m_SuspendTime;
			pMe.m_SuspendTime = 0;
		}
		// This check stops a second frame loop from being posted next to the running one.
		if (!m_bRunning) {
			m_bRunning = true;
			m_Handler.post(m_Frame);
		}
	}

	void onPause()
	{
		// The stamp is taken before stopping so that onResume can subtract the paused span.
		pMe.m_SuspendTime = SystemClock.uptimeMillis();
		doStop();
	}

	void doStop()
	{
		m_bRunning = false;
		// Clearing the flag alone would still let one queued frame run; removing the callback
		// stops it at once.
		m_Handler.removeCallbacks(m_Frame);
	}

	void doDestroy()
	{
		doStop();
		// Once the pool is released, playSound must not be reached again.
		m_SoundPool.release();
		// Cleared so that a new Main reports m_bInit only after its own first frame.
		m_bInit = false;
	}

	// ----------------------------------------------------------------- sound

	private void playSound()
	{
		// A bSound of 0 mutes the sound; the stream id is kept so that stopSound can cut it off.
		if (pMe.m_GameData.bSound != 0) {
			m_nStreamId = m_SoundPool.play(m_nSoundId, 1f, 1f, 1, 0, 1f);
		}
	}

	void stopSound()
	{
		// Zero means there is no stream to stop, because SoundPool.play returns 0 on failure and
		// this method resets the id to 0.
		if (m_nStreamId != 0) {
			m_SoundPool.stop(m_nStreamId);
			m_nStreamId = 0;
		}
	}

	// ----------------------------------------------------------------- menu

	void showOptionDialog()
	{
		// Item 0 is ON and item 1 is OFF; the checked item reflects bSound, and a choice writes 1
		// or 0 back.
		new AlertDialog.Builder(m_Activity).setTitle("サウンド")
		.setSingleChoiceItems(new String[] {"ON", "OFF"}, pMe.m_GameData.bSound != 0 ? 0 : 1,
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				pMe.m_GameData.bSound = (which == 0) ? 1 : 0;
				dialog.dismiss();
			}
		}).show();
	}

	void createHelpDialog()
	{
		m_Activity.startupHelp();
	}

	void openTotalResult()
	{
		solitaire.m_rankDialog.show();
	}

	void retryGame()
	{
		// Deals a new shuffle at once, without asking and without changing the game state.
		dealFreeCell();
		invalidate();
	}

	void createTitleBackDialog()
	{
		new AlertDialog.Builder(m_Activity).setMessage("タイトルに戻りますか？")
		.setPositiveButton("はい", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// State 0 is the title; the old deal stays in m_GameData09 until the next title
				// tap deals again.
				pMe.m_GameState = 0;
				invalidate();
			}
		}).setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	void Game9UndoCard()
	{
		// The selection is dropped because the selected place may hold a different top card after
		// the undo.
		pMe.m_GameData09.useUndo();
		pMe.m_GameData09.selected = -1;
		invalidate();
	}

	// ----------------------------------------------------------------- catalog

	void pushItemCatalog()
	{
		// _v[29] works as a lock for one request at a time: a second menu tap while a catalog
		// loads does nothing.
		if (_v[29] != 1) {
			return;
		}
		_v[29] = 0;
		// Each request keeps its own number, so answers to a request that was cancelled or
		// replaced fail the comparisons below.
		final int request = ++m_nCatalogRequest;
		ConnectionManager.get().sendData(getContext().getString(R.string.url_app_catalog), "",
			new ConnectionResponseListener() {
			public void onComplete(byte[] data) {
				if (request == m_nCatalogRequest) {
					setCatalog(request, data);
				}
			}
			public void onFailed(int ret, String message) {
				if (request == m_nCatalogRequest) {
					showCatalogPage();
				}
			}
		});
	}

	/** リストが取れない時はカタログのページを表示する */
	private void showCatalogPage()
	{
		// Frees the lock so the catalog menu can try again later.
		_v[29] = 1;
		solitaire.m_catalogDialog.show();
	}

	private void setCatalog(int request, byte[] data)
	{
		try {
			// Any failure to parse, including a body that is not a JSON array, falls back to the
			// catalog page and leaves the previous m_AppJsonObj in place.
			JSONArray list = new JSONArray(new String(data, "UTF-8"));
			JSONObject[] apps = new JSONObject[list.length()];
			for (int i = 0; i < apps.length; i++) {
				apps[i] = list.getJSONObject(i);
			}
			m_AppJsonObj = apps;
		} catch (Exception e) {
			showCatalogPage();
			return;
		}
		m_nAppCtlgNum = m_AppJsonObj.length;
		m_Bitmap_thum = new Bitmap[m_nAppCtlgNum];
		m_Bitmap_main = new Bitmap[m_nAppCtlgNum];
		// 5件目からの画像はダウンロードする (1..4件目はアプリ内の画像)
		m_nPictureWait = 1;
		for (int i = 4; i < m_nAppCtlgNum; i++) {
			loadPicture(request, m_Bitmap_thum, i, m_AppJsonObj[i].optString("thumb"));
			loadPicture(request, m_Bitmap_main, i, m_AppJsonObj[i].optString("image"));
		}
		pictureLoaded(request);
	}

	private void loadPicture(final int request, final Bitmap[] to, final int index, String url)
	{
		m_nPictureWait++;
		// The catalog URL is decoded before use. A failed download still counts down, so the
		// dialog opens with that image missing.
		ConnectionManager.get().sendData(URLDecoder.decode(url), "", new ConnectionResponseListener() {
			public void onComplete(byte[] data) {
				// A body that is not an image decodes to null, which leaves that slot empty.
				to[index] = BitmapFactory.decodeByteArray(data, 0, data.length);
				pictureLoaded(request);
			}
			public void onFailed(int ret, String message) {
				pictureLoaded(request);
			}
		});
	}

	private void pictureLoaded(int request)
	{
		// Answers from a stale request neither count down nor open the dialog.
		if (request == m_nCatalogRequest && --m_nPictureWait == 0) {
			solitaire.m_appliCatalogDialog = m_Activity.createAppliCatalogDialog();
			solitaire.m_appliCatalogDialog.show();
		}
	}

	/** 通信中のカタログは、届いてもダイアログを開かない */
	void ConnectCancel()
	{
		// Raising the counter turns every callback still in flight into a stale one.
		m_nCatalogRequest++;
		// While a catalog dialog is on screen the lock stays held, so the menu cannot build a
		// second dialog over it.
		if (solitaire.m_appliCatalogDialog == null || !solitaire.m_appliCatalogDialog.isShowing()) {
			_v[29] = 1;
		}
	}

	void callStartAppDialog()
	{
		m_StartAppDialog = m_Activity.createStartAppDialog();
		m_StartAppDialog.show();
	}

	void stopAppDialog()
	{
		if (m_StartAppDialog != null) {
			m_StartAppDialog.dismiss();
		}
	}

	void callMarketDialog()
	{
		m_Activity.createMarketJump("アプリを起動できませんでした。\nマーケットからダウンロードしますか？").show();
	}

	// ----------------------------------------------------------------- FreeCell

	private void dealFreeCell()
	{
		BsCardGame09Type g = pMe.m_GameData09;
		// Builds an ordered deck: index i gets number i%13+1 and mark i/13; for example, 14
		// becomes number 2 of mark 1.
		for (int i = 0; i < 52; i++) {
			g.cardShuffle[i] = new bsTypeCardStyle();
			g.cardShuffle[i].bsNumber = i % 13 + 1;
			g.cardShuffle[i].bsMark = i / 13;
		}
		// A Fisher-Yates shuffle: each slot, counting down from the end, swaps with a random slot
		// at or below it, so every order is equally likely.
		for (int i = 51; i > 0; i--) {
			int j = m_Random.nextInt(i + 1);
			bsTypeCardStyle work = g.cardShuffle[i];
			g.cardShuffle[i] = g.cardShuffle[j];
			g.cardShuffle[j] = work;
		}
		// card holds the shuffled order; from here on, every place stores indexes into card.
		for (int i = 0; i < 52; i++) {
			g.card[i] = new bsTypeCardStyleGame9();
			g.card[i].set(g.cardShuffle[i]);
		}
		// -1 marks an empty place in free cells, home cells and columns alike.
		Arrays.fill(g.freecell, -1);
		Arrays.fill(g.homecell, -1);
		for (int[] column : g.bafuda) {
			Arrays.fill(column, -1);
		}
		// 7,7,7,7,6,6,6,6 枚
		for (int i = 0; i < 52; i++) {
			// Card i goes to column i%8, row i/8; for example, card 51 lands in column 3, row 6,
			// which is the seventh card of that column.
			g.bafuda[i % 8][i / 8] = i;
		}
		g.selected = -1;
		g.undoNum = 0;
		// Play time is measured from the deal.
		pMe.m_StartTime = SystemClock.uptimeMillis();
	}

	private int columnLength(int column)
	{
		int n = 0;
		// Counts up to the first -1 and caps the count at 20.
		while (n < 20 && pMe.m_GameData09.bafuda[column][n] != -1) {
			n++;
		}
		return n;
	}

	private int topCard(int place)
	{
		BsCardGame09Type g = pMe.m_GameData09;
		if (place < PLACE_HOME) {
			return g.freecell[place];
		}
		if (place < PLACE_COLUMN) {
			return g.homecell[place - PLACE_HOME];
		}
		int n = columnLength(place - PLACE_COLUMN);
		// An empty column gives -1, the same as an empty cell.
		return (n == 0) ? -1 : g.bafuda[place - PLACE_COLUMN][n - 1];
	}

	private boolean canPut(int cardIndex, int place)
	{
		BsCardGame09Type g = pMe.m_GameData09;
		int top = topCard(place);
		if (place < PLACE_HOME) {
			// A free cell takes any card, but only when it is empty.
			return top == -1;
		}
		if (place < PLACE_COLUMN) {
			// An empty home cell takes only an ace; otherwise the new card must have the same mark
			// and be one higher, such as a 5 of mark 2 onto a 4 of mark 2.
			return (top == -1) ? g.card[cardIndex].bsNumber == 1 : g.card[top].isEnableNextCardHomecell(g.card[cardIndex]);
		}
		// A column takes anything when empty; otherwise the new card must be one lower with a mark
		// of the other parity, such as a 6 of mark 1 onto a 7 of mark 0.
		return top == -1 || g.card[top].isEnableNextCardBafuda(g.card[cardIndex]);
	}

	/** The top card of place becomes cardIndex; -1 takes the top card off. */
	private void setTop(int place, int cardIndex)
	{
		BsCardGame09Type g = pMe.m_GameData09;
		if (place < PLACE_HOME) {
			g.freecell[place] = cardIndex;
		} else if (place < PLACE_COLUMN) {
			g.homecell[place - PLACE_HOME] = cardIndex;
		} else {
			int n = columnLength(place - PLACE_COLUMN);
			// Removing a card clears the last filled row, n-1; adding a card writes row n, one
			// past the current top.
			g.bafuda[place - PLACE_COLUMN][(cardIndex == -1) ? n - 1 : n] = cardIndex;
		}
	}

	private int placeAt(float x, float y)
	{
		// Slot index from x; for example, x = 250 with 100-wide slots gives slot 2.
		int i = (int)(x / m_fSlotW);
		if (i < 0 || i > 7) {
			return -1;
		}
		// Above the columns, slot i is the place itself (0-3 free cells, 4-7 home cells); below,
		// it is column place 8+i.
		return (y < m_fColumnTop) ? i : PLACE_COLUMN + i;
	}

	private void touchBoard(float x, float y)
	{
		BsCardGame09Type g = pMe.m_GameData09;
		int place = placeAt(x, y);
		// The first tap only records a source place.
		if (g.selected == -1) {
			// 選べるのは列とフリーセルの一番上のカード
			if (place != -1 && (place < PLACE_HOME || place >= PLACE_COLUMN) && topCard(place) != -1) {
				g.selected = place;
			}
			return;
		}
		int from = g.selected;
		// The selection is cleared whatever the second tap hits, so tapping the same place or an
		// illegal target just deselects.
		g.selected = -1;
		int cardIndex = topCard(from);
		if (place == -1 || place == from || !canPut(cardIndex, place)) {
			return;
		}
		// The undo snapshot is taken before the board changes.
		g.setUndo();
		// Only the single top card moves; there are no moves of several cards at once.
		setTop(from, -1);
		setTop(place, cardIndex);
		playSound();
		checkClear();
	}

	private void checkClear()
	{
		BsCardGame09Type g = pMe.m_GameData09;
		for (int i = 0; i < 4; i++) {
			// The game is won only when every home cell's top card is a king.
			if (g.homecell[i] == -1 || g.card[g.homecell[i]].bsNumber != 13) {
				return;
			}
		}
		pMe.m_GameState = 3;
		pMe.m_clearflg = true;
		// Elapsed time already excludes pauses, because onResume moves m_StartTime forward.
		pMe.m_Time = SystemClock.uptimeMillis() - pMe.m_StartTime;
		pMe.m_GameData.Time[GAME_FREECELL] = pMe.m_Time;
		// A best time of 0 means no time has been recorded yet.
		if (pMe.m_GameData.BestTime[GAME_FREECELL] == 0 || pMe.m_Time < pMe.m_GameData.BestTime[GAME_FREECELL]) {
			pMe.m_GameData.BestTime[GAME_FREECELL] = pMe.m_Time;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only touch-down acts; returning true still claims the rest of the gesture.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		// After a resume, the first tap only dismisses the overlay.
		if (resume_flag) {
			resume_flag = false;
		} else if (pMe.m_GameState == 0) {
			pMe.m_GameType = GAME_FREECELL;
			pMe.m_GameState = 2;
			pMe.m_clearflg = false;
			dealFreeCell();
		} else if (pMe.m_GameState == 2) {
			touchBoard(event.getX(), event.getY());
		} else if (pMe.m_GameState == 3) {
			pMe.m_GameState = 0;
		}
		invalidate();
		return true;
	}

	// ----------------------------------------------------------------- drawing

	@Override
	protected void onDraw(Canvas canvas)
	{
		float w = pMe.m_ScreenRect.dx, h = pMe.m_ScreenRect.dy;
		canvas.drawColor(0xFF1B5E20);
		if (pMe.m_GameState == 0) {
			drawText(canvas, "Solitaire", w / 2, h * 0.35f, w / 8, 0xFFFFFFFF);
			drawText(canvas, "FreeCell", w / 2, h * 0.45f, w / 14, 0xFFFFEB3B);
			drawText(canvas, "Tap to start", w / 2, h * 0.7f, w / 16, 0xFFFFFFFF);
		} else if (pMe.m_GameState == 2 || pMe.m_GameState == 3) {
			drawBoard(canvas);
		}
		// The result overlay is drawn over the finished board.
		if (pMe.m_GameState == 3) {
			canvas.drawColor(0xB0000000);
			drawText(canvas, "CLEAR!", w / 2, h * 0.35f, w / 8, 0xFFFFEB3B);
			drawText(canvas, "Time " + formatTime(pMe.m_Time), w / 2, h * 0.47f, w / 14, 0xFFFFFFFF);
			drawText(canvas, "Best " + formatTime(pMe.m_GameData.BestTime[GAME_FREECELL]), w / 2, h * 0.55f, w / 14, 0xFFFFFFFF);
			drawText(canvas, "Tap to title", w / 2, h * 0.7f, w / 16, 0xFFFFFFFF);
		}
		if (resume_flag) {
			canvas.drawColor(0xB0000000);
			drawText(canvas, "Touch to resume", w / 2, h / 2, w / 14, 0xFFFFFFFF);
		}
	}

	private static String formatTime(long millis)
	{
		// Minutes and zero-padded seconds; for example, 125,000 ms gives 2:05.
		return String.format("%d:%02d", millis / 60000, millis / 1000 % 60);
	}

	private void drawText(Canvas canvas, String text, float x, float y, float size, int color)
	{
		m_Paint.setStyle(Paint.Style.FILL);
		m_Paint.setColor(color);
		m_Paint.setTextSize(size);
		m_Paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, x, y, m_Paint);
	}

	private void drawBoard(Canvas canvas)
	{
		BsCardGame09Type g = pMe.m_GameData09;
		// Looks up the selected card, not its place, so drawCard can highlight it wherever it is
		// drawn.
		int selectedCard = (g.selected == -1) ? -1 : topCard(g.selected);
		for (int i = 0; i < 8; i++) {
			// Centres the card inside its slot.
			float x = i * m_fSlotW + (m_fSlotW - m_fCardW) / 2;
			drawSlot(canvas, x, m_fTop, (i < PLACE_HOME) ? 0xFF2E7D32 : 0xFF33691E);
			drawCard(canvas, topCard(i), x, m_fTop, selectedCard);
			drawSlot(canvas, x, m_fColumnTop, 0xFF2E7D32);
			int n = columnLength(i);
			// 長い列は重なりを詰める
			float step = Math.min(m_fCardH * 0.3f,
				(pMe.m_ScreenRect.dy - m_fColumnTop - m_fCardH - m_fTop) / Math.max(1, n - 1));
			for (int j = 0; j < n; j++) {
				drawCard(canvas, g.bafuda[i][j], x, m_fColumnTop + j * step, selectedCard);
			}
		}
	}

	private void drawSlot(Canvas canvas, float x, float y, int color)
	{
		m_Paint.setStyle(Paint.Style.FILL);
		m_Paint.setColor(color);
		m_Rect.set(x, y, x + m_fCardW, y + m_fCardH);
		canvas.drawRoundRect(m_Rect, m_fCardW / 10, m_fCardW / 10, m_Paint);
	}

	private void drawCard(Canvas canvas, int cardIndex, float x, float y, int selectedCard)
	{
		if (cardIndex == -1) {
			return;
		}
		bsTypeCardStyleGame9 card = pMe.m_GameData09.card[cardIndex];
		drawSlot(canvas, x, y, cardIndex == selectedCard ? 0xFFFFF59D : 0xFFFFFFFF);
		m_Paint.setStyle(Paint.Style.STROKE);
		// The selected card gets a thick outline of its own colour; the others get a 1-pixel
		// outline.
		m_Paint.setStrokeWidth(cardIndex == selectedCard ? m_fCardW / 12 : 1);
		m_Paint.setColor(cardIndex == selectedCard ? 0xFFFF6F00 : 0xFF424242);
		canvas.drawRoundRect(m_Rect, m_fCardW / 10, m_fCardW / 10, m_Paint);
		m_Paint.setStyle(Paint.Style.FILL);
		m_Paint.setColor(card.bsMark % 2 == 1 ? 0xFFC62828 : 0xFF212121);
		m_Paint.setTextSize(m_fCardW * 0.34f);
		m_Paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(RANKS[card.bsNumber] + MARKS[card.bsMark], x + m_fCardW * 0.08f, y + m_fCardW * 0.34f, m_Paint);
	}
}
