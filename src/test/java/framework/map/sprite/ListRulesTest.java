package framework.map.sprite;

import static org.junit.Assert.*;

import framework.map.PMap;

import org.junit.Test;

/** Enemy and tower lists: neighbour swaps, the full sort and the first enemy; a role's facing. */
public class ListRulesTest {

	static Role role(float y) {
		Role r = new Role() {
			@Override
			public void init() {
			}

			@Override
			protected void playAniState(PMap map) {
			}
		};
		r.y = y;
		return r;
	}

	/** Roles at the given bottom Ys, linked in that order by next and pre. */
	static Role[] chain(float... ys) {
		Role[] r = new Role[ys.length];
		for (int i = 0; i < ys.length; i++) {
			r[i] = role(ys[i]);
			if (i > 0) {
				r[i - 1].next = r[i];
				r[i].pre = r[i - 1];
			}
		}
		return r;
	}

	/** Bottom Ys from start on, checking that each pre link points back. */
	static String walk(Role start) {
		StringBuilder s = new StringBuilder();
		Role q = null;
		// q trails p, so the head's pre must be null and every later pre the node before it.
		for (Role p = start; p != null; q = p, p = p.next) {
			assertSame(q, p.pre);
			s.append(s.length() == 0 ? "" : " ").append((int) p.getBottomY());
		}
		return s.toString();
	}

	/**
	 * A broken next or pre link can make a sort or walk loop forever, so the timeout ends the
	 * test.
	 */
	@Test(timeout = 2000)
	public void enemyList() {
		Role[] r = chain(20, 10, 5);
		EnemyList l = new EnemyList(r[0]);
		l.sort(r[0], true); // the head swaps with its successor
		assertEquals("10 20 5", walk(l.start));
		l.sort(r[2], false); // 5 moves back past 20
		assertEquals("10 5 20", walk(l.start));
		l.sort(); // 5 had a predecessor and becomes the head
		assertEquals("5 10 20", walk(l.start));
		assertSame(l.start, l.getFirstEnemy());
	}

	@Test(timeout = 2000)
	public void towerList() {
		Role[] r = chain(20, 10, 5);
		// Tower lists follow the same swap and sort rules as enemy lists, giving the same orders.
		TowerList l = new TowerList(r[0]);
		l.sort(r[0], true);
		assertEquals("10 20 5", walk(l.start));
		l.sort(r[2], false);
		assertEquals("10 5 20", walk(l.start));
		l.sort();
		assertEquals("5 10 20", walk(l.start));
		assertSame(l.start, l.getFirstEnemy());
	}

	@Test
	public void standingRoleKeepsFacing() {
		Role r = role(0);
		r.moveX = -r.getSpeed();
		r.move(null); // one step left
		assertEquals(-r.getSpeed(), r.x, 0);
		assertEquals(Direction.LEFT, r.getDirect());
		// moveX is used up after one step, and a standing role must keep its last facing.
		r.move(null); // nothing left to walk
		assertEquals(Direction.LEFT, r.getDirect());
	}
}
