/*
 * Finds a route between two tiles with an A* search over a four-neighbour grid read from mm.map.
 * The request methods convert a role's coordinates with mapTileDiv; AStar stores the route in the
 * role, while testAStar only returns it. Both share static open and closed linked lists, a static
 * moveList buffer and static endx/endy, which Node.set reads when scoring. So the target must be
 * set before any node is made, and only one search can run at a time. Each search ends by emptying
 * both lists and calling NodePool.reset.
 */
package framework.entity;

import framework.map.MapManager;
import framework.map.PMap;
import framework.map.sprite.Role;

/**
 * 一个基本的2D寻路器
 * 
 */
public class Entity {
    public static Entity instance;
    /**
     * Size of moveList, so a found route may hold at most this many tiles, start and goal
     * included.
     */
    private static final int maxStep = 2048;
    /**
     * Read with offsety by index, giving the moves (0,-1), (-1,0), (0,1) and (1,0).
     */
    private static final int[] offsetx = new int[]{0, -1, 0, 1};
    private static final int[] offsety = new int[]{-1, 0, 1, 0};
    private static final int dirCount = offsetx.length;
    
    /**
     * Dummy heads: a list's first real node is head.nextNode, and the list is empty when that is
     * null.
     */
    private static Node openHead = new Node();
    private static Node closedHead = new Node();
    private static final int[] moveList = new int[maxStep];
    
    protected static int endx, endy;
    private MapManager mm;
    
    public Entity(MapManager mm) {
        this.mm = mm;
        instance = this;
    }
    /**
     * 请求一条从源至目标的路径
     * 
     * @param r
     *            执行动作的角色
     * @return 依次经过的点,每个点为(y << 16) + x
     */
    public final int[] request(Role r) {
        // Both the position and the target go through mapTileDiv, so AStar works in tile indices.
        return AStar((mm.map.mapTileDiv((int) r.x)),
                (mm.map.mapTileDiv((int) r.y)), (mm.map
                        .mapTileDiv((int) r.target.x)), (mm.map
                        .mapTileDiv((int) r.target.y)), r);
    }

    /**
     * 请求一条从源至目标的路径
     * 
     * @param r
     *            执行动作的角色
     * @return 依次经过的点,每个点为(y << 16) + x
     */
    public final int[] request(Role r, int x, int y) {
        return AStar((mm.map.mapTileDiv((int) r.x)),
                (mm.map.mapTileDiv((int) r.y)), (mm.map.mapTileDiv(x)), (mm.map
                        .mapTileDiv(y)), r);
    }

    public final int[] testRequest(Role r, int x, int y) {
        return testAStar((mm.map.mapTileDiv((int) r.x)),
                (mm.map.mapTileDiv((int) r.y)), (mm.map.mapTileDiv(x)), (mm.map
                        .mapTileDiv(y)), r);
    }
    
    /**
     * Runs the same search as AStar but only returns the path, leaving r.path and r.pIndex
     * untouched; null means no route was found.
     */
    private final int[] testAStar(int startx, int starty, int _endx, int _endy,
            Role r) {
        endx = _endx;
        endy = _endy;

        openHead.nextNode = null;
        closedHead.nextNode = null;
        AddList(openHead, NodePool.newObject().set(startx, starty,
                null));

        Node currentNode = null;

        while (openHead.nextNode != null) {

            currentNode = getMinCostNode();

            if (currentNode.x == endx && currentNode.y == endy) {
                break;
            }

            AddList(closedHead, currentNode);
            removeList(openHead, currentNode);
            for (int i = 0; i < dirCount; i++) {
                int cx = currentNode.x + offsetx[i];
                int cy = currentNode.y + offsety[i];

                if (cx < 0 || cx >= mm.map.tileXSum || cy < 0
                        || cy >= mm.map.tileYSum) {
                    continue;
                }

                // 如果在关闭列表或在开启列表中
                if (checkNodeInOneList(cx, cy, openHead)
                        || checkNodeInOneList(cx, cy, closedHead)) {
                    continue;
                }

                if (Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) // 是斜角
                {
                    if (mm.map.canPass(r, cx, cy)
                            && mm.map.canPass(r, ((currentNode.x + offsetx[i])),
                                            currentNode.y)
                            && mm.map.canPass(r, currentNode.x,
                                            (currentNode.y + offsety[i]))) {
                        AddList(openHead, NodePool.newObject().set(
                                cx, cy, currentNode));
                    }
                } else {
                    if (mm.map.canPass(r, cx, cy)) {
                        AddList(openHead, NodePool.newObject().set(
                                cx, cy, currentNode));
                    }
                }
            }
        }
        // 到达了目标
        if (openHead.nextNode != null
                || (currentNode.x == endx && currentNode.y == endy)) {
            int count = 0;

            // 获取路径
            while (currentNode != null) {
                moveList[count++] = (currentNode.y << 16) + currentNode.x;
                currentNode = currentNode.fatherNode;
            }

            int path[] = new int[count];

            // 记录
            for (int i = 0; i < count; i++) {
                path[count - i - 1] = moveList[i];
            }
            openHead.nextNode = null;
            closedHead.nextNode = null;
            NodePool.reset();
            return path;
        }

        openHead.nextNode = null;
        closedHead.nextNode = null;
        NodePool.reset();
        return null;// 没找到路径
    }
    
