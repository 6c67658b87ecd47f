/*
 * Holds one cell of the pathfinder's search: set links it to its father, counts steps s from the
 * start, takes h as the Manhattan distance to Entity.endx/endy, ranks it by c = s + h and marks it
 * inUsing for NodePool.
 */
package framework.entity;

public class Node {
	public int x, y, c, h, s;
	public Node fatherNode, nextNode;
	public boolean inUsing;

	public Node(int _x, int _y, Node father) {
		set(_x, _y, father);
	}

	public Node set(int _x, int _y, Node father) {
		x = _x;
		y = _y;
		fatherNode = father;
		h = (Math.abs(Entity.endy - _y) + Math.abs(Entity.endx - _x));
		if (father != null)
			s = father.s + 1;
		else {
			s = 0;
		}
		c = (this.s + this.h);
		inUsing = true;
		return this;
	}

	public Node() {
	}

	public Node reset() {
		fatherNode = null;
		nextNode = null;
		return this;
	}

	@Override
	public String toString() {
		return super.toString() + " " + x + " " + y;
	}
}
