/*
 * Direction codes, clockwise from UP = 0; Role uses them as rows of its state table.
 */
package framework.map.sprite;

public interface Direction {
	public final static int UP = 0;
	public final static int RIGHT = 1;
	public final static int DOWN = 2;
	public final static int LEFT = 3;

}
