/*
 * Creates size instances of the given type up front; pop hands them out in order by advancing top,
 * and drop rewinds top by a count so those objects are handed out again.
 */
package com.welvitro.mobile.train;

/**
 * <p>Pre-allocated objects handed out in stack order and dropped
 * several at once.</p>
 */
public class ObjectPool2 {

	final private int capacity;
	private final Object[] pool;
	private int top;
	private final Object[] stack;

	public ObjectPool2(Class type, int size, int poolSize) {
		this.capacity = size;
		this.pool = new Object[this.capacity];
		for (int i = 0; i < this.capacity; i += 1) {
			try {
				this.pool[i] = type.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.top = 0;
		this.stack = new Object[poolSize];
	}

	public final void drop(int size) {
		this.top -= size;
	}

	public final Object pop() {
		return this.pool[this.top++];
	}

}
