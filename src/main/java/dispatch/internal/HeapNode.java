/*
 * Heap elements record their owning heap and current array index.
 */
package dispatch.internal;

public interface HeapNode {

    NodeHeap<?> getHeap();

    void setHeap(NodeHeap<?> h);

    int getIndex();

    void setIndex(int index);
}
