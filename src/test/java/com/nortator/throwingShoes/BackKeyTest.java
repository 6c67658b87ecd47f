package com.nortator.throwingShoes;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/** In a JVM of its own (surefire does not reuse forks): Back ends the program. */
public class BackKeyTest {

	@Test
	public void backKeyExits() throws Exception {
		Harness.start();
		// MENU must not end the program; the three frames give it time to act.
		Harness.run(() -> Main.instance.root.keyUp(Keys.MENU));
		Harness.frames(3);
		assertTrue(Harness.app.isAlive());
		// Posted directly, then join waits up to 20 s for the app thread to end.
		Gdx.app.postRunnable(() -> Main.instance.root.keyUp(Keys.BACK));
		Harness.app.join(20000);
		assertFalse(Harness.app.isAlive());
		// The program must end cleanly, with no crash recorded.
		assertNull(Harness.crash);
	}
}
