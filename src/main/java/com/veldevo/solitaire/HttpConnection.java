/*
 * Performs HTTP GET or POST requests away from the calling thread and holds back the listener
 * callbacks until update() is called. execute starts a new thread that runs request, which turns
 * the outcome into a Runnable that calls onSucceeded, onTimeOut or onFailed, and adds it to the
 * finished queue. update drains that queue, so callbacks run on whichever thread polls it, and
 * nothing reaches a listener until someone calls update.
 */
package com.veldevo.solitaire;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs each request on a thread of its own; update() hands the finished ones to their listeners
 * on the thread that calls it.
 */
public class HttpConnection {
	public enum ConnectionProtocol {
		GET, POST;
	}

	private static final int TIMEOUT_MILLIS = 5000;

	/**
	 * A concurrent queue because worker threads add to it while the polling thread removes from
	 * it; each entry is one pending callback.
	 */
	private final ConcurrentLinkedQueue<Runnable> finished = new ConcurrentLinkedQueue<Runnable>();

	public void execute(final String url, final String data,
			final int connectionId, final ConnectionProtocol protocol,
			final OnConnectionFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				finished.add(request(url, data, connectionId, protocol, listener));
			}
		}).start();
	}

	/** 完了した通信の結果をリスナに渡す */
	public void update() {
		Runnable result;
		while ((result = finished.poll()) != null) {
			result.run();
		}
	}

	private Runnable request(String url, String data, final int connectionId,
			ConnectionProtocol protocol, final OnConnectionFinishedListener listener) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(TIMEOUT_MILLIS);
			con.setReadTimeout(TIMEOUT_MILLIS);
			con.setRequestMethod(protocol.name());
			if (protocol == ConnectionProtocol.POST) {
				con.setDoOutput(true);
				OutputStream out = con.getOutputStream();
				// The POST body is sent as UTF-8; a null data string throws here, and the catch
				// below turns that into onFailed.
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			int code = con.getResponseCode();
			// Any status outside 200-299, such as 404 or 500, becomes an IOException and is
			// reported through onFailed.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			final byte[] received = body.toByteArray();
			return new Runnable() {
				public void run() {
					listener.onSucceeded(connectionId, received);
				}
			};
		} catch (SocketTimeoutException e) {
			// A connect or read that takes longer than 5000 ms is caught here, before the general
			// handler, so the listener gets onTimeOut rather than onFailed.
			return new Runnable() {
				public void run() {
					listener.onTimeOut(connectionId);
				}
			};
		} catch (Exception e) {
			return new Runnable() {
				public void run() {
					listener.onFailed(connectionId);
				}
			};
		}
	}
}
