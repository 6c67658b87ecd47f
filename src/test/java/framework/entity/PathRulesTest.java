package framework.entity;

import static org.junit.Assert.*;

import framework.map.MapManager;
import framework.map.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Path searches on a small open grid, without a window. */
public class PathRulesTest {

	@Test
	public void testRequestFreesPooledNodes() {
		MapManager mm = new MapManager(null);
		// An all-zero pass grid leaves every tile open; setting a cell to 1 later blocks it.
		mm.pass = new byte[4][4];
		mm.map = new PMap(mm) {
			@Override
			public void paintMap(Graphics g, int offx, int offy, boolean usePeerFont) {
			}

			@Override
			public void paintRole(Graphics g, int offx, int offy, boolean usePeerFont) {
			}

			@Override
			public void loadMap(String mapName, int playerRow, int playerCol, boolean loadFromSaveGame,
					boolean rewriteCurrMap) {
			}
		};
		// Tile counts must match the 4x4 pass grid so searches stay inside it.
		mm.map.tileXSum = mm.map.tileYSum = 4;
		Role r = new Role() {
			@Override
			public void init() {
			}
		};
		Entity e = new Entity(mm);
		NodePool.reset();
		Node first = NodePool.newObject();
		// Tile (0,0) to tile (3,3): 7 tiles. Each search hands its nodes back, so the pool's first
		// node is free again afterwards.
		assertEquals(7, e.testRequest(r, 3 * PMap.tileWH, 3 * PMap.tileWH).length);
		assertSame(first, NodePool.newObject());
		// With the goal tile blocked no path is found, yet the nodes must still go back to the
		// pool.
		mm.pass[3][3] = 1;
		assertNull(e.testRequest(r, 3 * PMap.tileWH, 3 * PMap.tileWH));
		assertSame(first, NodePool.newObject());
	}
}
