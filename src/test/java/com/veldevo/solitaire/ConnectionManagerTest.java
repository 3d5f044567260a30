/*
 * Checks what ConnectionManager hands its listener: the body on success, or a negative code and
 * message for an HTTP error, a silent server and a device without a usable network. Each test
 * starts a PortalServer on stubs/portal. send drives update as frames would and records every
 * callback in heard, so each test makes one list compare.
 */
package com.veldevo.solitaire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest
{
	private PortalServer portal;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() throws Exception
	{
		portal = new PortalServer(new File("stubs/portal"));
		ConnectionManager.get().initialize(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown()
	{
		portal.stop();
	}

	/** Sends, then calls update as the game's frames do until the answer is heard, and a while more. */
	private void send(String url) throws Exception
	{
		ConnectionManager.get().sendData(url, "{}", new ConnectionResponseListener() {
			public void onComplete(byte[] data) {
				heard.add("ok " + new String(data));
			}
			public void onFailed(int ret, String message) {
				heard.add(ret + " " + message);
			}
		});
		// The cap ends the wait for a lost callback with heard still empty, so the assertion fails
		// instead of the test hanging.
		long end = System.currentTimeMillis() + 15000;
		while (heard.isEmpty() && System.currentTimeMillis() < end) {
			ConnectionManager.get().update();
			Thread.sleep(20);
		}
		// The extra pause and update let a stray second callback land in heard, where the
		// one-entry assertions catch it.
		Thread.sleep(100);
		ConnectionManager.get().update();
	}

	private void network(NetworkInfo info)
	{
		ConnectivityManager cm = (ConnectivityManager)RuntimeEnvironment.getApplication()
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void successHandsOnTheBody() throws Exception
	{
		send("http://portal.example/catalog/applist.json");
		String body = new String(Files.readAllBytes(new File("stubs/portal/catalog/applist.json").toPath()));
		assertEquals(List.of("ok " + body), heard);
	}

	@Test
	public void httpErrorFails() throws Exception
	{
		send("http://portal.example/no/such/file");
		// The server answers a missing file with 404, which the listener sees as -400.
		assertEquals(List.of("-400 unknown error"), heard);
	}

	@Test
	public void silentServerTimesOut() throws Exception
	{
		// The socket is bound and listening on loopback but is never accepted or answered, so the
		// request can only time out.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			send("http://localhost:" + silent.getLocalPort() + "/");
		}
		assertEquals(List.of("-300 connection timed out"), heard);
	}

	@Test
	public void offlineAndBadConnectionFailAtOnce() throws Exception
	{
		network(null);
		send("http://portal.example/catalog/applist.json");
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// heard already holds one entry here, so this send skips its wait loop, and the failure
		// must come within the pause and single update that follow.
		send("http://portal.example/catalog/applist.json");
		assertEquals(List.of("-600 device is offline", "-600 unable to establish network connection"), heard);
	}
}
