package com.vallabex.game;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Window;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Applet that hosts the game canvas. GameCanvas starts and stops the game thread.
 */
public class VallaBexApplet extends JApplet {

	/** Swing Canvas that the VallaBex display is drawn onto. */
	private Canvas canvas;
	/** The instance of the game. */
	VallaBex game;
	/** The thread that runs the game. */
	Thread gameThread;

	@Override
	public void start() {
		gameThread.interrupt();
	}

	@Override
	public void stop() {}

	@Override
	public void destroy() {
		// Removing the canvas runs its removeNotify, which stops the game and joins its thread.
		remove(canvas);
		super.destroy();
	}

	@Override
	public void init() {
		// make sure that we can resize the applet
		Window window = SwingUtilities.windowForComponent(this);
		if (window != null && window instanceof JFrame) {
			JFrame frame = (JFrame) window;
			if (!frame.isResizable())
				frame.setResizable(true);
		}

		setLayout(new BorderLayout());

		// create the canvas and add it to the applet
		try {
			canvas = new GameCanvas(this);
			// The game is created before the canvas is added, so it exists when addNotify starts
			// its thread.
			game = new VallaBex(canvas, getWidth(), getHeight(), this);

			canvas.setSize(getWidth(), getHeight());
			add(canvas);
			canvas.setFocusable(true);
			canvas.requestFocus();
			canvas.setIgnoreRepaint(true);
			this.setVisible(true);
		} catch (Exception e) {
			System.err.println(e);
			// Any failure during setup is reported as a failure to create the display.
			throw new RuntimeException("Unable to create display");
		}
	}
}
