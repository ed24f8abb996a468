/*
 * Loads a tileset image and a TileMap, places the map origin so the player starts centred while
 * the view stays inside the map, draws the tiles near the player, and answers passability queries.
 * layers[0] holds tile indices into the tileset. In layers[1], canMove treats 0 and 1 as blocked,
 * and values below -5 get a blinking tip icon. The constructor reads game.gameScreen's levelCols
 * and levelRows, and paint reads the player's position from game.world, so both must exist before
 * each is used.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*======================
	这是地图的视图类，用来读取图片和显示地图，
	并根据第二层地图判断某个方向能否通行
	======================*/
public final class MapView  {
	
	//声明一个tile图片
	private Image tileImage;
	private Image tipImage;
	//声明一个Map对象，用以保存一张地图的数组
	public TileMap map;
	//地图的原点坐标
	public int originX = 0, originY = 0;
	//tile的宽和高
	public int tileWidth = 0, tileHeight = 0;
	private Midlet game;
	private int firstCol, firstRow, lastCol, lastRow;
	
	public MapView(Midlet midlet, String tileUrl, String mapUrl) {
		// 实例化各对象
		game = midlet;
		tipImage = GameConstants.loadImage("map/tip");
		tileImage  = GameConstants.loadImage(tileUrl);
		map = new TileMap(mapUrl);
		//宽度等于Tile的长度
		tileWidth = map.tileWidth;
		// tileHeight is copied from map.tileWidth as well, so the two are always equal.
		tileHeight = map.tileWidth;
		//设置原点坐标，使人物位于屏幕中央，并限制在地图范围之内
		originX = -(game.gameScreen.levelCols << 4) + (GameConstants.screenWidth >> 1);
		originX = originX >= 0 ? 0: originX;
		originX = originX <= -((map.layers[0].length - 1) * tileWidth - GameConstants.screenWidth) ? -((map.layers[0].length - 1) * tileWidth - GameConstants.screenWidth): originX;
		  
		originY = -(game.gameScreen.levelRows << 4) + (GameConstants.gameAreaHeight >> 1);
		originY = originY >= 0 ? 0: originY;
		// Same clamp for rows against gameAreaHeight rather than screenHeight, leaving room below the
		// map view.
		originY = originY <= -((map.layers[0][0].length - 1) * tileHeight - GameConstants.gameAreaHeight) ? -((map.layers[0][0].length - 1) * tileHeight - GameConstants.gameAreaHeight): originY;
	}
	
	/*地图是否已经绘制过*/
	public boolean painted = false;
	
	
	/**
	 * The position is clamped to 1..length-2 so that the ±1 neighbour index stays in the array.
	 * Direction 0 checks row+1, 1 checks row-1, 2 checks col-1 and 3 checks col+1; a neighbour
	 * value of 0 or 1 blocks, any other value passes, and an unknown direction returns false.
	 */
	public final boolean canMove(int playerCol, int playerRow, int direction) {
		/*direction为方向，playerCol,playerRow为人物在第二层地图中的数组下标*/
		playerCol = playerCol >= map.layers[1].length - 2 ? map.layers[1].length - 2 : playerCol;
		playerCol = playerCol <= 1 ? 1 : playerCol;
		playerRow = playerRow >= map.layers[1][playerCol].length - 2 ? map.layers[1][playerCol].length - 2 : playerRow;
		/*保证只在找第二层TileMap，防止出界，意外出错*/
		playerRow = playerRow <= 1 ? 1 : playerRow;
		switch (direction) {
		case 0:
			if (map.layers[1][playerCol][playerRow + 1] == 0 || map.layers[1][playerCol][playerRow + 1] == 1) {
				return false;
			}
			return true;
		case 1:
			if (map.layers[1][playerCol][playerRow - 1] == 0 || map.layers[1][playerCol][playerRow - 1] == 1) {
				return false;
			}
			return true;
		case 2:
			if (map.layers[1][playerCol - 1][playerRow] == 0 || map.layers[1][playerCol - 1][playerRow] == 1) {
				return false;
			}
			return true;
		case 3:
			if (map.layers[1][playerCol + 1][playerRow] == 0 || map.layers[1][playerCol + 1][playerRow] == 1) {
				return false;
			}
			return true;
		//默认不能动
		default:
			return false;
		}
		
	}
	
	
	public final void paint(Graphics g) {
		//要使用canvas的移动画布，必须要知道人物的坐标
		//计算可视范围内的图片的最左上角和最右下角
		//每个tile为16像素，两边各多算2个tile
		firstCol = game.world.playerCol - ((GameConstants.screenWidth - (GameConstants.screenWidth - game.world.playerX)) >> 4) - 2;
		firstCol = firstCol <= 0 ? 0 : firstCol;
		firstRow = game.world.playerRow - ((GameConstants.gameAreaHeight - (GameConstants.gameAreaHeight - game.world.playerY)) >> 4) - 2;
		firstRow = firstRow <= 0 ? 0 : firstRow;
		lastCol = game.world.playerCol + ((GameConstants.screenWidth - game.world.playerX) >> 4) + 2;
		lastCol = lastCol >= map.layers[0].length ? map.layers[0].length : lastCol;
		// The extra 16 px adds one more row below before the 2-tile margin.
		lastRow = game.world.playerRow + ((GameConstants.gameAreaHeight + 16 - game.world.playerY) >> 4) + 2;
		lastRow = lastRow >= map.layers[0][0].length ? map.layers[0][0].length : lastRow;
		//只画出可视范围内的图片，而不是画出所有的背景图片
		for (int i = firstCol; i < lastCol; i++) {
			for (int j = firstRow; j < lastRow; j++) {
				int tileIndex = map.layers[0][i][j];
				// Each cell is clipped to one tile, and the whole tileset is drawn shifted so the
				// wanted tile lands in it: column tileIndex % tilesPerRow, row tileIndex /
				// tilesPerRow. For example, a 128 px tileset holds 8 tiles per row, so index 19 is
				// column 3, row 2, and the image is drawn 48 px left and 32 px up.
				g.setClip(originX + i * tileWidth, originY + j * tileHeight, tileWidth, tileHeight);
				g.drawImage(tileImage, originX + i * tileWidth - tileIndex % (tileImage.getWidth() / tileWidth) * tileWidth, 
						originY + j * tileHeight - tileIndex / (tileImage.getWidth() / tileWidth) * tileHeight, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
			}
		}
		g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
		//第二层中值小于-5的位置画出提示图标，按帧数左右交替
		for (int j = 0; j < map.layers[1][0].length; j++) {
			for (int i = 0; i < map.layers[0].length; i++) {
				if (map.layers[1][i][j] < -5) {
					// The clip spans half the icon width, centred on the cell. Drawing the icon a
					// quarter-width left shows its right half, and a quarter-width right shows its
					// left half, so the visible half alternates with frameCount.
					g.setClip(originX + (i << 4) - (tipImage.getWidth() >> 2), originY + (j << 4) - (tipImage.getHeight() >> 1), 
							tipImage.getWidth() >> 1, tipImage.getHeight());
					if (Midlet.view.frameCount % 2 == 0) {
						g.drawImage(tipImage, originX + (i << 4) - ((tipImage.getWidth() >> 1) >> 1), originY + (j << 4), Graphics.HCENTER | Graphics.VCENTER);
					}
					else {
						g.drawImage(tipImage, originX + (i << 4) + ((tipImage.getWidth() >> 1) >> 1), originY + (j << 4), Graphics.HCENTER | Graphics.VCENTER);
					}
					
				}
			}
		}
		g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
		painted = true;
	}
}
