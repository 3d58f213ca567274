/*
 * Keeps key-value pairs in a doubly linked list in insertion order, found by a linear scan from
 * head using key equals. Iterators register in a WeakHashMap when created, so an iterator no
 * longer referenced elsewhere stops being notified once it is collected. remove notifies every
 * registered iterator before unlinking, so each can step over the node while its links are intact.
 * The ascending and descending iterators fix their end node at creation and skip later appends,
 * while iteratorWithAdditions follows live links. Keys are unique, and a key's value cannot be
 * replaced in place.
 */
package app.collect;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 实现可以遍历的链表Map, 遍历过程中允许删除元素。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    //弱引用保存的迭代器, 删除元素时通知它们
    private WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    /**
     * head and tail are both null when the map is empty, and both point at the single node when
     * size is 1.
     */
    private Node<K, V> head;//头结点
    private Node<K, V> tail;//尾结点
    private int size = 0;//保存元素数量

    /**
     * 元素的移除监听
     *
     * @param <K> 键
     * @param <V> 键对应的值
     */
    interface RemovalListener<K, V> {
        /**
         * Called for the node being removed while its previous and next fields still point at its
         * neighbours, so a listener can move across it.
         */
        void onNodeRemoved(@NonNull Node<K, V> node);
    }

    /**
     * 查找Key是否存在
     *
     * @param key 键
     * @return 如果key存在返回该节点, 否则返回null
     */
    protected Node<K, V> find(K key) {
        Node<K, V> v = head;
        // Lookup costs up to size comparisons. Because equals is called on the stored key, a null
        // argument matches nothing.
        while (v != null && !v.key.equals(key)) {
            v = v.next;
        }
        return v;
    }

    /**
     * 添加一个元素。
     * 如果key已经存在，不能替换value的值
     *
     * @param key   键
     * @param value 键对应的值
     * @return 返回旧值，不存在返回null
     */
    public V put(@NonNull K key, @NonNull V value) {
        // A duplicate key leaves the map unchanged: put("a", 2) after put("a", 1) returns 1, and
        // "a" still maps to 1.
        Node<K, V> node = find(key);
        if (node != null) {
            return node.value;
        }
        appendNode(key, value);
        return null;
    }

    /**
     * 插入一个元素节点
     *
     * @param key   键
     * @param value 键对应的值
     * @return 新插入的节点
     */
    protected Node<K, V> appendNode(@NonNull K key, @NonNull V value) {
        final Node<K, V> tNode = new Node<>(key, value);
        size++;
        if (tail == null) {//如果是空集合
            head = tNode;
            tail = head;
            return tNode;
        }

        tail.next = tNode;
        tNode.previous = tail;
        tail = tNode;
        return tail;
    }

    /**
     * 移除一个元素对应的节点
     *
     * @param key 键
     * @return 被删除节点的值, key不存在返回null
     */
    public V remove(K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) return null;
        size--;
        // Listeners run before any link changes because ListIterator.backward/nextNode and
        // SupportRemoveIterator read the removed node's neighbours. Those links are cut by the
        // unlinking below.
        if (!listeners.isEmpty()) {
            //通知所有的监听器，将要删除的元素。
            for (RemovalListener<K, V> iml : listeners.keySet()) {
                iml.onNodeRemoved(toRemove);
            }
        }

        //更新上一个节点和下一个节点链接关系
        //如果有前一个节点则链接到下一个节点, 否则更新头节点
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        //如果有后一个节点则链接到前一个节点, 否则更新尾节点
        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            tail = toRemove.previous;
        }

        //释放要删除的元素的对象引用
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    /**
     * 获取成员数量
     *
     * @return 成员数量
     */
    public int size() {
        return size;
    }

    /**
     * Each call makes a new iterator from the current head and tail and registers it for removal
     * notices. Nodes appended after this call are not visited.
     */
    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        ListIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);//注册删除监听
        return iterator;
    }

    /**
     * @return 获取逆序迭代器
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, false);//注册删除监听
        return iterator;
    }

    /**
     * @return 迭代器添加了删除时更新迭代器属性的监听器
     */
    public SupportRemoveIterator iteratorWithAdditions() {
        // Unlike the other two iterators, this one reads head and next links at each step, so
        // nodes appended during iteration are reached.
        SupportRemoveIterator iterator = new SupportRemoveIterator();
        listeners.put(iterator, false);//注册删除监听
        return iterator;
    }

    /**
     * 获取map最早添加的元素
     *
     * @return 如果map不为空返回头结点, 否则为空
     */
    public Map.Entry<K, V> eldest() {
        // Returns head as a Node, or null on an empty map. Removing the eldest makes the
        // next-oldest node the new head.
        return head;
    }

    /**
     * 获取map最后添加的元素
     *
     * @return 如果map不为空返回尾结点, 否则为空
     */
    public Map.Entry<K, V> newest() {
        return tail;
    }

    //判断a等于b
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap map = (IterableLinkedMap) obj;
        //长度不想等则返回false
        if (size() != map.size()) {
            return false;
        }
        //按顺序逐个比较元素
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            // Entries are compared in order with Node.equals, by key and value, so [a=1, b=2] and
            // [b=2, a=1] are not equal.
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    //重写字符串返回格式方法
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    //正序迭代器: 从头结点向尾结点迭代
    static class AscendingIterator<K, V> extends ListIterator<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forward(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> backward(Node<K, V> node) {
            return node.previous;
        }
    }

    //逆序迭代器: 从尾结点向头结点迭代
    private static class DescendingIterator<K, V> extends ListIterator<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forward(Node<K, V> node) {
            return node.previous;
        }

        @Override
        Node<K, V> backward(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * 迭代过程中支持删除元素的迭代器, 迭代方向由子类决定。
     *
     * @param <K> 键
     * @param <V> 键对应的值
     */
    private abstract static class ListIterator<K, V> implements RemovalListener<K, V>, Iterator<Map.Entry<K, V>> {
        /**
         * The last node this iterator will visit, taken when it is built. It moves back by one if
         * that node is removed, and becomes null when nothing is left.
         */
        Node<K, V> expectedEnd;
        Node<K, V> next;

        ListIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.expectedEnd = expectedEnd;
            this.next = start;
        }

        abstract Node<K, V> forward(Node<K, V> entry);

        abstract Node<K, V> backward(Node<K, V> entry);

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            final Node<K, V> result = next;
            next = nextNode();
            return result;
        }

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            //直接检查指针是否相等。在这里，我们不是在检查结构完整性，我们想检查引用的是哪个对象。
            if (expectedEnd == node && node == next) {
                // Both fields are cleared so that the two checks below, which compare against
                // node, cannot match and step past the end.
                next = null;  // 唯一剩下的节点被删除, 迭代结束
                expectedEnd = null;
            }

            //被删除的是结束节点, 结束节点后退一步
            if (expectedEnd == node) {
                // Example: iterating A, B, C with next on B, removing C moves expectedEnd back to
                // B, so the iterator returns B and then stops.
                expectedEnd = backward(expectedEnd);
            }

            //被删除的是下一个节点, 前进到它之后的节点
            if (next == node) {
                // Stepping from the removed node works because its links are still intact:
                // removing B while next is B makes next C.
                next = nextNode();
            }
        }

        private Node<K, V> nextNode() {
            // Stops after expectedEnd even when more nodes follow it, which is why nodes appended
            // after creation are skipped.
            if (next == expectedEnd || expectedEnd == null) {
                return null;
            }
            return forward(next);
        }
    }

    //添加一个简单的持有key-value结构类
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;
        Node<K, V> next;
        Node<K, V> previous;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            // Each node's value is fixed. Together with put's no-replace rule, changing a value
            // takes a remove followed by a put.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node entry = (Node) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }
    }

    //迭代中可以删除元素操作类
    private class SupportRemoveIterator implements RemovalListener<K, V>, Iterator<Map.Entry<K, V>> {

        /**
         * True before the first next() call, or after the node under the cursor was removed with
         * nothing before it. next() then starts from the current head.
         */
        private boolean beforeIssue = true;
        private Node<K, V> cursor;

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> entry) {
            // Removing the cursor node steps the cursor back one node. Example: on A, B with the
            // cursor on A, removing A sets cursor to null and beforeIssue to true, so next()
            // returns B as the new head.
            if (entry == cursor) {
                cursor = cursor.previous;
                beforeIssue = cursor == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeIssue) {
                return head != null;
            } else {
                // After the first next(), there is more only if the cursor node has a live next
                // link, which includes nodes appended since.
                return cursor != null && cursor.next != null;
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeIssue) {
                beforeIssue = false;
                cursor = head;
            } else {
                cursor = cursor != null ? cursor.next : null;
            }
            return cursor;
        }
    }
}
