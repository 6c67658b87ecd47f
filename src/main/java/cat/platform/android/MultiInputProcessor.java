/*
 * Broadcasts each input event to every registered processor in registration order, ignoring their
 * results, and always returns false. Unlike ApplicationAdapter, a processor returning true does
 * not stop the others from receiving the event.
 */
package cat.platform.android;

import com.badlogic.gdx.InputProcessor;

import java.util.Vector;

public class MultiInputProcessor implements InputProcessor {

	/**
	 * Vector keeps duplicates, so a processor added twice gets each event twice; unregistering
	 * removes one entry.
	 */
	private Vector<InputProcessor> processorsList = new Vector<InputProcessor>();

	public void registerInputProcessor(InputProcessor inputProcessor) {
		processorsList.add(inputProcessor);
	}

	public void unregisterInputProcessor(InputProcessor inputProcessor) {
		processorsList.remove(inputProcessor);
	}

	@Override
	public boolean keyDown(int keycode) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).keyDown(keycode);
		}
		// Returning false leaves the event unclaimed for the caller.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).keyTyped(character);
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).keyUp(keycode);
		}
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).scrolled(amountX, amountY);
		}
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).touchDown(x, y, pointer, button);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).touchDragged(x, y, pointer);
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).touchUp(x, y, pointer, button);
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		for (int i = 0; i < processorsList.size(); i++) {
			processorsList.get(i).mouseMoved(x, y);
		}
		return false;
	}

}
