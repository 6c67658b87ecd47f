/*
 * Abstract ApplicationListener that adds no members of its own.
 */
package cat.platform.android;

import com.badlogic.gdx.ApplicationListener;

public abstract class StageApplicationAdapter implements ApplicationListener {

}
