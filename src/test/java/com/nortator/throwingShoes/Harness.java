package com.nortator.throwingShoes;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import framework.util.Rectangle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the program as DeskTop starts it (a 480x800 LWJGL3 window running Main with
 * GhostBlowsLightData) on a background thread, once per JVM, with user.home in a temporary
 * folder. Input goes through Main's stage in window coordinates, on the render thread.
 */
public final class Harness {
	/**
	 * Static initialization creates HOME and sets user.home, so merely referencing HOME redirects
	 * every later read of user.home, including the ones made without a window.
	 */
	public static final File HOME;
	public static Thread app;
	static volatile Throwable crash;

	static {
		try {
			HOME = Files.createTempDirectory("shoes-home").toFile();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// This must run before the game or Lwjgl3Files reads user.home, or saves land in the real
		// home folder.
		System.setProperty("user.home", HOME.getPath());
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try (Stream<Path> files = Files.walk(HOME.toPath())) {
				// Files.walk yields each folder before its contents, so reverse order deletes
				// files before their folders and a folder is empty when its turn comes.
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			} catch (Exception e) {
				// left for the system's temp cleaner
			}
		}));
	}

	/** Starts the game once and waits until the cover screen is up. */
	public static synchronized void start() {
		// The game starts only once per JVM. Later test classes reuse the running window, and
		// synchronized keeps two classes from starting two.
		if (app == null) {
			app = new Thread(() -> {
				try {
					DeskTop.main(new String[0]);
				} catch (Throwable t) {
					crash = t;
					t.printStackTrace();
				}
			}, "game");
			// DeskTop.main never returns while the window is open, so a daemon thread lets the JVM
			// exit when the tests end.
			app.setDaemon(true);
			app.start();
		}
		// This waits at most 600 x 100 ms = 60 s for Main.instance.game. alive() turns a crash
		// into an immediate failure instead of a minute-long wait.
		for (int i = 0; i < 600 && (Main.instance == null || Main.instance.game == null); i++) {
			alive();
			sleep(100);
		}
		frames(2);
	}

	public static File save(String name) {
		return new File(HOME, "game/" + name);
	}

	static void alive() {
		// The cause rides along, so the render thread's stack trace shows up in the test report.
		if (crash != null || !app.isAlive())
			throw new AssertionError("game stopped", crash);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs c on the render thread and returns its result. */
	@SuppressWarnings("unchecked")
	public static <T> T on(Callable<T> c) {
		// out[0] holds the result and out[1] what c threw. The latch's countDown/await makes both
		// writes visible to this thread.
		Object[] out = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				out[0] = c.call();
			} catch (Throwable t) {
				out[1] = t;
			}
			done.countDown();
		});
		try {
			// Polling every 200 ms makes a dead game thread fail the test rather than block it
			// forever.
			while (!done.await(200, TimeUnit.MILLISECONDS))
				alive();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Errors, AssertionError from asserts inside c among them, are rethrown unwrapped so JUnit
		// reports them as test failures.
		if (out[1] instanceof Error)
			throw (Error) out[1];
		if (out[1] != null)
			throw new RuntimeException((Throwable) out[1]);
		return (T) out[0];
	}

	public static void run(Runnable r) {
		on(() -> {
			r.run();
			return null;
		});
	}

	/** Waits until the game has rendered (and run its logic) at least n more times. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++)
			run(() -> {
			});
	}

	/** Waits up to maxFrames frames for cond (checked on the render thread). */
	public static void await(String what, int maxFrames, BooleanSupplier cond) {
		// cond is checked before any frame passes, so a condition that already holds costs no
		// frame. There are at most maxFrames checks.
		for (int i = 0; i < maxFrames; i++) {
			if (on(cond::getAsBoolean))
				return;
			frames(1);
		}
		fail("timed out waiting for " + what);
	}

	/** Press and release at one point, in window coordinates. */
	public static void tap(float x, float y) {
		drag(x, y, x, y);
	}

	/** Press at (x1,y1), move to (x2,y2) in 10 px steps and release there, then two frames. */
	public static void drag(float x1, float y1, float x2, float y2) {
		// One move per 10 px, at least one. For example, a 62 px drag gives 6 moves, and a tap
		// gives 1, which gesture then skips.
		drag(x1, y1, x2, y2, (int) Math.max(1, Math.hypot(x2 - x1, y2 - y1) / 10));
	}

	/** Press, n moves, release. */
	public static void drag(float x1, float y1, float x2, float y2, int n) {
		run(() -> gesture(x1, y1, x2, y2, n));
		frames(2);
	}

	/** The events of a drag in n moves, delivered at once; call it on the render thread. */
	public static void gesture(float x1, float y1, float x2, float y2, int n) {
		Main.instance.root.touchDown((int) x1, (int) y1, 0, 0);
		// Moves are skipped when the end equals the start. Move i lands at i/n of the way, so the
		// last one is exactly (x2,y2).
		for (int i = 1; i <= n && (x1 != x2 || y1 != y2); i++)
			Main.instance.root.touchDragged((int) (x1 + (x2 - x1) * i / n), (int) (y1 + (y2 - y1) * i / n), 0);
		Main.instance.root.touchUp((int) x2, (int) y2, 0, 0);
	}

	/** Taps the centre of an area shifted by (dx,dy): Map's areas are relative to the screen centre. */
	public static void tap(Rectangle r, int dx, int dy) {
		tap(r.x + dx + r.width / 2, r.y + dy + r.height / 2);
	}

	/** Replaces sound id with a recorder; returns the count of its plays. */
	public static int[] spySound(int id) {
		// This is a one-element array so the proxy can count and the caller sees the live count.
		int[] plays = new int[1];
		SoundPlayer.snds[id] = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (p, m, a) -> {
					if (m.getName().equals("play"))
						plays[0]++;
					// play and loop return a long id, and a null there would fail unboxing, so the
					// proxy returns 0L. For the void methods null is fine.
					return m.getReturnType() == long.class ? 0L : null;
				});
		return plays;
	}

	/** The cover's screen state, or -1 while another screen runs. */
	public static int coverState() {
		return on(() -> Main.instance.game.currSubSys == Main.instance.game.cover ? Main.instance.game.cover.state : -1);
	}

	/** From the cover: start, enter level 1 (and continue, if it has a save); checks the game runs. */
	public static void play() {
		toCover();
		Cover c = Main.instance.game.cover;
		tap(c.coverArea[0], 0, 0);
		tap(c.xuanguanArea[1], 0, 0);
		// isSecond is set when the level has a save. Index 1 of that dialog continues it.
		if (on(() -> c.isSecond))
			tap(c.xuanguanAreaSecond[1], 0, 0);
		assertTrue(on(() -> Main.instance.game.currSubSys == Main.instance.game.throwingShoesMap));
	}

	/** Back to the cover screen, as the lose screen's exit button does it. */
	public static void toCover() {
		run(() -> {
			Game g = Main.instance.game;
			// Clears a pause, lose or save state left by the previous test.
			g.throwingShoesMap.state = 0;
			g.cover.isSecond = false;
			g.setCurrSys(g.cover, -1, g.currSubSys == g.throwingShoesMap, true, false);
		});
		// The screen switch takes effect on the next frame.
		frames(1);
		assertTrue(on(() -> Main.instance.game.cover.state == Cover.COVER));
	}
}
