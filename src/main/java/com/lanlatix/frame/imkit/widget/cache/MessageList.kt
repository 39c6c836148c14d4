/*
 * Keeps an ArrayList near a maximum count by trimming the oldest elements from index 0 after
 * additions; appends always trim, while inserts at or below half the cap leave the list over it.
 */
package com.lanlatix.frame.imkit.widget.cache

import java.util.ArrayList

/**
 * 限制最大条数的消息列表
 */
class MessageList<T> : ArrayList<T> {
    // 最大限制条数
    private var mMaxCount: Int = 0

    constructor(size: Int) {
        mMaxCount = size
    }

    constructor(size: Int, capacity: Int) : super(capacity) {
        mMaxCount = size
    }

    constructor(size: Int, c: Collection<T>) : super(c) {
        mMaxCount = size
    }

    /**
     * With a cap of 10 and ten elements, inserting at index 8 gives overflow 1 and, since 8 > 5,
     * drops element 0; inserting at index 3 keeps all eleven.
     */
    override fun add(index: Int, element: T) {
        super.add(index, element)
        val overflow = size - mMaxCount
        if (overflow > 0) {
            // 插入位置靠后时才从头部裁剪
            if (index > mMaxCount / 2) {
                removeRange(0, overflow)
            }
        }
    }

    /**
     * A cap of 0 empties the list after every append; the returned flag is the one from the
     * underlying add, even when trimming then removes the element.
     */
    override fun add(element: T): Boolean {
        val add = super.add(element)
        val overflow = size - mMaxCount
        if (overflow > 0) {
            removeRange(0, overflow)
        }
        return add
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val addAll = super.addAll(index, elements)
        val overflow = size - mMaxCount
        if (overflow > 0) {
            // 插入位置靠后时才从头部裁剪
            if (index > mMaxCount / 2) {
                removeRange(0, overflow)
            }
        }
        return addAll
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val addAll = super.addAll(elements)
        val overflow = size - mMaxCount
        if (overflow > 0) {
            removeRange(0, overflow)
        }
        return addAll
    }

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }
}
