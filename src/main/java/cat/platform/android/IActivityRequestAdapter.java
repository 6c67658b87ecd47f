/*
 * Do-nothing implementation of IActivityRequestHandler; isLiteVersion reports false, so subclasses
 * override only the calls they need.
 */
package cat.platform.android;

public class IActivityRequestAdapter implements IActivityRequestHandler {

	
	@Override
	public void setLanguage() {

	}

	@Override
	public boolean isLiteVersion() {
		return false;
	}

	@Override
	public void init() {

	}

	@Override
	public void checkVendor() {

	}

	@Override
	public void showVendor() {

	}

	@Override
	public void showFullVersion() {

	}

	@Override
	public void showLiteVersion() {

	}

	@Override
	public void exitGame() {

	}

	@Override
	public void showToast(String text) {
		
	}

}
