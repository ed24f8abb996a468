/*
 * Shows the key-help page. render clears the screen to black and draws the scrollable TextList of
 * help lines, a centred title and a bottom-right back label. onKeyPressed passes up and down keys
 * to the list, and the right soft key leaves to the title or the shop, depending on
 * GameConstants.currentScene. state 0 is the normal display and state 1 is the pause overlay:
 * onHide saves the current state into savedState and switches to 1, and any key in state 1
 * restores it.
 */
package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 帮助界面：使用TextList显示操作说明，处理按键与绘图，
 * 以及暂停状态的处理。
 */
public final class HelpScreen implements GameScreen {
	private Midlet game;
	//窗口的状态值
	private int state;
	/**
	 * 我们的列表项:<br>
	 */
	private String[] helpLines = new String[] { 
			"操作指南:",
			"数字2或上键：向上移动",
			"数字8或下键：向下移动", 
			"数字4或左键：向左移动",
			"数字6或右键：向右移动", 
			"数字3键：换武器", 
			"数字5或中键：射击", 
			"*键：使用道具放保险",
			"数字0键：使用道具加血",
			"#键：使用道具防御罩",
			"左软键：确定/游戏中菜单",
			"右软键：返回/游戏中暂停"
			};

	/**
	 * 文本列表对象
	 */
	private TextList helpList;
	
	/*===========================================================
	                        HelpScreen构造方法
	  ===========================================================*/
	public HelpScreen(Midlet midlet) {
		super();
		game = midlet;
		helpList = new TextList(helpLines, 10, GameConstants.fontHeight + 10 , GameConstants.screenWidth - 20, GameConstants.screenHeight - 20 - GameConstants.fontHeight - 5);
		state = 0;
	}

	/*===========================================================
	                        绘画显示方法 paint
	  ===========================================================*/
	public void render(Graphics g) {
		switch (state) {
		//状态0：正常显示
		case 0:
			//首先填充黑色背景
			g.setColor(0x000000);
			g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);

			//设置统一的字体
			g.setFont(GameConstants.font);
			//设置文字的颜色
			g.setColor(0xffffff);
			//画出helpList
			helpList.paint(g);
			//画出标题:帮助
			g.setColor(0xffffff);
			g.drawString("帮助", GameConstants.screenWidth >> 1, 10, Graphics.HCENTER
					| Graphics.TOP);
			//画出“返回”字样
			g.drawString("返回", GameConstants.screenWidth - 1, GameConstants.screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
			break;
			//状态1：暂停状态
		case 1:
			AudioManager.drawPause(g);
			break;
		default:
			break;
		}
	}

	public void onShow() {}
	/*===========================================================
	                        按键处理方法 onKeyPressed
	  ===========================================================*/
	public void onKeyPressed(final int key) {
		switch (state) {
		//状态0：正常状态
		case 0:
			// All four keys fall through to one call, so TextList itself must tell up from down by
			// the key code.
			switch (key) {
			//向下
			case -2:
			case Canvas.KEY_NUM8:
			//向上
			case -1:
			case Canvas.KEY_NUM2:
				//传递给TextList
				helpList.keyPressed(key);
				break;
				//右软键
				case -7:
					// Scene 2 returns to the title and scene 3 to the shop; any other currentScene
					// leaves the help page showing.
					switch (GameConstants.currentScene) {
					case 2:
						game.showTitle();
						System.out.println("===");
						break;
					case 3:
						game.showShop();
						System.out.println("===1");
						break;
					}
				break;
			}
			break;
			//状态1，暂停状态，恢复暂停前的状态
		case 1:
			// Any key ends the pause and restores the state held before onHide().
			state = savedState;
			Midlet.view.repaint();
			break;
		}
	}
	
	
	public void update() {
		
	}

	private int savedState;
	public void onHide() {
		// The guard keeps a second onHide from overwriting savedState with 1, which would leave
		// the screen paused even after a key press.
		if (state != 1) {
			savedState = state;
			state = 1;
			Midlet.view.repaint();
		}
	}

	public void onKeyReleased(final int key) {
		
	}
}
