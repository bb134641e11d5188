/*
 * Declares push and pop for a stack of objects.
 */
package com.welvitro.mobile.train;

public interface ObjectStack
{
	public void push(Object obj);
	public Object pop();
}
