/*
 * Checks the game against an applet whose code base lies on a host outside the ones it accepts.
 * The game must report a trust failure on standard error, keep its thread alive meanwhile, and
 * never build a world.
 */
package com.vallabex.game;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.junit.Test;

public class AppletTest {

	@Test(timeout = 120000)
	public void theSiteCheckRefusesACodeBaseOutsideTheKnownHosts() throws Exception {
		final URL codeBase = new URL("http://example.org/vallabex/");
		VallaBexApplet applet = new VallaBexApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Standard error is captured with autoflush so the printed trace reaches the buffer the
		// loop reads; finally restores it.
		System.setErr(new PrintStream(output, true));
		VallaBex game = new VallaBex(null, 640, 480, applet);
		Thread thread = new Thread(game);
		thread.start();
		try {
			while (!output.toString().contains("java.lang.RuntimeException: Trust check failed!")) {
				// The thread dying before the message appears fails the test.
				assertTrue(thread.isAlive());
				Thread.sleep(200L);
			}
		} finally {
			System.setErr(err);
			game.stop();
			thread.join();
		}
		assertNull(game.getWorld());
	}
}
