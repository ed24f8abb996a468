/*
 * Runs the game's frame loop on a full-screen canvas and owns the looping MIDI background music. A
 * separate thread repaints, waits for that paint to finish, then calls update on the current
 * GameScreen, aiming for one frame every 40 ms. Painting, key events and hide/show notices all go
 * to the same screen, which Midlet swaps through setScreen. The constructor writes the fixed 240
 * by 320 layout into GameConstants and creates the thread without starting it, so a caller must
 * start thread before any frame runs.
 */
package com.main;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.GameConstants;

public final class AudioManager extends Canvas
    implements Runnable
{
    public Thread thread;
    private GameScreen screen;
    /**
     * Static flag checked at the top of each loop pass; clearing it ends run after the current
     * frame.
     */
    public static boolean running = false;
    /**
     * Counts finished frames and wraps back to 0 once it passes 10000.
     */
    public int frameCount;
    private int width;
    private int height;
    private Player musicPlayer;
    private InputStream musicStream;
    public boolean musicEnabled;
    /**
     * 1 marks that togglePause stopped the music, so the next call knows to restart it.
     */
    private int pauseState;
    private long frameStart;
    private long frameTime;

    public AudioManager(Midlet midlet)
    {
        thread = null;
        frameCount = 0;
        musicEnabled = false;
        pauseState = 0;
        setFullScreenMode(true);
        running = true;
        
        width = 240;
        height = 320;
        GameConstants.screenWidth = width;
        GameConstants.screenHeight = height;
        // Leaves 77 px below the play area, which is 243 px high on the 320 px screen.
        GameConstants.gameAreaHeight = height - 77;
        thread = new Thread(this);
        try
        {
            // If the resource is missing or the player cannot be created, the exception is only
            // printed and musicPlayer stays null.
            musicStream = getClass().getResourceAsStream("/music.mid");
            musicPlayer = Manager.createPlayer(musicStream, "audio/midi");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void startMusic()
    {
        try
        {
            // A loop count of -1 makes the player repeat the MIDI indefinitely.
            musicPlayer.setLoopCount(-1);
            musicPlayer.start();
        }
        catch(Exception exception)
        {
            System.out.println("----------MUSIC----" + exception);
        }
    }

    public final void stopMusic()
    {
        try
        {
            musicPlayer.stop();
        }
        catch(MediaException mediaexception) { }
    }

    public final void run()
    {
        while(running) 
        {
            frameStart = System.currentTimeMillis();
            repaint();
            // serviceRepaints blocks until paint has run, so the frame is drawn before update
            // changes the state.
            serviceRepaints();
            if(screen != null)
                screen.update();
            // Example: a frame taking 15 ms sleeps 25 ms, while one taking 40 ms or more does not
            // sleep, so slow frames run back to back.
            frameTime = System.currentTimeMillis() - frameStart;
            frameCount++;
            if(frameCount > 10000)
                frameCount = 0;
            try
            {
                if(frameTime < 40L)
                    Thread.sleep(40L - frameTime);
            }
            catch(Exception exception)
            {
                System.out.println("------------SLEEP ERROR--" + exception);
            }
        }
    }

    /**
     * When musicEnabled is true, a call stops the music and sets pauseState, and the next call
     * restarts the music and sets musicEnabled again. With musicEnabled false and pauseState 0, a
     * call does nothing.
     */
    public final void togglePause()
    {
        if(musicEnabled)
        {
            pauseState = 1;
            musicEnabled = false;
            stopMusic();
        } else
        if(pauseState == 1)
        {
            musicEnabled = true;
            pauseState = 0;
            startMusic();
        }
    }

    public static void drawPause(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
        g.setColor(0xffffff);
        // The two lines sit 15 px above and below the vertical middle, at y 145 and 175 on a 320 px
        // screen.
        g.drawString("\u6E38\u620F\u6682\u505C", GameConstants.screenWidth >> 1, (GameConstants.screenHeight >> 1) - 15, Graphics.HCENTER | Graphics.TOP);
        g.drawString("\u6309\u4EFB\u610F\u952E\u7EE7\u7EED", GameConstants.screenWidth >> 1, (GameConstants.screenHeight >> 1) + 15, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Assumes setScreen has already been called; the key and visibility callbacks below rely on
     * the same.
     */
    protected final void paint(Graphics g)
    {
        g.setFont(GameConstants.font);
        screen.render(g);
    }

    public final void keyPressed(int keyCode)
    {
        screen.onKeyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode)
    {
        screen.onKeyReleased(keyCode);
    }

    public final void setScreen(GameScreen baseScreen)
    {
        screen = baseScreen;
    }

    public final void hideNotify()
    {
        screen.onHide();
    }

    public final void showNotify()
    {
        screen.onShow();
    }
}
