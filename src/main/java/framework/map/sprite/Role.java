/*
 * Moves a map character in speed-sized steps toward the pending offsets moveX and moveY, which
 * aStarMove fills from a packed tile path. It then picks an animation from a direction-by-action
 * state table and updates its tile. x is the horizontal centre and y the feet line, with depth
 * added for draw order. A role chosen as another's target records recent positions for following.
 * playActionForce runs a one-off action that locks direction until it ends.
 */
package framework.map.sprite;

import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.PMap;
import framework.util.Rectangle;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Role extends Block implements RoleType, Direction {
	public Playerr anim;

	public Playerr[] anim_lev = new Playerr[3];

	public int xTile;
	public int yTile;
	public int type = 2;
	protected int action;
	private int direct;
	protected float baseX;
	protected float baseY;

	public float moveX;
	public float moveY;

	protected int areaX = 4;
	protected int areaY = 4;
	private int nextxTemp = 0;
	private int nextyTemp = 0;
	public String name;
	public Role target;
	public Role next;
	public Role pre;
	public int extraCollideArea;
	private boolean collidable = true;
	public PMap map;
	protected float speed = 4;
	public float oneMove = speed;
	int STAND = 0;
	int MOVE = 1;

	public boolean locked;
	public boolean notifyChangedTile = true;
	public int pIndex;
	public int[] path;
	private boolean aStar = false;
	public Entity entity;
	/**
	 * Trail of positions, created only when setTarget names this role.
	 */
	public Vector<Float> lastLocX;
	public Vector<Float> lastLocY;
	public boolean targeted;
	/**
	 * Row is the direction and column the action (STAND 0, MOVE 1), so a role moving RIGHT plays
	 * action 5.
	 */
	private int[][] states = { { 0, 4 }, { 1, 5 }, { 2, 6 }, { 3, 7 } };
	private boolean playActionForce;
	private int lastAction;
	public CollisionArea area;
	private boolean pixCollide;
	private int collideArea = 4;

	protected Role() {

	}

	/**
	 * x and y are still 0 here, so the base location starts at the origin. init runs last, after
	 * id, entity and map are set.
	 */
	public Role(int id, Role target, Entity entity, PMap map) {
		super();
		setTarget(target);
		this.entity = entity;
		this.map = map;
		this.id = id;
		this.setBaseLoc(x, y);
		init();
	}

	public final void paint(Graphics g, int xOffset, int yOffset) {
		if (isVisible()) {
			drawBody(g, xOffset, yOffset);

		}
	}

	public void drawBody(Graphics g, int xOffset, int yOffset) {
		anim.paint(g, x - xOffset, getBottomY() - yOffset);
	}

	public void drawBody(Graphics g, float xOffset, float yOffset,
			boolean flipX, boolean flipY, int angle) {
		anim.paint(g, x - xOffset, getBottomY() - yOffset, flipX,
				flipY, angle);
	}

	public void drawBody(Graphics g, float xOffset, float yOffset,
			boolean flipX, boolean flipY, int angle, float scaleX, float scaleY) {
		anim.paint(g, x - xOffset, getBottomY() - yOffset, flipX,
				flipY, angle, scaleX, scaleY);
	}

	public void drawBody(Graphics g, float xOffset, float yOffset,
			float scaleX, float scaleY) {
		anim.paint(g, x - xOffset, getBottomY() - yOffset, scaleX,
				scaleY);
	}

	public final void paint(Graphics g, int xOffset, int yOffset,
			boolean isRole) {
		if (isVisible()) {
			drawBody(g, xOffset, yOffset, isRole);
		}
	}

	public void drawBody(Graphics g, int xOffset, int yOffset, boolean isRole) {
		anim.paint(g, x - xOffset, getBottomY() - yOffset, isRole);
	}

	public boolean firePressed() {
		return false;
	}

	/**
	 * A forced action plays without restarting until it ends, and then the earlier action resumes
	 * looping. Otherwise the state-table action loops with count -1.
	 */
	protected void playAniState(PMap map) {
		if (playActionForce) {
			anim.playAction();
			if (anim.isEnd()) {
				resetAction();
			}

		} else {
			anim.playAction(states[direct][action], -1);
		}
	}

	/**
	 * Facing changes are refused while a forced action plays or while direct holds 4 or more.
	 */
	public boolean couldSetDirect() {
		return (direct < 4 && !playActionForce);
	}

	/**
	 * Unlike Block, height is not added: y is the feet line, so draw order follows y + depth.
	 */
	public float getBottomY() {
		return y + depth;
	}

	/**
	 * Each call moves at most one speed step on each axis; an offset of 10 at speed 4 takes two
	 * 4-pixel steps and then ends on the waypoint centre.
	 */
	public final void move(PMap map) {
		// When a subclass handles movement, only the animation and tile are updated.
		if (extraMove(map)) {

		} else {
			if (isStand() && aStar) {
				aStarMove(map);
			}

			boolean canMove = false;
			int direction = 0;
			float newLocX = x;
			float newLocY = y;

			if (moveY >= getSpeed()) {
				newLocY += getSpeed();
				// The map is told to re-sort this role, forward when it moves down and backward
				// when it moves up.
				map.sortSpr(this, true);
				moveY -= getSpeed();
				canMove = true;
				direction = DOWN;

			} else if (moveY <= -getSpeed()) {
				newLocY -= getSpeed();
				map.sortSpr(this, false);
				moveY += getSpeed();
				canMove = true;
				direction = UP;

			} else if (moveY > 0) {
				newLocY += moveY;
				moveY = 0;
				canMove = true;
				direction = DOWN;
				// A remainder below one step ends on nextyTemp, the waypoint centre stored by
				// aStarMove, replacing the sum above.
				newLocY = nextyTemp;
			} else if (moveY < 0) {
				newLocY -= moveY;
				moveY = 0;
				canMove = true;
				direction = UP;
				newLocY = nextyTemp;
			}

			// X is handled after Y, so on diagonal moves the facing ends up LEFT or RIGHT.
			if (moveX >= getSpeed()) {
				newLocX += getSpeed();
				moveX -= getSpeed();
				canMove = true;
				direction = RIGHT;
			} else if (moveX <= -getSpeed()) {
				newLocX -= getSpeed();
				moveX += getSpeed();
				canMove = true;
				direction = LEFT;
			} else if (moveX > 0) {
				newLocX += moveX;
				moveX = 0;
				canMove = true;
				direction = RIGHT;
				newLocX = nextxTemp;
			} else if (moveX < 0) {
				newLocX -= moveX;
				moveX = 0;
				canMove = true;
				direction = LEFT;
				newLocX = nextxTemp;
			}
			if (canMove) {
				setDirect(direction);
				action = MOVE;
				x = newLocX;
				y = newLocY;
				if (this.targeted) {
					lastLocX.addElement(newLocX);
					lastLocY.addElement(newLocY);

					// The trail holds about one tile of steps: with a tileWH of 24 and speed 4, it
					// keeps 6 entries and drops the oldest.
					if (lastLocX.size() > PMap.tileWH / getSpeed()) {
						lastLocX.removeElementAt(0);
						lastLocY.removeElementAt(0);
					}
				}
			} else {
				action = STAND;
			}
		}
		playAniState(map);
		updateTile();
	}

	public boolean aStarMove(PMap map) {
		boolean result = false;
		if (path != null) {
			if (pIndex < path.length) {
				// Each path entry packs the tile column in the low 16 bits and the row in the high
				// 16 bits; the target is that tile's centre pixel.
				int nextx = PMap.mapTileMul(path[pIndex] & 0xffff)
						+ (PMap.tileWH >> 1);
				int nexty = PMap.mapTileMul(path[pIndex] >>> 16)
						+ (PMap.tileWH >> 1);
				nextxTemp = nextx;
				nextyTemp = nexty;
				// The check uses the role's current tile, not the next one, and a refusal drops
				// the whole path and pending motion.
				if (!map.canPass(this, PMap.mapTileDiv((int) x),
						PMap.mapTileDiv((int) y))) {
					clearWayPoint();
				} else {
					moveX = nextx - x;
					moveY = nexty - y;
					pIndex++;
					result = true;
				}
			}
		}

		return result;
	}

	protected boolean extraMove(PMap map) {
		return false;
	}

	public void setRect() {
		Rectangle r = anim.getFrame(0).getRectangle();
		width = (int) r.width;
		height = (int) r.height;
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	public void setPixCollide(boolean pixCollide) {
		this.pixCollide = pixCollide;
	}

	public boolean collidable() {
		return isVisible() && collidable && Sys.NPC_COLLIDABLE;
	}

	public void clearFollowPath() {
		if (lastLocX != null) {
			lastLocX.removeAllElements();
			lastLocY.removeAllElements();
		}
		moveY = 0;
		moveX = 0;
	}

	public abstract void init();

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	public void reload() {
		init();
	}

	public boolean isStand() {
		return (moveX == 0 && moveY == 0);
	}

	/**
	 * Changing speed discards any pending offset, so steps restart at the new size.
	 */
	public void setSpeed(float speed) {
		if (this.speed != speed) {
			this.speed = speed;
			oneMove = speed;
			resetMovement();
		}
	}

	private void resetMovement() {
		moveX = 0;
		moveY = 0;
	}

	public float getSpeed() {
		return this.speed;
	}

	/**
	 * The trail vectors live on the target, and naming it replaces any trail it already had.
	 */
	public void setTarget(Role role) {
		this.target = role;
		if (role != null) {
			target.lastLocX = new Vector<Float>();
			target.lastLocY = new Vector<Float>();
			target.targeted = true;
		}
	}

	public boolean walkTo(int tx, int ty) {
		return entity.request(this, tx, ty) != null;
	}

	public boolean canWalkTo(int tx, int ty) {
		return entity.testRequest(this, tx, ty) != null;
	}

	public void clearWayPoint() {
		resetMovement();
		path = null;
		pIndex = 0;
	}

	public void setMoveStyle(boolean isAStar) {
		clearWayPoint();
		aStar = isAStar;
	}

	protected void setBaseLoc(float x, float y) {
		this.baseX = x;
		this.baseY = y;
	}

	/**
	 * Placing the role directly resets the trail to the single new point and moves the base
	 * location too.
	 */
	public void setLocation(float x, float y) {
		super.setLocation(x, y);
		updateTile();
		if (lastLocX != null) {
			lastLocX.removeAllElements();
			lastLocY.removeAllElements();
			lastLocX.addElement(x);
			lastLocY.addElement(y);
		}
		setBaseLoc(x, y);
	}

	/**
	 * notifyChangedTile is true only on the call where the tile changed, so read it right after
	 * move or setLocation.
	 */
	protected void updateTile() {
		int xtile = PMap.mapTileDiv((int) x);
		int ytile = PMap.mapTileDiv((int) y);
		if (xTile == xtile && yTile == ytile) {
			notifyChangedTile = false;
		} else {
			notifyChangedTile = true;
			xTile = xtile;
			yTile = ytile;
		}
	}

	public boolean inPath() {
		return path != null && pIndex < path.length;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setStateTable(int[][] states) {
		this.states = states;
	}

	public void setDirect(int direct) {
		if (couldSetDirect())
			this.direct = direct;
	}

	/**
	 * Skips the forced-action lock and plays the action whose index equals the direction.
	 */
	public void setDirForce(int direct) {
		this.direct = direct;
		anim.playAction(this.direct, -1);
	}

	/**
	 * Remembers the current action so resetAction can return to it looping.
	 */
	public void playActionForce(int id, int time) {
		lastAction = anim.currActionId;
		playActionForce = true;
		anim.playAction(id, time);
	}

	private void resetAction() {
		playActionForce = false;
		anim.playAction(lastAction, -1);
	}

	public int getDirect() {
		return direct;
	}

	public int getDistance(Role t) {
		return (int) Math
				.sqrt(((x - t.x) * (x - t.x)) + ((y - t.y) * (y - t.y)));
	}

	public int getDistance(float toX, float toY) {
		return (int) Math
				.sqrt(((x - toX) * (x - toX)) + ((y - toY) * (y - toY)));
	}

	/**
	 * Tests a box centred on x that rises height above the feet line y.
	 */
	public boolean inScreen(int xOffset, int yOffset, int width, int height) {
		if ((x + (this.width >> 1) < xOffset)
				|| (x - (this.width >> 1) > xOffset + width)
				|| (getBottomY() - depth < yOffset)
				|| (getBottomY() - depth - this.height > yOffset + height)) {
			return false;
		}
		return true;
	}

	public void setExtraCollideArea(int extraCollideArea) {
		this.extraCollideArea = extraCollideArea;
	}

	public boolean collideWith(Role o) {
		boolean isCollide = false;
		if (pixCollide) {
			CollisionArea[] areaSelf = anim.getCurrFrame()
					.getCollisionAreas();
			CollisionArea[] areaOther = o.anim.getCurrFrame()
					.getCollisionAreas();
			if (Playerr.isCollision(areaSelf, x, y, 0, areaOther, o.x, o.y, 0)) {
				isCollide = true;
			}
		} else {
			// Distances are in tiles and the test is strict; with extraCollideArea at 0 nothing
			// collides this way.
			if (Math.abs(o.x / PMap.tileWH - this.x / PMap.tileWH) < extraCollideArea
					&& Math.abs(o.y / PMap.tileWH - this.y / PMap.tileWH) < extraCollideArea) {
				isCollide = true;
			}
		}
		return isCollide;
	}
}
