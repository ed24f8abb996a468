/*
 * Loads a level in stages, one step per render call while currentScene is 3, so the progress bar
 * grows between steps. Step 0 either resets everything for a new game or clears stage, world and
 * enemies to continue a level. Steps 1 to 4 build MainMenu, MapView, GameScene and StageScene on
 * the shared Midlet fields in that order, since MapView and GameScene read the MainMenu's
 * levelCols and levelRows. Step 10 hands the display to game.gameScreen and resets step to 0.
 * Pause works as on the help screen: onHide stores the state and shows the pause drawing until a
 * key is pressed.
 */
package unnamed;

import com.main.AudioManager;
import com.main.GameScreen;
import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**===============================================
         *读取界面
         *每次paint时分步骤进行资料读取
 ===============================================**/
public final class LoadingScreen implements GameScreen {
	
	//background背景属性
	private Image backgroundImage;
	//加载条框属性
	private Image frameImage;
	//加载条属性
	private Image barImage;
	//步骤
	private int step;
	//bar的每加载一块的长度
	private int segmentWidth;
	private Midlet game;
	
	private String[] tips;
	
	/**
	 * Picked once in the constructor, so the same tip stays on screen for the whole load.
	 */
	private int tipIndex;
	
	/**
	 * 0 draws the loading view and runs the steps, 1 draws only the pause overlay; savedState
	 * holds the value to return to.
	 */
	private int state;
	private int savedState;
	//是否为新游戏
	private boolean newGame = false;
	
	
	
