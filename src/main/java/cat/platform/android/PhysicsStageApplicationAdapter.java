/*
 * Abstract scene2d Actor that is also an ApplicationListener; declares nothing further.
 */
package cat.platform.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class PhysicsStageApplicationAdapter extends Actor implements ApplicationListener
{
	
	
}
