package framework;

/**
 * The host of the game loop (a MIDlet and its canvas): quits and repaints.
 */
public interface Platform {
	void exit();

	void repaint();

	/**
	 * Named after the J2ME Canvas call, which finishes pending repaints before returning.
	 */
	void serviceRepaints();
}
