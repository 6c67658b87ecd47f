/*
 * Callback with a single no-argument method, run as a notification hook.
 */
package framework.animation;

public interface PlayerCallback {
	public abstract void callback();
}
