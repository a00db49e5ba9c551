package com.vallabex.game;

import org.lwjgl.opengl.Display;

import unnamed.Camera;
import unnamed.VoxelHit;

/**
 * Screen that draws a title, a message and a progress bar. It is drawn directly, without widgets.
 */
public final class ProgressScreen {

	/** Game this progress screen is for. */
	private VallaBex game;
	/** Title text String. */
	private String title;
	/** Message text String. */
	private String message;

	/** Current progress. */
	private int progress;

	/**
	 * Used by the other constructor, which then sets every field.
	 */
	public ProgressScreen() {
	}

	/**
	 * Sets the title of the progress screen.
	 * 
	 * @param newTitle The new title of the progress screen's text.
	 */
	public final void setTitle(String newTitle) {
		title = newTitle;
	}

	/**
	 * Renders the screen with a progress bar being displayed with a finished status of the specified
	 * progress out of 100. Nothing is drawn if the progress has not changed.
	 * 
	 * @param newProgress The new progress of the progressBar out of 100.
	 */
	public final void renderProgress(int newProgress) {
		// Repeating the same value draws nothing, so callers can report often. Progress starts at
		// 0, so a first call with 0 also draws nothing.
		if (progress != newProgress) {
			progress = newProgress;
			game.handleDisplayEvents();
			// Layout uses the scaled size, and text is centered on it.
			int width = game.getScaledWidth(), height = game.getScaledHeight();
			int titleWidth = game.font.getStringWidth(title);
			int messageWidth = game.font.getStringWidth(message);
			Camera.setupOrtho(width, height);
			VoxelHit.drawRect(width, height, 0, 0x303060);
			game.font.drawStringWithShadow(title, (width / 2) - (titleWidth / 2), (height / 2) - 20, 16777215);
			game.font.drawStringWithShadow(message, (width / 2) - (messageWidth / 2), (height / 2), 16777215);
			// The background bar is 100 wide, so progress maps one unit to one pixel. The green
			// bar is drawn over it with width progress.
			VoxelHit.drawHorizontalBar((width / 2) - 50, (height / 2) + 13, 100, 16777215);
			VoxelHit.drawHorizontalBar((width / 2) - 50, (height / 2) + 13, progress, 0x66dd66);
			// Shows the frame at once instead of waiting for a normal frame.
			Display.update();

		}
	}

	/**
	 * Sets the message of the progress screen.
	 * 
	 * @param newMessage The new message of this progress screen.
	 */
	public final void setMessage(String newMessage) {
		message = newMessage;
	}

	/**
	 * Creates a progress screen for the specified game.
	 * 
	 * @param game The Game parent of the progress screen.
	 */
	public ProgressScreen(VallaBex game) {
		this();
		title = "";
		message = "";
		progress = 0;
		this.game = game;
	}
}
