/*
 * Tests NodeHeap as a binary min-heap whose nodes record their own slot index and owning heap.
 * Adding, polling and removing must keep every slot's index, back-reference and parent ordering,
 * and removal must detach a node by setting its index to -1 and its heap to null. The tests read
 * the backing array directly to check layout and growth. The last test checks DebugNamed's default
 * toString.
 */
package dispatch.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NodeHeapTest {

    static final class Node implements HeapNode, Comparable<Node> {
        final int key;
        NodeHeap<?> heap;
        int index;

        Node(int key) {
            this.key = key;
        }

        @Override public NodeHeap<?> getHeap() { return heap; }
        @Override public void setHeap(NodeHeap<?> h) { heap = h; }
        @Override public int getIndex() { return index; }
        @Override public void setIndex(int i) { index = i; }
        @Override public int compareTo(Node o) { return Integer.compare(key, o.key); }
    }

    private static NodeHeap<Node> heapOf(int... keys) {
        NodeHeap<Node> heap = new NodeHeap<>();
        for (int key : keys) {
            heap.addNode(new Node(key));
        }
        return heap;
    }

    /** The slots, read without the cast to Node[] that the generic field type would add. */
    private static Object[] slots(NodeHeap<?> heap) {
        return heap.items;
    }

    /** Every node sits at its own index, knows its heap, and is no smaller than its parent. */
    private static void assertConsistent(NodeHeap<Node> heap) {
        Object[] items = slots(heap);
        // Stops at the first null slot, since filled slots run contiguously from index 0. The
        // parent of slot i is (i - 1) / 2, so slots 3 and 4 both have parent 1.
        for (int i = 0; i < items.length && items[i] != null; i++) {
            Node node = (Node) items[i];
            assertEquals(i, node.index);
            assertSame(heap, node.heap);
            if (i > 0) {
                assertTrue(((Node) items[(i - 1) / 2]).key <= node.key);
            }
        }
    }

    @Test
    public void pollReturnsNodesInKeyOrderAndDetachesThem() {
        NodeHeap<Node> heap = heapOf(5, 3, 8, 1, 9, 2, 7);
        assertConsistent(heap);
        assertEquals(1, heap.peek().key);
        int[] expected = {1, 2, 3, 5, 7, 8, 9};
        for (int key : expected) {
            Node node = heap.poll();
            assertEquals(key, node.key);
            assertEquals(-1, node.index);
            assertNull(node.heap);
            assertConsistent(heap);
        }
        assertTrue(heap.isEmpty());
        assertNull(heap.poll());
        assertNull(heap.peek());
    }

    @Test
    public void removeAtSiftsTheMovedNodeDownOrUp() {
        NodeHeap<Node> down = heapOf(0, 10, 20, 30, 40, 50, 60);
        // Removing slot 2 moves the last node, 60, into it. 60 is larger than its child 50, so it
        // sinks, and 50 ends in slot 2.
        assertEquals(20, down.removeAt(2).key);
        assertConsistent(down);
        assertEquals(50, ((Node) slots(down)[2]).key);

        NodeHeap<Node> up = heapOf(0, 100, 1, 101, 102, 2, 3);
        // Removing slot 3 moves the last node, 3, there. It has no children and is smaller than
        // its parent 100, so it rises to slot 1 and 100 drops to slot 3.
        assertEquals(101, up.removeAt(3).key);
        assertConsistent(up);
        assertEquals(3, ((Node) slots(up)[1]).key);
        assertEquals(100, ((Node) slots(up)[3]).key);
    }

    @Test
    public void storageGrowsWhenFull() {
        NodeHeap<Node> heap = heapOf(4, 3, 2, 1);
        // After four adds the array has length 4. A fifth add doubles it to 8, and key 0 rises to
        // the root.
        assertEquals(4, slots(heap).length);
        heap.addNode(new Node(0));
        assertEquals(8, slots(heap).length);
        assertEquals(0, heap.peek().key);
        assertConsistent(heap);
    }

    @Test
    public void debugNamedPrintsSimpleNameAndHexAddress() {
        DebugNamed op = new Op();
        // Expects the simple class name, "@" and the identity hash code in hex, like
        // Object.toString but without the package.
        assertEquals("Op@" + Integer.toHexString(System.identityHashCode(op)), op.toString());
    }

    static final class Op extends DebugNamed {
        @Override
        public Object perform(Object value) {
            return value;
        }
    }
}