    /**
     * 请求寻路
     * 
     * @param startx
     *            源位置x
     * @param starty
     *            源位置y
     * @param _endx
     *            目标位置x
     * @param _endy
     *            目标位置y
     * @return 请求的路径
     */
    private final int[] AStar(int startx, int starty, int _endx, int _endy,
            Role r) {
        // Must come before the first NodePool.newObject().set call, since set computes h from endx
        // and endy.
        endx = _endx;
        endy = _endy;

        openHead.nextNode = null;
        closedHead.nextNode = null;
        
        // With no father the start node gets s = 0, so its c is just its Manhattan distance to the
        // goal.
        AddList(openHead, NodePool.newObject().set(startx, starty, null));

        Node currentNode = null;

        while (openHead.nextNode != null) {

            currentNode = getMinCostNode();

            // Breaking here leaves the goal node in the open list, and the found check after the
            // loop relies on that.
            if (currentNode.x == endx && currentNode.y == endy) {
                break;
            }

            // Order matters: AddList links currentNode onto the closed tail while it still points
            // at its open successors, then removeList cuts that link by nulling
            // currentNode.nextNode.
            AddList(closedHead, currentNode);
            removeList(openHead, currentNode);

            for (int i = 0; i < dirCount; i++) {
                int cx = currentNode.x + offsetx[i];
                int cy = currentNode.y + offsety[i];
                
                if (cx < 0 || cx >= mm.map.tileXSum || cy < 0
                        || cy >= mm.map.tileYSum) {
                    continue;
                }

                // 如果在关闭列表或在开启列表中
                if (checkNodeInOneList(cx, cy, openHead)
                        || checkNodeInOneList(cx, cy, closedHead)) {
                    continue;
                }
                
                if (Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) // 是斜角
                {
                    if (mm.map.canPass(r, cx, cy)
                            && mm.map.canPass(r, (currentNode.x + offsetx[i]),
                                                currentNode.y)
                            && mm.map.canPass(r, currentNode.x,
                                                (currentNode.y + offsety[i]))) {
                        AddList(openHead, NodePool.newObject().set(
                                cx, cy, currentNode));
                    }
                } else {
                    if (mm.map.canPass(r, cx, cy)) {
                        AddList(openHead, NodePool.newObject().set(cx,
                                    cy, currentNode));
                    }
                }

            }
        }
        
        int count = 0;
        // 到达了目标
        if (openHead.nextNode != null
                || (currentNode.x == endx && currentNode.y == endy)) {

            // 获取路径
            while (currentNode != null) {
                // Walking fathers from the goal fills moveList goal-first, one packed tile per
                // step; the chain must not exceed maxStep tiles.
                moveList[count++] = (currentNode.y << 16) + currentNode.x;
                currentNode = currentNode.fatherNode;
            }

            r.path = new int[count];
            
            // 记录
            for (int i = 0; i < count; i++) {
                // Reversed so r.path[0] is the start tile and the last entry is the goal.
                r.path[count - i - 1] = moveList[i];
            }
            
            r.pIndex = 0;
        } else {
        	r.path = null;// 没有找到路径，可能地图路径联通不了
        }

        // Freeing every pooled node here lets the next search reuse them; the returned path holds
        // only ints, so nothing still refers to the nodes.
        openHead.nextNode = null;
        closedHead.nextNode = null;
        NodePool.reset();
        
        return r.path;
    }

    /**
	 * 把一个结点加入到当前链表中
	 */
	private static final void AddList(Node head, Node node) {
		// Appends at the tail after walking the whole list; node keeps whatever nextNode it
		// already had.
		while (head.nextNode != null) {
			head = head.nextNode;
		}
		head.nextNode = node;
	}

	/**
	 * 把一个结点从链表中删除
	 */
	private static final void removeList(Node head, Node node) {
		Node preNode = head;
		for (Node _node = head.nextNode; _node != null; _node = _node.nextNode) {
			if (_node == node) {
				preNode.nextNode = _node.nextNode;
				// Detaching node's successors matters when node was just appended to another list.
				_node.nextNode = null;
				break;
			}

			preNode = _node;
		}
	}

	/**
	 * 检查一个结点是否在链表中
	 * 
	 * @return 是否存在
	 */
	private static final boolean checkNodeInOneList(int x, int y, Node head) {
		boolean result = false;

		for (Node _node = head.nextNode; _node != null; _node = _node.nextNode) {
			if (_node.x == x && _node.y == y) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * 返回开启列表评价值最小值的结点
	 * 
	 * @return 结点
	 */
	private static final Node getMinCostNode() {
		// Requires a non-empty open list, which the search loop guarantees; the strict < keeps the
		// earliest of equal-cost nodes.
		Node min = openHead.nextNode;

		for (Node _node = min.nextNode; _node != null; _node = _node.nextNode) {
			if (_node.c < min.c) {
				min = _node;
			}
		}
		return min;
	}
}
