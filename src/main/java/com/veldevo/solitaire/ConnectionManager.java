/*
 * Sends POST requests through one shared HttpConnection and reports each result to a
 * ConnectionResponseListener. sendData registers the listener under a new integer id, checks the
 * network state, and then either fails at once or starts the request. The early failures and the
 * HttpConnection callbacks all end in onConnectionFinished, which calls onComplete or onFailed and
 * then drops the listener. update forwards to HttpConnection.update, and per the existing comment
 * that is where finished requests are checked for.
 */
package com.veldevo.solitaire;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldevo.BsSDK.BsLog;

import java.util.Collections;
import java.util.HashMap;

public class ConnectionManager {
	private static final String TAG = "ConnectionManager";

	/**
	 * インターネット接続状態を表す列挙型
	 * 
	 */
	private enum NetworkState {
		FINE, // 通信できる状態
		OFFLINE, // オフラインモード
		BAD; // 通信不可能
	}

	// レスポンスのコード
	static private final int RESPONSE_CODE_SUCCESS = 1;
	/**
	 * Failure codes are negative and differ from the success code 1, and onConnectionFinished
	 * passes them on to onFailed.
	 */
	static private final int RESPONSE_CODE_NORMAL_FAILURE = -400;
	static private final int RESPONSE_CODE_TIME_OUT = -300;
	static private final int RESPONSE_CODE_BAD_CONNECTION = -600;
	/**
	 * This shares -600 with RESPONSE_CODE_BAD_CONNECTION, so a listener can tell the two apart
	 * only by the message text.
	 */
	static private final int RESPONSE_CODE_DEVICE_OFFLINE = -600;

	/**
	 * Created once when the class loads, and get returns this same instance every time.
	 */
	static private ConnectionManager self = new ConnectionManager();

	/**
	 * One HttpConnection serves all requests, and each request is told apart by the connection id
	 * passed to execute.
	 */
	private final HttpConnection asyncHttpConnection = new HttpConnection();

	private ConnectivityManager connectivityManager;
	/**
	 * Maps each connection id to its waiting listener. An entry exists from sendData until
	 * onConnectionFinished handles that id.
	 */
	private HashMap<Integer, ConnectionResponseListener> m_connectionListeners = new HashMap<Integer, ConnectionResponseListener>();

	static public ConnectionManager get() {
		return self;
	}

