package com.vallabex.game;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;

/**
 * A stand-in for the browser's Java plug-in: it plays the page's part for the applet and no more.
 */
public final class AppletExample implements AppletStub {

	public static void main(String[] args) {
		final VallaBexApplet applet = new VallaBexApplet();
		applet.setStub(new AppletExample());
		applet.setSize(640, 480);
		JFrame frame = new JFrame("VallaBex");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		frame.add(applet);
		applet.init();
		frame.pack();
		frame.setVisible(true);
		applet.start();
	}

	/** The code base is where the classes are. */
	public URL getCodeBase() {
		return AppletExample.class.getProtectionDomain().getCodeSource().getLocation();
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public boolean isActive() {
		return true;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
