/*
 * Bridges libGDX's lifecycle and touch input to a game that draws through a shared Graphics.
 * create() records the instance, runs the subclass settings, installs itself as input processor
 * and builds the Graphics before applying unit scale. Each render() frame eases the pinch zoom,
 * calls the subclass render, then sleeps to hold the target frame rate. Touch events go first to
 * registered processors; unclaimed ones are mapped into game coordinates, tracked per pointer,
 * used for one-finger panning and two-finger pinch zoom, then passed to the pTouch hooks.
 */
package cat.platform.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

import framework.Global;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏主入口
 *
 */
public abstract class ApplicationAdapter implements ApplicationListener, InputProcessor {

	/**
	 * Constant false; nothing reads this flag.
	 */
	public final boolean useOffsetViewport = false;

	/**
	 * Created in create() and returned by getGraphics(); null until create() has run.
	 */
	private  static Graphics g;
	/**
	 * Current zoom; the touch handlers also divide by it to map touches back into unscaled game
	 * space.
	 */
	public float scaleX = 1.0f, scaleY = 1.0f;
	/**
	 * Translation that keeps scaled drawing centred, e.g. halfScrW 240 at scale 1.5 gives 240 -
	 * 360 = -120.
	 */
	private int grapOffsetX;
	private int grapOffsetY;
	/**
	 * Same centring offset in device pixels, subtracted from raw touch coordinates.
	 */
	private int screenOffsetX;
	private int screenOffsetY;

	
	private int fps = 60;
	/**
	 * Milliseconds per frame by integer division: 60 fps gives 16.
	 */
	private int dur = 1000 / fps;

	/**
	 * Only pointer indices 0 to 4 are tracked; touches with pointer 5 or higher reach the
	 * registered processors but are otherwise ignored.
	 */
	private int maxPointsSum = 5;
	/**
	 * Per pointer: touch-down spot, last position (base for drag deltas) and current position
	 * (used for pinch distance); touchUp resets each to (0,0).
	 */
	public Vector2[] downPoints = new Vector2[maxPointsSum];
	public Vector2[] dragPoints = new Vector2[maxPointsSum];
	public Vector2[] pointsStatus = new Vector2[maxPointsSum];
	/**
	 * Active pointer count, kept between 0 and maxPointsSum.
	 */
	public int currPoints;
	


	/**
	 * Runs before the projection is built from Global.scrWidth and scrHeight, so screen sizes set
	 * here are used.
	 */
	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public static Graphics getGraphics() {
		return g;
	}

	/**
	 * Consulted in registration order ahead of the built-in touch handling; the first to return
	 * true claims the event.
	 */
	private Vector<InputProcessor> processorsList = new Vector<InputProcessor>();

	/**
	 * Null until create() runs.
	 */
	public static ApplicationAdapter instance;

	@Override
	public void create() {
		instance = this;
		initGameSettings();

		Gdx.input.setInputProcessor(this);

		g = new Graphics();
		// Maps Global.scrWidth by scrHeight game units onto the viewport, depth -100 to 100.
		g.getProjectionMatrix().setToOrtho(0, Global.scrWidth, 0,
				Global.scrHeight, -100, 100);

		// Must follow the Graphics creation, because setScreenScale writes into g's matrices.
		setScreenScale(1, 1);
	}

	
	/**
	 * Pre-fills the pointer arrays so the touch handlers can call set() without null checks.
	 */
	public ApplicationAdapter() {
		for (int i = 0; i < downPoints.length; i++) {
			downPoints[i] = new Vector2();
		}
		for (int i = 0; i < dragPoints.length; i++) {
			dragPoints[i] = new Vector2();
		}
		for (int i = 0; i < pointsStatus.length; i++) {
			pointsStatus[i] = new Vector2();
		}
	}
	
	/**
	 * Zooms about the screen centre: offsets are the centre minus the scaled centre, recomputed
	 * for both drawing and touch mapping.
	 */
	public void setScreenScale(float x, float y) {
		scaleX = x;
		scaleY = y;
		grapOffsetX = Global.halfScrW - (int) (Global.halfScrW * x);
		grapOffsetY = Global.halfScrH - (int) (Global.halfScrH * y);
		screenOffsetX = Global.DEV_WIDTH / 2
				- (int) (Global.DEV_WIDTH / 2 * x);
		screenOffsetY = Global.DEV_HEIGHT / 2
				- (int) (Global.DEV_HEIGHT / 2 * y);

		g.getTransformMatrix().setToTranslationAndScaling(grapOffsetX,
				grapOffsetY, 0, x, y, 1);
		g.setClipScale(screenOffsetX, screenOffsetY, x, y);
	}

