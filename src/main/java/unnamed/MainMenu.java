/*
 * Drives the in-level screen as a two-phase state machine, where phase 0 plays and phase 1 shows
 * the pause screen. In phase 0 it draws the stage, the world and the enemies, forwards keys to
 * game.world, and advances world and enemies each frame. A hide notice switches to phase 1 and
 * toggles the music off through the canvas, and the next key press returns to the saved phase and
 * toggles again. loadLevel picks two size values from game.level.
 */
package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Graphics;

public final class MainMenu
    implements GameScreen
{
    private Midlet game;
    public int levelCols;
    public int levelRows;
    private int phase;
    private int previousPhase;

    public MainMenu(Midlet midlet)
    {
        levelCols = 0;
        levelRows = 0;
        game = midlet;
        loadLevel();
        phase = 0;
    }

    public final void loadLevel()
    {
        // Only levels 1 to 16 are mapped; any other level leaves levelCols and levelRows at their
        // earlier values, which are 0 on construction.
        switch(game.level)
        {
        case 1:
            levelCols = 2;
            levelRows = 3;
            break;

        case 2:
            levelCols = 4;
            levelRows = 11;
            break;

        case 3:
            levelCols = 9;
            levelRows = 38;
            break;

        case 4:
            levelCols = 14;
            levelRows = 37;
            break;

        case 5:
            levelCols = 10;
            levelRows = 36;
            break;

        case 6:
            levelCols = 10;
            levelRows = 17;
            break;

        case 7:
            levelCols = 5;
            levelRows = 8;
            break;

        case 8:
            levelCols = 10;
            levelRows = 36;
            break;

        case 9:
            levelCols = 10;
            levelRows = 36;
            break;

        case 10:
            levelCols = 3;
            levelRows = 10;
            break;

        case 11:
            levelCols = 3;
            levelRows = 10;
            break;

        case 12:
            levelCols = 2;
            levelRows = 6;
            break;

        case 13:
            levelCols = 10;
            levelRows = 36;
            break;

        case 14:
            levelCols = 1;
            levelRows = 37;
            break;

        case 15:
            levelCols = 16;
            levelRows = 38;
            break;

        case 16:
            levelCols = 16;
            levelRows = 18;
            break;
        }
    }

    public final void render(Graphics g)
    {
        switch(phase)
        {
        case 0:
            g.setColor(0);
            // Only the play area, 243 px of a 320 px screen, is cleared; the bottom 77 px are not
            // cleared here.
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.gameAreaHeight);
            game.stage.paint(g);
            // Draw order follows the y position of the first sprite overlapping the player
            boolean playerOnTop = true;
            for(int i = 0; i < game.enemies.sprites.length; i++)
            {
                // An enemy counts only if it is visible, alive and colliding with a live player;
                // the first such enemy in array order decides.
                if(game.enemies.sprites[i].isVisible() && game.world.player.getHealth() > 0 && game.enemies.sprites[i].getHealth() > 0 && Sprite.collides(game.world.player, (byte)0, game.enemies.sprites[i], (byte)0))
                {
                    // true draws the player over the enemies. When no enemy overlaps,
                    // playerOnTop stays true.
                    playerOnTop = game.world.player.getY() > game.enemies.sprites[i].getY();
                    break;
                }
            }

            if(playerOnTop)
            {
                game.enemies.paint(g);
                game.world.paint(g);
            }
            else
            {
                game.world.paint(g);
                game.enemies.paint(g);
            }
            // The top layer and HUD are drawn last so they cover both the world and the enemies.
            game.world.topLayer.paint(g);
            game.world.hud.render(g);
            break;

        case 1:
            AudioManager.drawPause(g);
            break;
        }
    }

    public final void onKeyPressed(int keyCode)
    {
        switch(phase)
        {
        case 0:
            game.world.keyPressed(keyCode);
            break;

        case 1:
            // Any key resumes, and togglePause is called again so music stopped on hide starts
            // playing once more.
            phase = previousPhase;
            Midlet.view.togglePause();
            break;
        }
    }

    public final void onKeyReleased(int keyCode)
    {
        switch(phase)
        {
        case 0:
            game.world.keyReleased(keyCode);
            break;
        }
    }

    public final void update()
    {
        switch(phase)
        {
        case 0:
            // The world waits until the stage reports it has been painted, but enemies advance
            // every frame regardless.
            if(game.stage.painted)
                game.world.update();
            game.enemies.update();
            break;
        }
    }

    public final void onHide()
    {
        // The guard keeps a second hide while already paused from overwriting previousPhase with 1
        // and from toggling the music back on.
        if(phase != 1)
        {
            previousPhase = phase;
            phase = 1;
            Midlet.view.togglePause();
        }
    }

    public final void onShow()
    {
        // All four direction flags are cleared, so a key held when the canvas was hidden is not
        // still treated as held on return.
        game.world.upPressed = false;
        game.world.downPressed = false;
        game.world.leftPressed = false;
        game.world.rightPressed = false;
    }
}
