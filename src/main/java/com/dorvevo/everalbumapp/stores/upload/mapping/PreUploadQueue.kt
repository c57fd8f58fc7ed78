/*
 * Keeps upload items in a thread-safe sorted set ordered by UploadMemorableComparator, which sorts
 * by priority, then newest capture, then id. A ConcurrentSkipListMap serves as the ordered store,
 * with every value set to true, and a second map indexes the same elements by id. Every mutating
 * path updates both maps, so looking up an id gives the stored instance, and that instance can
 * then be found in the ordered map under the priority and capture time it was stored with. Range
 * and descending views wrap the backing map's views in new PreUploadQueue objects.
 */
package com.dorvevo.everalbumapp.stores.upload.mapping

import com.dorvevo.model.MemorableType

import java.util.AbstractSet
import java.util.Comparator
import java.util.NavigableSet
import java.util.SortedSet
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.function.BiConsumer

class PreUploadQueue : AbstractSet<UploadMemorable>, NavigableSet<UploadMemorable> {
    /**
     * Keys are the elements themselves, and the Boolean value is only a placeholder that insert
     * always sets to true.
     */
    private var queue: ConcurrentNavigableMap<UploadMemorable, Boolean>
    // Index by id, so an element with the same id is found and replaced whatever its ordering
    private var byId: ConcurrentNavigableMap<Long, UploadMemorable>

    /**
     * Sorting is ascending by priority; ties go to the later capturedAt first and then to the
     * lower id.
     */
    constructor() : super() {
        queue = ConcurrentSkipListMap(UploadMemorableComparator())
        byId = ConcurrentSkipListMap()
    }

    /**
     * Used for views: the given map becomes the ordered store, and a fresh id index is built from
     * the entries it holds at this moment. The this() call first creates maps that are then
     * replaced here.
     */
    constructor(m: ConcurrentNavigableMap<UploadMemorable, Boolean>) : this() {
        queue = m
        byId = ConcurrentSkipListMap()
        m.forEach(BiConsumer<UploadMemorable, Boolean> {
            memorable: UploadMemorable, _: Boolean -> byId.put(memorable.id, memorable)
        })
    }

    override fun add(element: UploadMemorable): Boolean = insert(element)

    override fun ceiling(element: UploadMemorable): UploadMemorable? = ceilingElement(element)

    override fun contains(element: UploadMemorable): Boolean = hasElement(element)

    override fun first(): UploadMemorable = firstElement()

    override fun floor(element: UploadMemorable) = floorElement(element)

    /**
     * A null bound fails at !! with a NullPointerException; the range method is chosen by the
     * overload.
     */
    override fun headSet(toElement: UploadMemorable?, inclusive: Boolean): NavigableSet<UploadMemorable> {
        return headRange(toElement!!, inclusive)
    }

    override fun headSet(toElement: UploadMemorable): SortedSet<UploadMemorable> {
        return headRange(toElement)
    }

    override fun higher(element: UploadMemorable) = higherElement(element)

    override fun last(): UploadMemorable = lastElement()

    override fun lower(element: UploadMemorable) = lowerElement(element)

    override fun pollFirst(): UploadMemorable? {
        return pollFirstElement()
    }

    override fun pollLast(): UploadMemorable? {
        return pollLastElement()
    }

    override fun remove(element: UploadMemorable): Boolean = removeElement(element)

    /**
     * ConcurrentSkipListMap.size walks the elements, so this costs time proportional to the queue
     * length.
     */
    override val size: Int get() = count()


    override fun subSet(fromElement: UploadMemorable?, fromInclusive: Boolean, toElement: UploadMemorable?, toInclusive: Boolean): NavigableSet<UploadMemorable> {
        return subRange(fromElement!!, fromInclusive, toElement!!, toInclusive)
    }

    override fun subSet(fromElement: UploadMemorable, toElement: UploadMemorable): SortedSet<UploadMemorable> {
        return subRange(fromElement, toElement)
    }

    override fun tailSet(fromElement: UploadMemorable?, inclusive: Boolean): NavigableSet<UploadMemorable> {
        return tailRange(fromElement!!, inclusive)
    }

    override fun tailSet(fromElement: UploadMemorable): SortedSet<UploadMemorable> {
        return tailRange(fromElement)
    }

    fun count(): Int = queue.size

    override fun isEmpty(): Boolean {
        return queue.isEmpty()
    }

    /**
     * Matches by id alone, so an element whose priority or capture time differs from the stored
     * one still counts as present.
     */
    fun hasElement(element: UploadMemorable): Boolean {
        return byId.containsKey(element.id)
    }

    fun insert(element: UploadMemorable): Boolean {
        // Looks up an existing element with the same id, because the ordered map cannot reliably
        // find it when its priority or capture time differs.
        val repl = byId.get(element.id)
        if (repl != null) {
            // Removes through the stored instance so the ordered map searches under the old
            // ordering. Example: id 7 stored at priority 2 and then re-inserted at priority 0
            // removes the priority 2 entry and then places the new one ahead of all priority 1 to
            // 5 items.
            remove(repl)
        }
        byId[element.id] = element
        // True when no key comparing equal to element was already in the ordered map.
        return queue.put(element, true) == null
    }