	/**
	 * 添加处理用户输入
	 * 
	 * @param inputProcessor
	 */
	public void registerInputProcessor(InputProcessor inputProcessor) {
		processorsList.add(inputProcessor);
	}

	public void unregisterInputProcessor(InputProcessor inputProcessor) {
		// Vector.remove drops only the first matching entry.
		processorsList.remove(inputProcessor);
	}

	@Override
	public void dispose() {
		try {
			// Falls back to System.exit if the libGDX exit call throws.
			Gdx.app.exit();
		} catch (Exception e) {
			System.exit(0);
		}
	}

	@Override
	public void pause() {

	}

	/**
	 * Pinch zoom eases scaleX toward targetPinchZoom by at most pinchSpeed per frame and snaps
	 * once within that step.
	 */
	@Override
	public void render() {
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_BLEND);
		if (enablePinchZoom) {
			// Example: scaleX 1.0, target 1.5, speed 0.025 takes 20 frames; once within one step
			// it snaps exactly.
			if (Math.abs(targetPinchZoom - scaleX) > pinchSpeed) {
				float scaleValue = scaleX + (targetPinchZoom > scaleX ? pinchSpeed : -pinchSpeed);
				setScreenScale(scaleValue, scaleValue);
			} else {
				// Skips recomputing the matrices once the zoom has settled.
				if (targetPinchZoom != scaleX) {
					setScreenScale(targetPinchZoom, targetPinchZoom);
				}
			}
		}
		render(g);
		renderHUD(g);

