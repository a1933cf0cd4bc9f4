package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the handset's Nokia UI API, which no registry serves: a Canvas that turns
 * full-screen mode on, with the soft key codes of MicroEmulator's default phone.
 */
public abstract class FullCanvas extends Canvas
{
	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
