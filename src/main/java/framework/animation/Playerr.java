/*
 * Plays frame-based sprite animations from .bin action files, sharing parsed ActionGroups and
 * texture atlases among instances through static parallel Vectors that carry reference counts.
 * Each instance keeps its own play position (action, frame, time spent in the frame, loops left),
 * which playAction advances by one tick per call; paint then draws the current Frame. Constructors
 * look up or load the atlas first and then call init, which looks up or builds the ActionGroup.
 * clear reverses both counts and drops a cache entry when its count falls from one. Static helpers
 * test overlap between collision-area arrays, and save/load write and read the play position.
 */
package framework.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import framework.Global;
import framework.Sys;
import framework.storage.DataBase;
import framework.util.Rectangle;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Playerr {
	/**
	 * loadedPackFile, loadedPackData and loadedPackFileSum are parallel: one index holds an atlas
	 * key, its TextureAtlas and the number of players holding it, so every add or remove must
	 * touch all three at the same index.
	 */
	public static Vector<String> loadedPackFile = new Vector<String>();
	public static Vector<TextureAtlas> loadedPackData = new Vector<TextureAtlas>();
	public static Vector<Integer> loadedPackFileSum = new Vector<Integer>();
	/**
	 * Holds players whose atlas was queued on the AssetManager by the three-argument constructor
	 * and whose init has not run yet.
	 */
	public static Vector<Playerr> updatePlayerrData = new Vector<Playerr>();
	public static Vector<Image> updateImageData = new Vector<Image>();
	public static Vector<String> imagePath = new Vector<String>();

	/**
	 * Parallel like the pack Vectors: the normalized .bin path, its ActionGroup and how many
	 * players share it.
	 */
	public static Vector<String> loadedActionFile = new Vector<String>();
	public static Vector<ActionGroup> loadedActionGroup = new Vector<ActionGroup>();
	public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();

	public ActionGroup ag;
	public int currActionId;
	private PlayerCallback callback;
	public boolean isEnd = false; // 动画播放完毕标志
	public boolean isLastFrame = true; // 是否是最后一帧标志
	/**
	 * currLast grows by frame_per_mm on each playAction tick and is compared with the current
	 * frame's lastTime entry to decide when to advance.
	 */
	public int currentFrameID, currLast;
	/**
	 * Loops left before the action ends; playAction adopts its loopCount argument only while this
	 * is 0.
	 */
	public int playCount = 0;
	private float rotateAngle;

	public boolean isPack = false;
	/**
	 * The amount added to currLast per tick; setFps replaces it with 1000 / fps.
	 */
	private int frame_per_mm = Sys.FRAME_PER_MM;

	private boolean centerRotate = false;
	private Object userData;

	public float scaleX = 1, scaleY = 1;

	public TextureAtlas atlas;
	public String atlasPath;
	public String dataPath;

	public Playerr() {

	}

	/**
	 * With no pack, atlas stays null and that null is what init passes to the ActionGroup.
	 */
	public Playerr(String path) {
		this.isPack = false;
		init(path, false);
	}

	public Playerr(String path, String packName) {
		this.isPack = true;
		// Two players created with the same packName share one atlas: the first loads it with
		// count 1, the second reuses it and raises the count to 2.
		int index = Playerr.loadedPackFile.indexOf(packName);
		if (index != -1) {
			// 图集已经加载过
			atlas = Playerr.loadedPackData.elementAt(index);
			atlasPath = Playerr.loadedPackFile.elementAt(index);
			int sum = Playerr.loadedPackFileSum.elementAt(index).intValue();
			Playerr.loadedPackFileSum.setElementAt(new Integer(sum + 1), index);
		} else {
			atlas = new TextureAtlas(Gdx.files.internal(Sys.texturePacker + packName));
			// The cache key, as the cached branch above sets it, so clearPack finds the entry.
			atlasPath = packName;
			// 图集被加到了loadedPackData中
			Playerr.loadedPackFile.addElement(packName);
			Playerr.loadedPackData.addElement(atlas);
			Playerr.loadedPackFileSum.addElement(new Integer(1));
		}

		// init must run after atlas is set, because a newly built ActionGroup receives this
		// player's atlas.
		init(path, false);
	}

	/**
	 * When the atlas is not cached yet, init is deferred. ag stays null until code that drains
	 * updatePlayerrData calls init after the AssetManager finishes, and any play or paint before
	 * then throws. Tool.setPlayerrRes then adds the atlas to loadedPackFile under atlasPath.
	 */
	public Playerr(String path, String packName, boolean useAssetManager) {
		// Keeps the action file path so the deferred init can be called once the atlas is ready.
		dataPath = path;
		this.isPack = true;
		int index = Playerr.loadedPackFile.indexOf(packName);
		if (index != -1) {
			// 图集已经加载过
			atlas = Playerr.loadedPackData.elementAt(index);
			atlasPath = Playerr.loadedPackFile.elementAt(index);
			int sum = Playerr.loadedPackFileSum.elementAt(index).intValue();
			Playerr.loadedPackFileSum.setElementAt(new Integer(sum + 1), index);
			init(path, false);
		} else {
			// 图集交给AssetManager加载，初始化推迟到加载完成之后
			atlasPath = (Sys.texturePacker + packName);
			Tool.assetManager.load(atlasPath, TextureAtlas.class);
			updatePlayerrData.add(this);
		}
	}

	public Playerr(String path, boolean centerRotate) {
		this.isPack = false;
		init(path, false);
		this.setCenterRotateMode(centerRotate);
	}

	public Playerr(String path, boolean centerRotate, boolean enableFreeRotate) {
		this.isPack = false;
		init(path, enableFreeRotate);
		// Center rotation is turned on only when free rotation is enabled as well.
		this.setCenterRotateMode(enableFreeRotate && centerRotate);
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	public void init(String path, boolean enableFreeRotate) {
		// Normalizing the suffix lets "hero" and "hero.bin" share one cache entry.
		if (!path.endsWith(".bin")) {
			path = path + ".bin";
		}
		int index = loadedActionFile.indexOf(path);
		if (index != -1) {
			this.ag = loadedActionGroup.elementAt(index);
			int sum = loadedActionFileSum.elementAt(index).intValue();
			loadedActionFileSum.setElementAt(new Integer(sum + 1), index);
		} else {
			// The group is built with the first requester's isPack and atlas; later players
			// reusing this path get that same group whatever their own atlas is.
			ActionGroup ag = new ActionGroup(path, enableFreeRotate, isPack, atlas);
			this.ag = ag;
			loadedActionFile.addElement(path);
			loadedActionGroup.addElement(ag);
			loadedActionFileSum.addElement(new Integer(1));
		}
		// Registers this player with the group; clear later calls removePlayer to undo it.
		this.ag.addPlayer(this);
	}

	public void reset() {
		currentFrameID = 0;
		currLast = 0;
		currActionId = 0;
		isEnd = false;
		isLastFrame = true;
		playCount = 0;
	}

	/**
	 * Because playAction keeps a nonzero playCount, this is the way to change the loop count of an
	 * action already running.
	 */
	public void setLoopCount(int loopcount) {
		this.playCount = loopcount;
	}

	// 添加重置选项
	public void setAction(int action, boolean reset) {
		// Without reset the old frame index is kept; if the new action has fewer frames,
		// playAction marks the player ended, while paint indexes the frame directly.
		currActionId = action;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
		}
	}

	public void setAction(int action, int loopCount) {
		currActionId = action;
		// Overwrites playCount, unlike setAction(int), which keeps the remaining loops.
		playCount = loopCount;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
	}

	public void setAction(int action) {
		currActionId = action;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
	}

	public void notifyFinish() {
		if (callback != null) {
			callback.callback();
		}
	}

	public void setFinishCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	public void playAction() {
		playAction(currActionId, playCount);
	}

	public void playAction(int loopCount) {
		playAction(currActionId, loopCount);
	}

	public void playAction(int actionId, int loopCount) {
		isEnd = false;
		// The frame bound is checked against the current action before any switch to actionId
		// happens.
		if (actionId >= ag.actions.length) {
			this.isEnd = true;
		} else {
			if (ag.actions[currActionId].frames.length <= currentFrameID) {
				this.isEnd = true;
			} else {
				// Switching to another action restarts it from frame 0 with no time spent.
				if (currActionId != actionId) {
					currActionId = actionId;
					currentFrameID = 0;
					currLast = 0;
				}
				// A loopCount passed mid-play is ignored; it takes effect only after the count has
				// run out or been reset.
				if (playCount == 0) {
					playCount = loopCount;
				}
				boolean needNotifyFinish = false;

				// A frame lasts lastTime / frame_per_mm ticks, rounded up: with lastTime 120 and
				// 50 per tick, currLast reads 0, 50, 100, 150 and the frame advances on the fourth
				// call.
				if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
					currLast = 0;
					if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
						currentFrameID++;
						isLastFrame = false;
					} else {
						// isLastFrame becomes true at the moment the action wraps back to frame 0,
						// not while the final frame is shown.
						isLastFrame = true;
						currentFrameID = 0;
						// With playCount 2, the second wrap brings it to 0, sets isEnd and leaves
						// the player on frame 0; a negative count keeps decreasing past zero, so
						// the action keeps looping.
						playCount--;
						if (playCount == 0) {
							isEnd = true;
							needNotifyFinish = true;
						}
					}
				}
				// Right after this add, currLast equals frame_per_mm on the first tick of a frame,
				// which is what isFirstFrame tests.
				currLast += frame_per_mm;
				// The callback runs after all state is updated, so it can call setAction or reset
				// without being overwritten.
				if (needNotifyFinish) {
					notifyFinish();
				}
			}
		}
	}

	/**
	 * 播放动画的帧率
	 */
	public void setFps(int fps) {
		// Integer division: fps 30 gives 33 per tick; fps 0 throws ArithmeticException.
		frame_per_mm = 1000 / fps;
	}

	public void paint(Graphics g) {
		// Draws the player centered on the screen.
		paint(g, Global.halfScrW, Global.halfScrH);

	}

	public void paint(Graphics g, final float offx, final float offy) {
		// ag must be set and the frame index in range, or this throws.
		Frame frame = ag.actions[currActionId].frames[currentFrameID];
		frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, scaleX, scaleY);
	}

	public void paint(Graphics g, float offx, float offy, boolean isRole) {
		Frame frame = ag.actions[currActionId].frames[currentFrameID];
		// Uses a paintFrame overload that takes no rotation or scale from this player.
		frame.paintFrame(g, offx, offy, isRole, true);
	}

	public void paint(Graphics g, float offx, float offy, boolean horizontalFlip, boolean verticalFlip, int angle) {
		Frame frame = ag.actions[currActionId].frames[currentFrameID];
		// The angle is stored on the shared Frame and stays there, while the draws below pass this
		// player's own rotateAngle.
		frame.rotateAngle = angle;
		// Flipping mutates the shared Frame and its texture regions, which other players of the
		// same ActionGroup also use. The second loop applies the same flip and mirror again to
		// undo it, so both loops must stay paired. Mirroring x with -width - x, e.g. width 20 at x
		// 5, gives -25, and applying it twice returns 5; y is mirrored the same way with height.
		if (horizontalFlip || verticalFlip) {
			int i;
			for (i = 0; i < frame.modules.length; i++) {
				frame.modules[i].textureRegion.flip(horizontalFlip, verticalFlip);
				if (horizontalFlip)
					frame.locx[i] = (short) (-frame.modules[i].width - frame.locx[i]);
				if (verticalFlip)
					frame.locy[i] = (short) (-frame.modules[i].height - frame.locy[i]);
			}
			frame.paintFrame(g, offx, offy, this.rotateAngle, centerRotate, scaleX, scaleY);
			for (i = 0; i < frame.modules.length; i++) {
				frame.modules[i].textureRegion.flip(horizontalFlip, verticalFlip);
				if (horizontalFlip)
					frame.locx[i] = (short) (-frame.modules[i].width - frame.locx[i]);
				if (verticalFlip)
					frame.locy[i] = (short) (-frame.modules[i].height - frame.locy[i]);
			}
		} else {
			frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, scaleX, scaleY);
		}
	}

	public void paint(Graphics g, float offx, float offy, float scaleX, float scaleY) {
		Frame frame = ag.actions[currActionId].frames[currentFrameID];
		frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, scaleX, scaleY);
	}

	public void paint(Graphics g, float offx, float offy, boolean horizontalFlip, boolean verticalFlip, int angle, float scaleX, float scaleY) {
		// Flips here by negating the scale passed to paintFrame, so the shared Frame's regions and
		// offsets are not mutated.
		Frame frame = ag.actions[currActionId].frames[currentFrameID];
		frame.rotateAngle = angle;
		if (horizontalFlip && verticalFlip) {
			frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, -scaleX, -scaleY);
		} else if (horizontalFlip) {
			frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, -scaleX, scaleY);
		} else if (verticalFlip) {
			frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, scaleX, -scaleY);
		} else {
			frame.paintFrame(g, offx, offy, rotateAngle, centerRotate, scaleX, scaleY);
		}
	}

	public void setCenterRotateMode(boolean centerRotate) {
		this.centerRotate = centerRotate;
	}

	public static boolean isCollision(CollisionArea[] c1, final int offx1, final int offy1, CollisionArea[] c2, final int offx2, final int offy2) {
		// Null or empty arrays yield false; otherwise every pair is tested after shifting each
		// area by its offset, and the first overlap returns true.
		if (c1 == null || c2 == null) {
			return false;
		}
		CollisionArea area1;
		CollisionArea area2;
		for (int i = 0; i < c1.length; i++) {
			area1 = c1[i];
			for (int j = 0; j < c2.length; j++) {
				area2 = c2[j];
				if (Tool.intersects(area1.x + offx1, area1.y + offy1, area1.width, area1.height, area2.x + offx2, area2.y + offy2, area2.width, area2.height)) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * 只检测指定碰撞类型的区域之间的碰撞
	 */
	public static boolean isCollision(CollisionArea[] c1, float offx1, float offy1, int type1, CollisionArea[] c2, float offx2, float offy2, int type2) {
		if (c1 == null || c2 == null) {
			return false;
		}
		CollisionArea area1;
		CollisionArea area2;
		for (int i = 0; i < c1.length; i++) {
			area1 = c1[i];
			// Areas of other types are skipped on both sides, so only type1-versus-type2 pairs can
			// collide.
			if (area1.type != type1) {
				continue;
			}
			for (int j = 0; j < c2.length; j++) {
				area2 = c2[j];
				if (area2.type != type2) {
					continue;
				}
				if (Tool.intersects(area1.x + offx1, area1.y + offy1, area1.width, area1.height, area2.x + offx2, area2.y + offy2, area2.width, area2.height)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param c1       碰撞数组1
	 * @param type1    碰撞类型
	 * @param suofang1 缩放比例
	 */
	public static boolean isCollision(CollisionArea[] c1, float offx1, float offy1, int type1, float suofang1, CollisionArea[] c2, float offx2, float offy2, int type2, float suofang2) {
		if (c1 == null || c2 == null) {
			return false;
		}
		CollisionArea area1;
		CollisionArea area2;
		for (int i = 0; i < c1.length; i++) {
			area1 = c1[i];
			if (area1.type != type1) {
				continue;
			}
			for (int j = 0; j < c2.length; j++) {
				area2 = c2[j];
				if (area2.type != type2) {
					continue;
				}
				// Each box is scaled about its center: width 40 with suofang 0.5 shifts x by 40 ×
				// 0.5 / 2 = 10 and tests width 20, keeping the same center.
				if (Tool.intersects(area1.x + offx1 + area1.width * (1 - suofang1) / 2, area1.y + offy1 + area1.height * (1 - suofang1) / 2, area1.width * suofang1, area1.height * suofang1, area2.x + offx2 + area2.width * (1 - suofang2) / 2, area2.y + offy2 + area2.height * (1 - suofang2) / 2, area2.width * suofang2, area2.height * suofang2)) {
					return true;
				}
			}
		}
		return false;
	}

	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	public Frame getCurrFrameNext(int nextnum) {
		// nextnum is an absolute frame index within the current action, not an offset from the
		// current frame.
		return ag.actions[currActionId].frames[nextnum];
	}

	public Rectangle getRectangle(final int frameId) {
		return ag.actions[currActionId].frames[frameId].getRectangle();
	}

	public boolean isEnd() {
		return isEnd;
	}

	public boolean isEndKeep() {
		// Unlike isEnd, this is true whenever the current action shows its final frame, even
		// mid-loop.
		return getCurrentFrame() == getFrameSum() - 1;
	}

	public void setEnd(boolean b) {
		this.isEnd = b;
	}

	public boolean isLastFrame() {
		return isLastFrame;
	}

	public void endAction() {
	}

	public Frame getFrame(int frameId) {
		// Indexes the group's own frame array, not the frames of the current action.
		return ag.frames[frameId];
	}

	public Action getAction(int actionId) {
		return ag.actions[actionId];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	public void clear() {
		// The action index is looked up first, and clearPack runs even when the action entry is
		// missing; each call decrements the shared counts, so clear belongs once per player.
		int index = Playerr.loadedActionFile.indexOf(ag.path);
		clearPack();
		if (index == -1) { // 此图片缓存不存在
			System.err.println("error occurs when clear the Playerr[" + ag.path + "]");
		} else {
			int sum = Playerr.loadedActionFileSum.elementAt(index).intValue();
			if (sum > 1) { // 缓存图片数目大于1
				Playerr.loadedActionFileSum.setElementAt(new Integer(sum - 1), index);
			} else { // 缓存图片数目等于1
				Playerr.loadedActionFile.removeElementAt(index);
				Playerr.loadedActionGroup.removeElementAt(index);
				// The ActionGroup is cleared only when its last user leaves the cache.
				ag.clear();
				Playerr.loadedActionFileSum.removeElementAt(index);
			}
			// The player is removed from the group whether or not the group itself was released.
			ag.removePlayer(this);
		}
	}

	private void clearPack() {
		// The lookup uses atlasPath, which holds the cache key: the image name for the
		// two-argument constructor, the prefixed path for atlases loaded through the AssetManager.
		int index = Playerr.loadedPackFile.indexOf(atlasPath);
		if (index != -1) {// 此图集缓存存在
			int sum = Playerr.loadedPackFileSum.elementAt(index).intValue();
			if (sum > 1) { // 缓存图片数目大于1
				Playerr.loadedPackFileSum.setElementAt(new Integer(sum - 1), index);
			} else {
				Playerr.loadedPackFile.removeElementAt(index);
				Playerr.loadedPackData.removeElementAt(index);
				while (Tool.assetManager.isLoaded(atlasPath)) Tool.assetManager.unload(atlasPath);
				atlas.dispose();
				atlas = null;
				Playerr.loadedPackFileSum.removeElementAt(index);
			}
		}
	}

	public boolean withCollisionBlock(int aniNo) {
		// aniNo can be any action, not just the current one; the scan stops at the first matching
		// area.
		Action ac = ag.actions[aniNo];
		// 对于该action的每一个frame
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			// 对于frame中的每一个碰撞区域
			for (int j = 0; j < fm.collides.length; j++) {
				// 拥有攻击碰撞区域
				if (fm.collides[j].type == 0)
					return true;
			}
		}
		return false;
	}

	public boolean withHurtBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		// 对于该action的每一个frame
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			// 对于frame中的每一个碰撞区域
			for (int j = 0; j < fm.collides.length; j++) {
				// 拥有受击碰撞区域
				if (fm.collides[j].type == 1)
					return true;
			}
		}
		return false;
	}

	public static void clearAll() {
		// Only action caches are cleared; pack caches and each player's ag reference are left as
		// they are.
		for (int i = 0; i < loadedActionGroup.size(); i++) {
			loadedActionGroup.get(i).clear();
		}
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}

	/**
	 * True only on the first tick of a frame, at this player's own tick length.
	 */
	public boolean isFirstFrame() {
		// With 50 per tick, currLast reads 50 on a frame's first tick and 100, 150 on later ones.
		return currLast == frame_per_mm;
	}

	public int getCurrentFrame() {
		return currentFrameID;
	}

	public int getFrameSum() {
		return ag.actions[this.currActionId].frames.length;
	}

	// 将当前位置指针调至最后一帧
	public void setLastFrame() {
		// An action with no frames gives -1 here.
		this.currentFrameID = getFrameSum() - 1;
	}

	// 将当前位置指针调至第一帧
	public void setFirstFrame() {
		this.currentFrameID = 0;
	}

	public void save(DataBase dataBase) {
		// load reads these fields back as shorts and booleans in this same order, so both methods
		// must change together; scale, rotation and user data are not saved.
		dataBase.putShort(currActionId);
		dataBase.putShort(currentFrameID);
		dataBase.putShort(currLast);
		dataBase.putShort(playCount);
		dataBase.putBool(isEnd);
		dataBase.putBool(isLastFrame);
	}

	public void load(DataInputStream dis) throws IOException {
		this.currActionId = dis.readShort();
		this.currentFrameID = dis.readShort();
		this.currLast = dis.readShort();
		this.playCount = dis.readShort();
		this.isEnd = dis.readBoolean();
		this.isLastFrame = dis.readBoolean();
	}

	/**
	 * 设置当前绘制动画的缩放比例
	 * 
	 * @param scaleX 水平方向缩放比
	 * @param scaleY 垂直方向缩放比
	 */
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setUserData(Object object) {
		this.userData = object;
	}

	public Object getUserData() {
		return userData;
	}

	/**
	 * 设置当前的旋转角度
	 */
	public void setRotate(float rotate) {
		this.rotateAngle = rotate;
	}

	public float getRotateAngle() {
		return rotateAngle;
	}
}
