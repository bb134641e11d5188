/*
 * A last-in-first-out stack of ints in an array that doubles when full; reset empties it without
 * shrinking the array.
 */
package com.welvitro.mobile.train;

public class IntStack 
{
	private int[] items;
	private int top;
	private int capacity;
	
	public IntStack(int maxSize)
	{
		items = new int[maxSize];
		top = 0;
		capacity = maxSize;
	}
	
	public void push(int o)
	{
		if (top == capacity)
		{
			int[] temp = items;
			items =  new int[2 * capacity];
			capacity = items.length;			
			System.arraycopy(temp, 0, items, 0, temp.length);
		}
		items[top++] = o;
	}
	
	/**
	 * Needs size() above zero; on an empty stack top becomes -1 and the array access throws.
	 */
	public int pop()
	{
		return items[--top];
	}
	
	public int size()
	{
		return top;
	}
	
	public void reset()
	{
		top = 0;
	}
}
