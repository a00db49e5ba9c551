package com.vallabex.game;

import java.awt.Component;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * Centers the mouse cursor on a component or on the display.
 */
public final class MouseGrabber {

	int deltaX = 0;
	int deltaY = 0;
	private Component component;

    /**
     * Constructs a MouseGrabber for a component.
     */
	public MouseGrabber(Component component) {
		this.component = component;
	}

	/**
	 * Moves the cursor to the center of its canvas, or of the display if there is no canvas, and
	 * releases the mouse grab.
	 */
	public final void recenterCursor() {
		// With no component the display's size is used instead.
		if (component != null) {
			Mouse.setCursorPosition(component.getWidth() / 2, component.getHeight() / 2);
		} else {
			Mouse.setCursorPosition(Display.getWidth() / 2, Display.getHeight() / 2);
		}
		// The grab is released after the move, so the cursor is left free at the center.
		Mouse.setGrabbed(false);
	}

}
