/*
 * Recycles Node objects across searches from a static array, which is filled with 1024 nodes when
 * the class loads. newObject hands out the first slot that is empty or not inUsing, clearing its
 * links; the caller's set call then marks it used. When every slot is busy the array doubles, for
 * example from 1024 to 2048, and the retry fills the null slot 1024. reset frees all nodes at
 * once.
 */
package framework.entity;

public class NodePool {
    private static Node[] nodes;
    private static int currIndex;
    private static NodePool instance = new NodePool(1024);

    public NodePool(int size) {
        nodes = new Node[size];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new Node();
        }
    }

    protected static Node newObject() {
        int i = 0;
        for (; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Node();
                return nodes[i];
            } else if(!nodes[i].inUsing) {
                return nodes[i].reset();
            }
        }
        
        int size = nodes.length * 2;
        System.out.println("Node Pool Doble List: " + size);
        Node[] temp = new Node[size];
        
        for (int j = 0; j < nodes.length; j++) {
            temp[ j] = nodes[j];
        }
        nodes = temp;
        
        return newObject();
    }
    
    protected static void reset() {
        for (int i = 0; i < nodes.length; i++) {
            if(nodes[i] != null) {
                nodes[i].inUsing = false;
            }
        }
    }
}
