package com.nortator.throwingShoes;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.nortator.throwingShoes.android.GhostBlowsLightData;

import framework.Global;

public class DeskTop {

	/**
	 * Desktop entry point; runs the same Main listener in an LWJGL window sized by Global.scrWidth
	 * and scrHeight.
	 */
	public static void main(String[] argv) {
		GhostBlowsLightData data = new GhostBlowsLightData();
		new LwjglApplication(new Main(data), "扔鞋子", Global.scrWidth,
				Global.scrHeight, false);
	}

}
