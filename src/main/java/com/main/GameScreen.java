/*
 * Callbacks the canvas forwards to the current screen: drawing, key press and release, per-frame
 * update, and visibility changes.
 */
package com.main;

import javax.microedition.lcdui.Graphics;

public abstract interface GameScreen
{

    public abstract void render(Graphics graphics);

    public abstract void onKeyPressed(int i);

    public abstract void onKeyReleased(int i);

    public abstract void update();

    public abstract void onHide();

    public abstract void onShow();
}
