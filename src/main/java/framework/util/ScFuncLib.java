package framework.util;

import framework.SimpleGame;

public class ScFuncLib {	
	
	/**加载地图
	 * @param main
	 * @param mapFileName
	 * @param bornX
	 * @param bornY
	 */
	public static void loadMap(
			SimpleGame main,		
			String mapFileName,
			int bornX,
			int bornY)
	{
		// Delegates to the map held by main.mm; bornX and bornY are passed through unchanged.
		main.mm.map.loadMap(mapFileName,bornX,bornY);
	}

}
