/*
 * Runs the libGDX application. create builds a stage that forwards key events to this class and
 * converts touches into the game's y-down coordinates, then creates the Game and routes input
 * through a multiplexer. Each render clears the screen and draws the stage. Once assets are
 * loaded, it lets the game update and draw, then sleeps to cap the frame rate. The static instance
 * lets other code reach the data object.
 */
package com.nortator.throwingShoes;

import cat.platform.android.CatStage;
import cat.platform.android.MultiInputProcessor;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.nortator.throwingShoes.android.AndroidData;

import framework.Global;
import framework.Sys;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class Main implements ApplicationListener, InputProcessor {

	GestureDetector gestureDetector;
	GestureController controller;
	/**
	 * When true, render prints the frame rate at most once every ten seconds.
	 */
	public static boolean LOG_FPS = false;
	public static Main instance;
	public CatStage root;
	private long lastTime;
	private long lastFpsTime;
	private MultiInputProcessor multiInputProcessor = new MultiInputProcessor();

	private int fps = 60;
	/**
	 * Frame budget in whole milliseconds: integer division makes 60 fps give 16 ms, not 16.67.
	 */
	private int dur = 1000 / fps;
	public Game game;
	public OrthographicCamera camera;
	public AndroidData data;

	public Main(AndroidData data) {
		// Set before create() runs, so Game's static setup can read Main.instance.data.
		instance = this;
		this.data = data;
	}
	

	public void create() {
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setFps(Sys.LIMIT_FPS_COUNT);
		root = new CatStage(Global.scrWidth, Global.scrHeight, true,
				new Graphics()) {
			final Vector2 stageCoords = new Vector2();

			// Main's own handler runs first, but its result is ignored; the stage's handling
			// decides the return value.
			public boolean keyDown(int keycode) {
				Main.this.keyDown(keycode);
				return super.keyDown(keycode);
			}

			public boolean keyTyped(char character) {
				Main.this.keyTyped(character);
				return super.keyTyped(character);
			}

			public boolean keyUp(int keycode) {
				Main.this.keyUp(keycode);
				return super.keyUp(keycode);
			}

			public final boolean touchDown(final int screenX,
					final int screenY, final int pointer, final int button) {
				// Each touch refreshes the camera, maps screen to stage coordinates, then flips y
				// against Global.scrHeight: stage y 100 on a 480-high screen reaches the game as
				// 380. Returning false reports the touch as unhandled.
				camera.update();
				screenToStageCoordinates(stageCoords.set(screenX, screenY));
				game.pointerPressed(stageCoords.x, Global.scrHeight
						- stageCoords.y, pointer);
				return false;
			}

			public final boolean touchDragged(final int screenX,
					final int screenY, final int pointer) {
				camera.update();
				screenToStageCoordinates(stageCoords.set(screenX, screenY));
				game.pointerDragged(stageCoords.x, Global.scrHeight
						- stageCoords.y, pointer);
				return false;
			}

			public final boolean touchUp(final int screenX, final int screenY,
					final int pointer, final int button) {
				camera.update();
				screenToStageCoordinates(stageCoords.set(screenX, screenY));
				game.pointerReleased(stageCoords.x, Global.scrHeight
						- stageCoords.y, pointer);
				return false;
			}
		};
		camera = root.getCamera();
		 // The stage goes into multiInputProcessor, which the multiplexer consults before the
		 // gesture detector.
		 this.registerInputProcessor(root);
		// Constructing Game runs its static setup on first use, and that setup reads
		// Main.instance.data.
		game = new Game();
		controller=new GestureController();
		gestureDetector=new GestureDetector(controller);
		InputMultiplexer multiplexer=new InputMultiplexer();
		multiplexer.addProcessor(multiInputProcessor);
		multiplexer.addProcessor(gestureDetector);
		Gdx.input.setInputProcessor(multiplexer);
	}

	public void registerInputProcessor(InputProcessor processor) {
		multiInputProcessor.registerInputProcessor(processor);
	}

	public void unregisterInputProcessor(InputProcessor processor) {
		multiInputProcessor.unregisterInputProcessor(processor);
	}

	public void setFps(int fps) {
		this.fps = fps;
		// A value of 0 gives a zero budget, and render's fps > 0 check then skips all sleeping, so
		// the rate is uncapped.
		this.dur = fps == 0 ? 0 : 1000 / fps;
	}

	public void render(javax.microedition.lcdui.Graphics g) {
		// AssetManager.update returns true only when every queued asset is loaded; until then no
		// logic runs and nothing is drawn.
		if (Tool.assetManager.update()) {
			// 资源加载完成
			Tool.setImageRes();
			Tool.setPlayerrRes();
			game.logic();
			// Checked again because logic may queue new assets; if it did, this frame is not
			// drawn.
			if (Tool.assetManager.update()) {
				g.begin();
				g.enableBlending();
				game.render(g);
				g.end();
			}
		}
	}

	public void render() {
		final GL20 gl = Gdx.gl;

		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_BLEND);

		// The stage draws first, then the game draws over it with the stage's sprite batch.
		root.draw();

		render(root.getSpriteBatch());

		// Elapsed time counts from the end of the previous frame. With a 16 ms budget and 10 ms
		// elapsed it sleeps 6 ms; a frame over budget still sleeps 1 ns.
		long elapsed = System.currentTimeMillis() - this.lastTime;

		if (this.fps > 0) {
			if (elapsed < this.dur) {
				try {
					Thread.sleep(this.dur - elapsed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(0, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Taken after the sleep, so the next frame's elapsed time includes everything between
		// renders.
		lastTime = System.currentTimeMillis();

		if (LOG_FPS && System.currentTimeMillis() - lastFpsTime > 10000) {
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();
		}
		gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera on the new viewport.
		root.getViewport().update(width, height, true);

	}

	@Override
	public void resume() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Releasing the back key asks the data object to exit.
		if (keycode == Keys.BACK) {
			data.exitGame();
		}
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	/**
	 * Every callback returns false, so gestures are reported as unhandled.
	 */
	class GestureController implements GestureDetector.GestureListener {

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			return false;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
				Vector2 pointer1, Vector2 pointer2) {
			return false;
		}

		@Override
		public boolean tap(float x, float y, int count, int button) {
			return false;
		}

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			return false;
		}

		@Override
		public boolean panStop(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public void pinchStop() {
		}
	}

}