    fun removeElement(element: UploadMemorable): Boolean {
        byId.remove(element.id)
        // The two-argument remove deletes only a key that maps to true. The result reflects the
        // ordered map only, even though the id entry was already dropped.
        return queue.remove(element, true)
    }

    override fun clear() {
        byId.clear()
        queue.clear()
    }

    /**
     * Iterates in comparator order over the live key set, and remove() keeps the id index in step.
     */
    override fun iterator(): MutableIterator<UploadMemorable> {
        val keys = queue.navigableKeySet().iterator()
        return object : MutableIterator<UploadMemorable> {
            private var last: UploadMemorable? = null
            override fun hasNext(): Boolean = keys.hasNext()
            override fun next(): UploadMemorable {
                val e = keys.next()
                last = e
                return e
            }
            // keys.remove() deletes the element last returned by next() from the ordered map, and
            // its id entry is then removed as well.
            override fun remove() {
                keys.remove()
                last?.let { byId.remove(it.id, it) }
            }
        }
    }

    /**
     * Walks the keys in reverse comparator order.
     */
    override fun descendingIterator(): MutableIterator<UploadMemorable> {
        return queue.descendingKeySet().iterator()
    }

    /**
     * Removes each element in turn and returns true if at least one removal succeeded, so an empty
     * collection returns false.
     */
    override fun removeAll(elements: Collection<UploadMemorable>): Boolean {
        var totalDeleted = 0
        elements.forEach {
            element: UploadMemorable -> run {
                if (remove(element)) totalDeleted++
            }
        }
        return totalDeleted > 0
    }

    /**
     * Each id is looked up in the id index and the stored element is removed. Returns true if any
     * was removed.
     */
    fun removeIds(ids: LongArray): Boolean {
        var totalDeleted = 0
        ids.forEach {
            l: Long ->
            run {
                // Uses the stored instance from the id index so the ordered lookup matches its
                // stored position; ids that are not present are skipped.
                val found = byId[l]
                if (found != null && remove(found)) {
                    totalDeleted++
                }
            }
        }
        return totalDeleted > 0
    }

    fun lowerElement(e: UploadMemorable): UploadMemorable? = queue.lowerKey(e)

    fun floorElement(e: UploadMemorable): UploadMemorable? = queue.floorKey(e)

    fun ceilingElement(e: UploadMemorable): UploadMemorable? = queue.ceilingKey(e)

    fun higherElement(e: UploadMemorable): UploadMemorable? = queue.higherKey(e)

    fun pollFirstElement(): UploadMemorable? {
        // pollFirstEntry removes the head atomically and returns null when the queue is empty, and
        // in that case the id index is left untouched.
        val entry = queue.pollFirstEntry()
        entry?.key?.let { byId.remove(it.id) }
        return entry?.key
    }

    fun pollLastElement(): UploadMemorable? {
        val entry = queue.pollLastEntry()
        entry?.key?.let { byId.remove(it.id) }
        return entry?.key
    }

    override fun comparator(): Comparator<in UploadMemorable>? = queue.comparator()

    /**
     * Unlike pollFirst, firstKey throws NoSuchElementException when the queue is empty, and
     * lastElement does the same.
     */
    fun firstElement(): UploadMemorable = queue.firstKey()

    fun lastElement(): UploadMemorable = queue.lastKey()

    /**
     * The sub-map is a live view of the ordered store, while the new wrapper gets its own id index
     * taken from the view's current entries.
     */
    fun subRange(fromElement: UploadMemorable, fromInclusive: Boolean, toElement: UploadMemorable, toInclusive: Boolean): NavigableSet<UploadMemorable> {
        return PreUploadQueue(queue.subMap(fromElement, fromInclusive, toElement, toInclusive))
    }

    fun headRange(toElement: UploadMemorable, inclusive: Boolean): NavigableSet<UploadMemorable> {
        return PreUploadQueue(queue.headMap(toElement, inclusive))
    }

    fun tailRange(fromElement: UploadMemorable, inclusive: Boolean): NavigableSet<UploadMemorable> {
        return PreUploadQueue(queue.tailMap(fromElement, inclusive))
    }

    /**
     * Follows the SortedSet defaults: subRange includes the lower bound and excludes the upper,
     * headRange excludes its bound, and tailRange includes its bound.
     */
    fun subRange(fromElement: UploadMemorable, toElement: UploadMemorable): NavigableSet<UploadMemorable> {
        return subRange(fromElement, true, toElement, false)
    }

    fun headRange(toElement: UploadMemorable): NavigableSet<UploadMemorable> {
        return headRange(toElement, false)
    }

    fun tailRange(fromElement: UploadMemorable): NavigableSet<UploadMemorable> {
        return tailRange(fromElement, true)
    }

    /**
     * The descending map reverses the order, so the view's comparator() reports the reversed
     * ordering.
     */
    override fun descendingSet(): NavigableSet<UploadMemorable> {
        return PreUploadQueue(queue.descendingMap())
    }
}
