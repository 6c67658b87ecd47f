/*
 * Holds roles in a doubly linked list built from each Role's next and pre fields, so a role
 * belongs to one such list at a time. Adding and removing both trigger a map re-sort. sort()
 * orders everything by ascending getBottomY, while sort(p, forward) fixes one neighbour pair after
 * a move.
 */
package framework.map.sprite;

import framework.Sys;
import framework.map.PMap;

public class TowerList {
	public Role start;
	private PMap map;
	public int size;

	public TowerList(PMap map) {
		this.map = map;
	}

	public TowerList(Role role) {
		start = role;
		size++;
	}

	public void add(Role role) {
		if (start == null) {
			start = role;
			if (Sys.ENABLE_LOG)
				System.out.println("add new role");
		} else {
			// Duplicates are checked only for non-negative ids once the list has a head. A
			// repeated id is ignored without touching size, while id -1 roles are always appended.
			if (role.id >= 0 && getRole(role.id) != null) {
				if (Sys.ENABLE_LOG)
					System.out.println(" already contain ");
				return;
			} else if (Sys.ENABLE_LOG)
				System.out.println(" not contain " + role.id);
			Role p = getTail();
			p.next = role;
			role.pre = p;
		}
		size++;
		map.sortAllSpr();
	}

	private Role getTail() {
		Role p = start;
		if (p.next != null) {
			while (p.next != null)
				p = p.next;
			return p;
		}
		return p;
	}

	/**
	 * Gives start, or null when the list is empty.
	 */
	public Role getFirstEnemy() {
		Role p = start;
		while (p != null) {
			return p;
		}
		return null;
	}

	public Role getRole(int id) {
		Role p = start;
		while (p != null) {
			if (p.id == id) {
				return p;
			}
			p = p.next;
		}
		if (Sys.ENABLE_LOG)
			System.out.println("Sprite get null of id " + id);
		return null;
	}

	/**
	 * The role is cleared before any list check, even if it is not in this list. size is
	 * decremented only for the head or a role still linked to a neighbour.
	 */
	public void remove(Role role) {
		if (role == null)
			return;
		role.clear();
		if (start == null)
			return;
		if (start.equals(role)) {
			Role n = start.next;
			if (n != null)
				n.pre = null;
			start = n;
			size--;
		} else {
			boolean ok = true;
			if (role.pre != null) {
				ok = false;
				role.pre.next = role.next;
			}
			if (role.next != null) {
				ok = false;
				role.next.pre = role.pre;
			}
			if (!ok) {
				size--;

			}
		}
		map.sortAllSpr();
	}

	// p1 sort before p2 ,p2 after p1
	public void swap(Role p1, Role p2) {
		// p2 takes p1's place, becoming start when p1 has no predecessor; the pre links of p1, p2
		// and the node after p1 are rewired too.
		Role p4 = p1.pre;
		p1.next = p2.next;
		p2.next = p1;
		p2.pre = p4;
		p1.pre = p2;
		if (p1.next != null)
			p1.next.pre = p1;
		if (p4 != null)

			p4.next = p2;
		else
			start = p2;

	}

	/**
	 * Swaps the role with its next or previous neighbour when their bottom Y
	 * order is wrong.
	 */
	public void sort(Role p, boolean forward) {
		if (forward) {
			if (p.next != null && p.getBottomY() > p.next.getBottomY()) {
				swap(p, p.next);
			}
		} else {
			if (p.pre != null && p.getBottomY() < p.pre.getBottomY())
				swap(p.pre, p);

		}
	}

	/**
	 * Each outer pass scans from p1 for the node with the lowest bottom Y and relinks it into p1's
	 * position; for example, 7, 3, 4 turns into 3, 7, 4 and then 3, 4, 7.
	 */
	public void sort() {
		if (start == null)
			return;
		Role min;
		Role p1 = start;
		Role p2;
		Role pre_p1 = null;
		Role pre_p2 = null;
		Role head = start;
		while (p1.next != null) {
			min = p1;
			p2 = p1;
			while (p2.next != null) {
				if (min.getBottomY() > p2.next.getBottomY()) {
					min = p2.next;
					pre_p2 = p2;
				}
				p2 = p2.next;
			}
			if (p1 != min) {
				if (p1 == head) {
					head = min;
				} else {
					pre_p1.next = min;
				}
				// Adjacent nodes need their own relink, because min.next = p1.next would make min
				// point to itself.
				if (p1.next == min) {
					p2 = min.next;
					min.next = p1;
					p1.next = p2;

				} else {
					p2 = min.next;
					min.next = p1.next;
					pre_p2.next = p1;
					p1.next = p2;

				}
			}

			// min now occupies p1's old slot, so the next pass starts right after it.
			pre_p1 = min;
			p1 = min.next;
		}
		// Only next links moved, so one forward walk restores every pre link.
		start = head;
		start.pre = null;
		p1 = start;
		while (p1 != null && p1.next != null) {
			p1.next.pre = p1;
			p1 = p1.next;
		}

	}

	/**
	 * Breaks all node links so removed roles hold no stale neighbours, without clearing their
	 * animations.
	 */
	public void removeAll() {
		if (size == 0 || start == null)
			return;
		Role n = start;
		Role n_next;
		while (n != null) {
			n_next = n.next;
			n.pre = null;
			n.next = null;
			n = n_next;
		}
		start.pre = null;
		start.next = null;
		start = null;
		size = 0;

	}
}
