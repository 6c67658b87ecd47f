/*
 * A scene2d Stage that uses the shared Graphics as its batch and stretches a fixed world size over
 * the window; the constructor points g at the stage camera and stores the latest stage in
 * instance.
 */
package cat.platform.android;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import javax.microedition.lcdui.Graphics;

public class CatStage extends Stage {
	public static CatStage instance;

	public CatStage(float width, float height, boolean stretch, Graphics g) {
		// The stretch argument is ignored; the stage always stretches width x height over the
		// window.
		super(new StretchViewport(width, height), g);
		g.setCamera(getCamera());
		instance = this;
	}



	/**
	 * Any zoom other than exactly 1 returns to 1.
	 */
	public void changeCameraZoom() {
        if (getCamera().zoom == 1f) {
            getCamera().zoom = 1.6f;
        } else {
            getCamera().zoom = 1.0f;
        }
        getCamera().update();
    }

	public Graphics getSpriteBatch() {
		// The batch is the Graphics passed to the constructor.
		return (Graphics) super.getBatch();
	}

	@Override
	public OrthographicCamera getCamera() {
		return (OrthographicCamera) super.getCamera();
	}

	public void setCamera(OrthographicCamera camera) {
		getViewport().setCamera(camera);
	}

	

}
