package cat.platform.android;

import static com.nortator.throwingShoes.Harness.on;
import static com.nortator.throwingShoes.Harness.run;
import static org.junit.Assert.*;

import cat.platform.android.resource.CatFileReader;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.nortator.throwingShoes.Harness;

import framework.Global;

import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/** The platform layer's input, sound and file rules, in the running program. */
public class PlatformRulesTest {

	@BeforeClass
	public static void start() {
		Harness.start();
	}

	static ApplicationAdapter adapter() {
		// Empty hooks, so only the adapter's own input handling runs.
		return new ApplicationAdapter() {
			@Override
			public void initGameSettings() {
			}

			@Override
			public void render(Graphics g) {
			}

			@Override
			public boolean mouseMoved(int x, int y) {
				return false;
			}
		};
	}

	/** A sixth finger is ignored; a pinch starting at zoom 1.2 continues from 1.2. */
	@Test
	public void touchesAndPinch() {
		run(() -> {
			ApplicationAdapter a = adapter();
			// Pointer 5 is a sixth finger; its down, drag and up must leave the pinch below
			// untouched.
			a.touchDown(10, 10, 5, 0);
			a.touchDragged(20, 10, 5);
			a.touchUp(20, 10, 5, 0);
			a.scaleX = 1.2f;
			a.targetPinchZoom = 1.2f;
			a.touchDown(100, 100, 0, 0);
			a.touchDown(200, 100, 1, 0);
			a.touchDragged(215, 100, 1); // the fingers spread by about 15%; the pinch reads the
			a.touchDragged(216, 100, 1); // points of the drag before
			// 1.2 x 1.15 = 1.38. The 0.02 tolerance allows the ratio 116/100 from the last point.
			assertEquals(1.2f * 1.15f, a.targetPinchZoom, 0.02f);
		});
	}

	/** The volume reaches the playing instance; a sound that failed to load is passed over. */
	@Test
	public void soundVolume() {
		// -2 marks setVolume as never called.
		long[] volumeOf = { -2 };
		// snds is shared static state, so the originals are put back in finally.
		Sound[] old = { SoundPlayer.snds[0], SoundPlayer.snds[1] };
		SoundPlayer.snds[0] = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (p, m, a) -> {
					if (m.getName().equals("setVolume"))
						volumeOf[0] = (Long) a[0];
					// 42 plays the id returned by play, which setVolume must then receive.
					return m.getReturnType() == long.class ? 42L : null;
				});
		// An empty slot stands for a sound that failed to load and must be skipped.
		SoundPlayer.snds[1] = null;
		Global.enableSound = true;
		try {
			run(() -> {
				SoundPlayer.play(0, true);
				SoundPlayer.setSoundVolume(0.5f);
			});
			assertEquals(42, volumeOf[0]);
		} finally {
			SoundPlayer.snds[0] = old[0];
			SoundPlayer.snds[1] = old[1];
			SoundPlayer.soundvolume = 1f;
		}
	}

	@Test
	public void readsExternalFiles() {
		try {
			assertTrue(on(() -> {
				Gdx.files.external("ext.txt").writeString("x", false);
				CatFileReader.setFileReadLocation(CatFileReader.EXTERNAL);
				return CatFileReader.read("ext.txt").exists();
			}));
		} finally {
			// Back to INTERNAL so later tests read the bundled assets.
			CatFileReader.setFileReadLocation(CatFileReader.INTERNAL);
		}
	}
}
