package com.vallabex.game;

import org.lwjgl.util.glu.GLU;

/**
 * GL exception that extends RuntimeException for OpenGL exception handling.
 */
public final class GLException extends RuntimeException {

	public GLException(int glErrorCode) {
		// The message pairs the numeric code with GLU's readable text for that code.
		super("Error #" + glErrorCode + ": " + GLU.gluErrorString(glErrorCode));
	}

	public GLException(Exception e) {
		super(e);
	}

}
