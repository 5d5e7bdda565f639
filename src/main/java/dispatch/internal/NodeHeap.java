/*
 * Keeps nodes in an array-backed binary min-heap ordered by compareTo, and writes each node's
 * owning heap and slot back into the node so removeAt can take it out of the middle. addNode
 * appends and sifts up, removeAt fills the gap with the last node and sifts that node up or down,
 * and swap keeps the stored indices in step with the array. Only poll takes the lock.
 */
package dispatch.internal;

import java.util.Arrays;

/**
 * Binary min-heap of nodes that keep track of their own position.
 */
public class NodeHeap<T extends HeapNode & Comparable<? super T>> {

    public T[] items = null;

    private volatile int _size = 0;

    public final void addNode(final T node) {
        node.setHeap(this);
        T[] items = this.items;
        if (items == null) {
            // The first insert allocates four slots; a full array doubles, e.g. from 4 to 8.
            items = (T[]) new HeapNode[4];
            this.items = items;
        } else if (_size >= items.length) {
            items = Arrays.copyOf(items, _size * 2);
            this.items = items;
        }

        items[_size++] = node;
        node.setIndex(_size - 1);

        siftUp(_size - 1);
    }

    public final T removeAt(int index) {

        final T[] items = this.items;

        _size--;

        // Removing the last slot needs no reordering; otherwise the last node moves into the gap.
        if (index < _size) {
            swap(index, _size);

            // The parent of slot i is (i - 1) / 2 and its children are 2i + 1 and 2i + 2; e.g.
            // slot 5 has parent 2.
            int j = (index - 1) / 2;

            if (index > 0 && items[index].compareTo(items[j]) < 0) {
                swap(index, j);
                siftUp(j);
            } else {
                for (; ; ) {
                    j = 2 * index + 1;
                    if (j >= _size) break;
                    if (j + 1 < _size && items[j + 1].compareTo(items[j]) < 0) j++;
                    if (items[index].compareTo(items[j]) <= 0) break;
                    swap(index, j);
                    index = j;
                }
            }

        }

        // After the swap, the removed node sits just past the new size and is detached there.
        final T node = items[_size];
        node.setHeap(null);
        node.setIndex(-1);
        items[_size] = null;

        return node;
    }

    public final T poll() {
        synchronized(this) {
            return _size > 0 ? removeAt(0) : null;
        }
    }

    public final T peek() {
        final T[] arr = items;
        return arr == null ? null : arr[0];
    }

    public final boolean isEmpty() {
        return _size == 0;
    }

    public final void siftUp(int index) {
        final T[] items = this.items;

        for (int j = (index - 1) / 2; index > 0; index = j, j = (index - 1) / 2) {
            if (items[j].compareTo(items[index]) <= 0) {
                break;
            }
            swap(index, j);
        }

    }

    public final void swap(final int i, final int j) {
        final T[] items = this.items;
        final T nodeJ = items[j];
        final T nodeI = items[i];
        items[i] = nodeJ;
        items[j] = nodeI;
        nodeJ.setIndex(i);
        nodeI.setIndex(j);
    }
}
