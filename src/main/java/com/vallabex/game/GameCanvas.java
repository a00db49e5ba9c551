package com.vallabex.game;

import java.awt.Canvas;

final class GameCanvas extends Canvas {

	/** The applet for this canvas. */
	private VallaBexApplet applet;

	/** Creates a new GameCanvas for the specified applet. */
	GameCanvas(VallaBexApplet applet) {
		super();
		this.applet = applet;
	}

	@Override
	public final void addNotify() {
		super.addNotify();
		// The game thread starts only once the canvas has its native peer.
		applet.gameThread = new Thread(applet.game);
		applet.gameThread.start();
	}

	@Override
	public final void removeNotify() {
		// Stops the game and waits for its thread to end before the peer is released.
		applet.game.stop();
		try {
			applet.gameThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.removeNotify();
	}

}
