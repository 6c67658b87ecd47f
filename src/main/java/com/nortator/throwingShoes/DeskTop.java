/*
 * Starts the game on desktop: creates the data object Main requires, opens an LWJGL3 window sized
 * to Global.scrWidth by Global.scrHeight, and runs Main as the application listener.
 */
package com.nortator.throwingShoes;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.nortator.throwingShoes.android.GhostBlowsLightData;

import framework.Global;

public class DeskTop {

	public static void main(String[] argv) {
		GhostBlowsLightData data = new GhostBlowsLightData();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("扔鞋子");
		config.setWindowedMode(Global.scrWidth, Global.scrHeight);
		new Lwjgl3Application(new Main(data), config);
	}

}
