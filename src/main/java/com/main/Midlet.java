/*
 * Entry point of the application: it builds the shared canvas, moves the game between screens, and
 * persists settings and progress. Every show method hands a GameScreen to the static canvas view,
 * which then draws it and feeds it input. All of them except showGame construct a fresh screen on
 * each call, while showGame reuses gameScreen, which must already have been assigned. saveGame and
 * loadGame write and read the same fixed field order in a single record store record.
 */
package com.main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.GameConstants;
import unnamed.GameScene;
import unnamed.HelpScreen;
import unnamed.HomeScreen;
import unnamed.LevelClearScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenu;
import unnamed.MapView;
import unnamed.MenuScreen;
import unnamed.OptionsScreen;
import unnamed.ShopScreen;
import unnamed.StageScene;

public class Midlet extends MIDlet
{

    private Display display;
    /**
     * Static so that screens can reach the canvas, for example to toggle pause, through
     * Midlet.view.
     */
    public static AudioManager view;
    public MainMenu gameScreen;
    public MapView stage;
    public GameScene world;
    /**
     * Current level number, starting at 1; nextLevel increments it, and it is saved and restored
     * as a single byte.
     */
    public byte level;
    public byte mode;
    public StageScene enemies;
    public HomeScreen home = null;
    public boolean paused = false;

    public Midlet()
    {
        level = 1;
        mode = 1;
        home = null;
        paused = false;
        display = Display.getDisplay(this);
        view = new AudioManager(this);
        view.setScreen(new MenuScreen(this));
        home = new HomeScreen(this);
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    protected void pauseApp()
    {
    }

    protected void startApp()
    {
        // The constructor always sets home, so the canvas is shown here only after home has been
        // set back to null.
        if(home != null)
            display.setCurrent(home);
        else
            display.setCurrent(view);
    }

    public final void showLevelClear()
    {
        view.setScreen(new LevelClearScreen(this));
    }

    public final void nextLevel()
    {
        // The level is raised before the loading screen is constructed, so that screen is built
        // with the new value already in place.
        level++;
        showLoading();
    }

    public final void showTitle()
    {
        view.setScreen(new MenuScreen(this));
    }

    public final void showGame()
    {
        view.setScreen(gameScreen);
    }

    public final void showLoading()
    {
        view.setScreen(new LoadingScreen(this));
    }

    public final void showShop()
    {
        view.setScreen(new ShopScreen(this));
    }

    public final void showHelp()
    {
        view.setScreen(new HelpScreen(this));
    }

    public final void showOptions()
    {
        view.setScreen(new OptionsScreen(this));
    }

    public final void saveGame()
    {
        RecordStore recordstore = null;
        try
        {
            // Passing true creates the store on first use; the record holds three booleans, three
            // ints and two bytes, 17 bytes in all, and loadGame must read them in this order.
            recordstore = RecordStore.openRecordStore("saveGame", true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeBoolean(GameConstants.vibrateOn);
            dataoutputstream.writeBoolean(GameConstants.musicOn);
            dataoutputstream.writeBoolean(GameConstants.sfxOn);
            dataoutputstream.writeInt(GameConstants.stats[0]);
            dataoutputstream.writeInt(GameConstants.stats[1]);
            dataoutputstream.writeInt(GameConstants.stats[2]);
            dataoutputstream.writeByte(level);
            dataoutputstream.writeByte(mode);
            byte record[] = bytearrayoutputstream.toByteArray();
            // The first record added to a new store gets id 1, so later saves overwrite that same
            // record instead of adding more.
            if(recordstore.getNumRecords() == 0)
                recordstore.addRecord(record, 0, record.length);
            else
                recordstore.setRecord(1, record, 0, record.length);
            dataoutputstream.close();
            recordstore.closeRecordStore();
        }
        catch(Exception exception)
        {
            System.out.println("存档出错:");
            exception.printStackTrace();
            try
            {
                if(recordstore != null)
                    recordstore.closeRecordStore();
            }
            catch(Exception exception1) { }
        }
    }

    public final boolean loadGame()
    {
        RecordStore recordstore = null;
        try
        {
            // Opening with true means a first run creates an empty store and takes the
            // return-false branch below.
            recordstore = RecordStore.openRecordStore("saveGame", true);
            if(recordstore.getNumRecords() == 0)
            {
                recordstore.closeRecordStore();
                return false;
            } else
            {
                byte record[] = recordstore.getRecord(1);
                DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(record));
                // Each read overwrites a setting immediately, so if a later read throws, the
                // fields already read keep their new values and the method returns false.
                GameConstants.vibrateOn = datainputstream.readBoolean();
                GameConstants.musicOn = datainputstream.readBoolean();
                GameConstants.sfxOn = datainputstream.readBoolean();
                GameConstants.stats[0] = datainputstream.readInt();
                GameConstants.stats[1] = datainputstream.readInt();
                GameConstants.stats[2] = datainputstream.readInt();
                level = datainputstream.readByte();
                mode = datainputstream.readByte();
                datainputstream.close();
                recordstore.closeRecordStore();
                System.gc();
                return true;
            }
        } catch(Exception exception)
        {
            System.out.println("load save is Error:");
            exception.printStackTrace();
            // The store is closed on failure too, with any close error ignored, so it is not left
            // open.
            try
            {
                if(recordstore != null)
                    recordstore.closeRecordStore();
            }
            catch(Exception exception1) { }
        }
        return false;
    }
}
