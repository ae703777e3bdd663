/*
 * A callback that receives two NodeParent values in a single call.
 */
package unnamed;

public interface PairCallback {
    void accept(NodeParent firstElement, NodeParent leastNode);
}