	public LoadingScreen(Midlet game) {
		super();
		this.game = game;
		//初始化对象
		backgroundImage = GameConstants.loadImage("ui/loadbj");
		frameImage = GameConstants.loadImage("ui/loadkuang");
		barImage = GameConstants.loadImage("ui/loadtiao");
		// 设置进度条的属性
		segmentWidth = 14;
		//随机打印提示语句
		tips = new String[] {
				"3键更换武器.", "共有3种武器供你选择.", "0,*,#键对应使用物品道具."
		};
		tipIndex = GameConstants.randomInt(0, tips.length - 1);
		state = 0;
	}

	
	public void render(Graphics g) {
		switch (state) {
		case 0:
			//首先绘制黑色的背景，再将进度条部分剪切掉
			g.setColor(0);
			g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
			g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
			
			// 先绘制背景图片
			g.drawImage(backgroundImage, GameConstants.screenWidth >> 1, GameConstants.screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);

			//画进度条框
			g.drawImage(frameImage, GameConstants.screenWidth >> 1, (GameConstants.screenHeight >> 1) + (backgroundImage
					.getHeight() >> 1), Graphics.TOP| Graphics.HCENTER);
			
			//画进度条（矩形每画一块，进度增加1）
			g.setClip((GameConstants.screenWidth >> 1) - (barImage.getWidth()>> 1),
					(GameConstants.screenHeight >> 1) + (backgroundImage.getHeight() >> 1) + 12, step * segmentWidth,
					barImage.getHeight());
			
			// The clip set just before limits the bar to step * segmentWidth pixels from its left
			// edge, e.g. step 3 shows 42 px. Because step jumps from 6 to 10, the last paint
			// before switching shows 140 px.
			g.drawImage(barImage, GameConstants.screenWidth >> 1, (GameConstants.screenHeight >> 1) + (backgroundImage
					.getHeight() >> 1) + 12, Graphics.TOP| Graphics.HCENTER);
			
			// The clip is widened again so the tip text drawn after the switch is not cut to the
			// bar area.
			g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
			switch (GameConstants.currentScene) {
			case 3:
				// Loading runs one step per paint so the progress bar redraws between steps; only
				// currentScene 3 advances it, otherwise the screen just repaints.
				switch (step) {
				//状态0：根据游戏的状况设置Midlet的页面，准备主页面
				case 0:
					//还没有地图号码，开始新游戏
					if (game.level == 0) {
						//只允许一个主页面的存在
						if (game.gameScreen != null) {
							game.gameScreen = null;
						}
						if (game.stage != null) {
							game.stage = null;
						}
						if (game.world != null) {
							game.world = null;
						}
						//地图号码等于1
						game.level = 1;
						//标记为新游戏
						newGame = true;
						// These flags and the reset of score and stats mark everything for a fresh
						// start; stats indices 0 to 2 get the starting values 3, 4 and 2.
						game.mode = 1;
						GameConstants.resetStage = true;
						GameConstants.resetPlayer = true;
						GameConstants.resetHud = true;
						//清零
						GameConstants.score = 0;
						GameConstants.stats[0] = 3;
						GameConstants.stats[1] = 4;
						GameConstants.stats[2] = 2;
					}
					//继续已有的关卡
					else {	
						//清空状态界面、地图与游戏场景
						game.enemies = null;
						// Stage and world are dropped so steps 2 and 3 rebuild them, while an
						// existing gameScreen is kept and only told to loadLevel.
						game.stage = null;
						game.world = null;
						//只允许一个对象存在
						if (game.gameScreen == null) {
							game.gameScreen = new MainMenu(game);
						}
						game.gameScreen.loadLevel();
					}
					//之后继续读取
					step = 1;
					break;
					//状态1：载入主页面
					case 1:
						if (newGame) {
							// A new game gets a fresh MainMenu here; its levelCols and levelRows
							// are read by MapView and GameScene in later steps, so this must run
							// before step 2.
							game.gameScreen = new MainMenu(game);
							GameConstants.resetStage = true;
							GameConstants.resetPlayer = true;
							GameConstants.resetHud = true;
						}
						step = 2;
						break;
						//状态 2：根据游戏的关卡号码的地图会发生改变
						case 2:
							// Levels 1 to 16 choose a tileset and map file; any other level leaves
							// stage null from step 0.
							switch (game.level) {
							// Levels 1 to 6 use tileset map/map2 with maps 6 to 11, levels 7 to 11
							// use map/map1 with maps 1 to 5, and levels 12 to 16 use map/map3 with
							// maps 12 to 16.
							case 1:
								game.stage = new MapView(game, "map/map2", "/map/map6");
								break;
							case 2:
								game.stage = new MapView(game, "map/map2", "/map/map7");
								break;
							case 3:
								game.stage = new MapView(game, "map/map2", "/map/map8");
								break;
							case 4:
								game.stage = new MapView(game, "map/map2", "/map/map9");
								break;
							case 5:
								game.stage = new MapView(game, "map/map2", "/map/map10");
								break;
							case 6:
								game.stage = new MapView(game, "map/map2", "/map/map11");
								break;
							case 7:
								game.stage = new MapView(game, "map/map1", "/map/map1");
								break;
							case 8:
								game.stage = new MapView(game, "map/map1", "/map/map2");
								break;
							case 9:
								game.stage = new MapView(game, "map/map1", "/map/map3");
								break;
							case 10:
								game.stage = new MapView(game, "map/map1", "/map/map4");
								break;
							case 11:
								game.stage = new MapView(game, "map/map1", "/map/map5");
								break;
							case 12:
								game.stage = new MapView(game, "map/map3", "/map/map12");
								break;
							case 13:
								game.stage = new MapView(game, "map/map3", "/map/map13");
								break;
							case 14:
								game.stage = new MapView(game, "map/map3", "/map/map14");
								break;
							case 15:
								game.stage = new MapView(game, "map/map3", "/map/map15");
								break;
							case 16:
								game.stage = new MapView(game, "map/map3", "/map/map16");
								break;
							}
							step = 3;
							break;
							//状态3：载入游戏的界面
							case 3:
								//建立游戏的场景界面
								game.world = new GameScene(game, game.gameScreen.levelCols, game.gameScreen.levelRows);
								step = 4;
								break;
								//状态4：载入游戏的状态界面
								case 4:
									// Built last, after the map and scene, and given the current
									// level number.
									game.enemies = new StageScene(game, game.level);
									step = 5;
									break;
									// Steps 5 and 6 load nothing and only lengthen the bar over
									// two more paints.
									case 5:
										step = 6;
										break;
										case 6:
											step = 10;
											break;
										case 10:
											System.out.println(game.level);
											// 读取完毕，切换到主页面
											Midlet.view.setScreen(game.gameScreen);
											// Clearing newGame and step lets this same screen
											// object run a later load from the start, where step 0
											// again chooses between a new and a continued game.
											if (newGame) {
												newGame = false;
											}
											//步骤回到0
											step = 0;
											break;
											default :
												break;
							}
				break;
				default :
					break;
			}
			// 画出提示信息
			g.setColor(0xffffff);
			// Drawn after the step switch, so the tip shows on every loading paint, including
			// paints where currentScene is not 3 and nothing advances.
			g.drawString(tips[tipIndex], GameConstants.screenWidth >> 1, GameConstants.screenHeight - 10, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 1:
			AudioManager.drawPause(g);
			break;
		default:
			break;
		}
	}
	public void onKeyPressed(final int key) {
		switch (state) {
		//暂停
		case 1:
			// Any key leaves the pause and restores the state held before onHide().
			state = savedState;
			Midlet.view.repaint();
			break;
		}
	}
	
	public void onKeyReleased(final int key) {
		
	}
	public void onShow() {
		
	}
	public void update() {
		
	}
	/**
	 * Same guard as on the help screen: a repeated onHide does not replace savedState with the
	 * pause value.
	 */
	public void onHide() {
		if (state != 1) {
			savedState = state;
			state = 1;
			Midlet.view.repaint();
		}
	}


}