	/**
	 * 初期化する
	 * 
	 * @param context
	 *            コンテキスト
	 */
	public void initialize(Context context) {
		// checkNetworkConnection dereferences connectivityManager, so initialize must run before
		// sendData.
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** 定期的に呼ばれるメソッド */
	public void update() {
		// 通信が完了しているかの確認
		asyncHttpConnection.update();
	}

	/**
	 * 一意なコネクションIDを生成して返す。
	 * 
	 * @param connectionResponseListener
	 *            コネクションの完了を監視するリスナ
	 * @return コネクションID
	 */
	private Integer createConnectionId(
			ConnectionResponseListener connectionResponseListener) {
		// The new id is the largest key plus one. With keys 0 and 2 the next id is 3, and once the
		// map is empty numbering starts again at 0.
		Integer connectionId;

		// コネクションIDの作成
		if (m_connectionListeners.isEmpty()) {
			// 最初のコネクションの場合は、とりあえず0を設定する。
			connectionId = Integer.valueOf(0);
		} else {
			// 最大値+1の値を設定する。
			connectionId = Collections.max(m_connectionListeners.keySet()) + 1;
		}

		// コネクションリストに追加
		m_connectionListeners.put(connectionId, connectionResponseListener);

		return connectionId;
	}

	/**
	 * ネットワークの接続状態をチェックする。
	 * 
	 * @return 接続状態
	 */
	private NetworkState checkNetworkConnection() {

		final NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();

		// No active network gives OFFLINE. An active network that is not connected gives BAD, and
		// only a connected one gives FINE.
		if (nInfo == null) {
			// オフライン
			if (BsLog.isEnable()) {
				BsLog.error(TAG, "device is offline");
			}
			return NetworkState.OFFLINE;
		} else if (!nInfo.isConnected()) {
			// 通信不可能な状態
			if (BsLog.isEnable()) {
				BsLog.error(TAG, "unable to establish network connection");
			}
			return NetworkState.BAD;
		} else {
			// 通信できる
			return NetworkState.FINE;
		}
	}

	/**
	 * The listener is registered before the network check, so the immediate OFFLINE and BAD paths
	 * report through the same id and callback as a real request.
	 */
	public synchronized void sendData(final String url,
			final String sendData, ConnectionResponseListener responseListener) {

		if (BsLog.isEnable()) {
			BsLog.info(TAG, "ConnectionManager::sendData" + " url=" + url
					+ " jsonData=" + sendData);
		}

		// コネクションIDの作成
		Integer connectionId = createConnectionId(responseListener);

		if (BsLog.isEnable()) {
			BsLog.info(TAG, "sendData create connectionId = " + connectionId
					+ " for url=" + url);
		}

		// In the OFFLINE and BAD cases the listener's onFailed runs synchronously, inside this
		// call. Only FINE starts a request.
		switch (checkNetworkConnection()) {
		case OFFLINE:
			// 連絡できない状態
			onConnectionFinished(connectionId, RESPONSE_CODE_DEVICE_OFFLINE,
					null, "device is offline");
			break;
		case BAD:
			// ネットワークの接続が不安定
			onConnectionFinished(connectionId, RESPONSE_CODE_BAD_CONNECTION,
					null, "unable to establish network connection");
			break;
		case FINE:
			// アクセス開始
			asyncHttpConnection.execute(url, sendData, connectionId,
					HttpConnection.ConnectionProtocol.POST,
					new OnConnectionFinishedListener() {
						// A successful response reaches onComplete with the received bytes and an
						// empty message.
						public void onSucceeded(int connectionID,
								byte[] receivedData) {
							if (BsLog.isEnable()) {
								BsLog.info(TAG, "onSucceeded for connectionID="
										+ connectionID);
							}
							onConnectionFinished(connectionID,
									RESPONSE_CODE_SUCCESS, receivedData, "");
						}

						public void onFailed(int connectionID) {
							if (BsLog.isEnable()) {
								BsLog.info(TAG, "onFailed for connectionID="
										+ connectionID);
							}

							// The network is checked again after a failure, so a connection lost
							// meanwhile is reported as offline or bad rather than as the generic
							// -400.
							switch (checkNetworkConnection()) {
							case OFFLINE:
								// 連絡できない状態
								onConnectionFinished(connectionID,
										RESPONSE_CODE_DEVICE_OFFLINE, null,
										"device is offline");
								break;
							case BAD:
								// ネットワークの接続が不安定
								onConnectionFinished(connectionID,
										RESPONSE_CODE_BAD_CONNECTION, null,
										"unable to establish network connection");
								break;
							default:
								onConnectionFinished(connectionID,
										RESPONSE_CODE_NORMAL_FAILURE, null,
										"unknown error");
								break;

							}

						}

						// A timeout always maps to -300, whatever the network state.
						public void onTimeOut(int connectionID) {
							if (BsLog.isEnable()) {
								BsLog.info(TAG, "onTimeOut for connectionID="
										+ connectionID);
							}
							onConnectionFinished(connectionID,
									RESPONSE_CODE_TIME_OUT, null,
									"connection timed out");
						}
					});
			break;
		}
	}

	/**
	 * Only RESPONSE_CODE_SUCCESS goes to onComplete, and every other code goes to onFailed
	 * together with the message. The listener is removed after it is called, so a later result for
	 * the same id finds nothing and is ignored.
	 */
	private void onConnectionFinished(final int connectionId,
			final int ret, final byte[] data, String message) {
		if (BsLog.isEnable()) {
			BsLog.info(TAG,
					"ConnectionManager::onConnectionFinished" + " connectionId="
							+ connectionId + " ret=" + ret +", message="+message);
		}
		ConnectionResponseListener responseListener = m_connectionListeners
				.get(connectionId);

		if (responseListener != null) {
			if (ret == RESPONSE_CODE_SUCCESS) {
				// 成功
				responseListener.onComplete(data);
			} else {
				// 失敗
				responseListener.onFailed(ret, message);
			}
			// リスナを削除
			m_connectionListeners.remove(connectionId);
		}
	}
}