		// 补帧
		int gameDur = (int) (Gdx.graphics.getDeltaTime() * 1000);
		// Sleeps the rest of the frame budget, e.g. 16 ms with a 10 ms delta sleeps 6 ms;
		// otherwise a one-nanosecond sleep.
		if (fps > 0) {
			if (gameDur < dur) {
				try {
					Thread.sleep(dur - gameDur);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(0, 1); // 最小休眠
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// lastTime starts at 0, so the first frame prints, then at most once per 10 s.
		if (System.currentTimeMillis() - lastTime > 10 * 1000) {
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastTime = System.currentTimeMillis();
		}
	}

	private long lastTime;

	private void renderHUD(Graphics g) {

	}

	public void setFps(int fps) {
		this.fps = fps;
		// fps <= 0 disables frame throttling in render()
		dur = fps > 0 ? 1000 / fps : 0;
	}

	@Override
	public void resize(int width, int height) {
		// Stores the new size, then re-applies the current scale so both offsets are recomputed.
		Global.setDevSize(width, height);
		setScreenScale(scaleX, scaleY);
	}

	@Override
	public void resume() {

	}

	/**
	 * Accumulated one-finger pan, passed to g.setOffset.
	 */
	protected int extTransx;
	protected int extTransy;

	/**
	 * startDistance is the pointer 0–1 distance when pointer 1 lands; 0 until then.
	 */
	protected float startDistance;
	protected float currDistance;

	@Override
	public boolean keyDown(int keycode) {
		// Key events are never claimed.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		// Processors receive raw device coordinates, before mapping.
		for (int i = 0; i < processorsList.size(); i++) {
			if (processorsList.get(i).touchDown(x, y, pointer, button)) {
				return true;
			}
		}
		if (pointer >= maxPointsSum) {
			return false;
		}

		// 由于Android & 中间层有经过base的余偏转换,以及坐标的缩放
		x = (int) ((float) (x - screenOffsetX) / Gdx.graphics.getWidth()
				* Global.scrWidth / scaleX);
		y = (int) ((float) (y - screenOffsetY) / Gdx.graphics.getHeight()
				* Global.scrHeight / scaleY);
		// Example: device width 1080, scrWidth 480, offset 0, scale 1: raw 540 maps to
		// 540/1080*480 = 240.
		downPoints[pointer].set(x, y);
		dragPoints[pointer].set(x, y);
		pointsStatus[pointer].set(x, y);
		currPoints = currPoints + 1 > maxPointsSum ? maxPointsSum : currPoints + 1;

		if (enablePinchZoom) {
			// Resets the pinch baseline and target to the current scale; pointsStatus[0] is (0,0)
			// if pointer 0 is not down.
			if (pointer == 1) {
				startDistance = pointsStatus[0].dst(pointsStatus[1]);
				targetPinchZoom = scaleX;
			}
		}
		return pTouchDown(x, y, pointer, button);
	}

	/**
	 * Subclass hook; receives mapped game coordinates.
	 */
	public boolean pTouchDown(int x, int y, int pointer, int button) {

		return false;
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		for (int i = 0; i < processorsList.size(); i++) {
			if (processorsList.get(i).touchDragged(x, y, pointer)) {
				return true;
			}
		}
		if (pointer >= maxPointsSum) {
			return false;
		}

		// 由于Android & 中间层有经过base的余偏转换,以及坐标的缩放
		x = (int) ((float) (x - screenOffsetX) / Gdx.graphics.getWidth()
				* Global.scrWidth / scaleX);
		y = (int) ((float) (y - screenOffsetY) / Gdx.graphics.getHeight()
				* Global.scrHeight / scaleY);

		if (enablePinchZoom) {
			// Pan by the delta from this pointer's last drag position.
			if (currPoints == 1) {
				Vector2 point = dragPoints[pointer];
				extTransx += (x - point.x);
				extTransy += (y - point.y);
				g.setOffset(extTransx, extTransy);
			} else {
				if (startDistance != 0) {
						// Uses positions stored before this event, since pointsStatus is updated
						// below.
						currDistance = pointsStatus[0].dst(pointsStatus[1]);
						// Example: scaleX 1.0, start 100, current 130 gives 1.3; 0.3 exceeds
						// pinchLimit 0.1, so target becomes 1.3 and render() eases to it.
						if (Math.abs((scaleX * currDistance / startDistance)
								- targetPinchZoom) > pinchLimit) {
							targetPinchZoom = scaleX * currDistance / startDistance;
							// Clamps the target into the zoom range.
							if (targetPinchZoom > maxPinchZoom) {
								targetPinchZoom = maxPinchZoom;
							} else if (targetPinchZoom < minPinchZoom) {
								targetPinchZoom = minPinchZoom;
							}

							System.out.println("targetPinchZoom="
									+ targetPinchZoom);
					}
				}
			}
		}

		// Updated after the pan so the next delta starts from here.
		dragPoints[pointer].set(x, y);
		pointsStatus[pointer].set(x, y);
		return pTouchDragged(x, y, pointer);
	}

	public boolean pTouchDragged(int x, int y, int pointer) {

		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		for (int i = 0; i < processorsList.size(); i++) {
			if (processorsList.get(i).touchUp(x, y, pointer, button)) {
				return true;
			}
		}
		if (pointer >= maxPointsSum) {
			return false;
		}

		// 由于Android & 中间层有经过base的余偏转换,以及坐标的缩放
		x = (int) ((float) (x - screenOffsetX) / Gdx.graphics.getWidth()
				* Global.scrWidth / scaleX);
		y = (int) ((float) (y - screenOffsetY) / Gdx.graphics.getHeight()
				* Global.scrHeight / scaleY);
		
		downPoints[pointer].set(0, 0);
		dragPoints[pointer].set(0, 0);
		pointsStatus[pointer].set(0, 0);

		// Never drops below 0.
		currPoints = currPoints - 1 < 0 ? 0 : currPoints - 1;
		return pTouchUp(x, y, pointer, button);
	}

	public boolean pTouchUp(int x, int y, int pointer, int button) {

		return false;
	}

	// ----------- Pinch Zoom ------------

	private boolean enablePinchZoom = true;

	/**
	 * When off, touches neither pan nor pinch and render() stops easing.
	 */
	public void setEnablePinchZoom(boolean enable) {
		enablePinchZoom = enable;
	}

	/**
	 * Largest scale change per frame, and smallest target change that is applied.
	 */
	protected float pinchSpeed = 0.025f;
	protected float pinchLimit = 0.1f;

	public void setPinchZoomSettings(float maxPinchZoom, float minPinchZoom,
			float pinchSpeed, float pinchLimit) {
		this.maxPinchZoom = maxPinchZoom;
		this.minPinchZoom = minPinchZoom;
		this.pinchSpeed = pinchSpeed;
		this.pinchLimit = pinchLimit;
	}

	/**
	 * Zoom range and the target render() eases toward.
	 */
	protected float maxPinchZoom = 1.5f;
	protected float minPinchZoom = 0.58f;
	protected float targetPinchZoom = 1f;

}
