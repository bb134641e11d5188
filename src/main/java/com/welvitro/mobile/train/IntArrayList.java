/*
 * Growable list of primitive ints in a backing array whose first count slots hold the elements.
 * Insertion grows the array through ensureCapacity, whose size comes from newCapacity, then shifts
 * the tail right. Equality compares element by element with any IntIterable, and the hash folds
 * the elements in order.
 */
package com.welvitro.mobile.train;

public class IntArrayList extends IntCollection
{
	private transient int[] data;
	private int count;
	/**
	 * Mode 0 multiplies the length by 1 + growFactor; any other mode adds growStep. The public
	 * constructors all pass mode 0.
	 */
	private int growMode;
	private double growFactor;
	private int growStep;

	public IntArrayList()
	{
		this(10);
	}

	public IntArrayList(int capacity)
	{
		this(capacity, 1.0);
	}

	public IntArrayList(int capacity, double growFactor)
	{
		this(capacity, 0, growFactor, 10);
	}

	private IntArrayList(int capacity, int growMode, double growFactor,
			int growStep)
	{
		this.data = new int[capacity];
		this.count = 0;
		this.growMode = growMode;
		this.growFactor = growFactor;
		this.growStep = growStep;
	}

	private int newCapacity(int min)
	{
		int newsize = 0;

		// With length 10 and factor 1.0 this gives 20; with length 0 the product stays 0, so min
		// is used.
		if (growMode == 0)
		{
			newsize = (int) (data.length * (1.0 + growFactor));
		}
		else
		{
			newsize = data.length + growStep;
		}
		if (newsize < min)
		{
			newsize = min;
		}
		return newsize;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj instanceof IntIterable)
		{
			IntIterator it1 = ((IntIterable) obj).intIterator();
			int i = 0;
			// Stops when either side runs out; the lists are equal only when both run out together
			// with no differing element.
			while (i < this.count)
			{
				if (it1.hasNext())
				{
					if (data[i++] != it1.next()) return false;
				}
				else
					break;
			}
			return i >= this.count && !it1.hasNext();
		}
		return false;
	}

	@Override
	public int get(int index)
	{
		return data[index];
	}

	@Override
	public int hashCode()
	{
		int h = 1;
		for (int i = 0; i<count; i++)
		{
			// Folds elements in list order with multiplier 31, so the same values in another order
			// usually give another hash.
			h = 31 * h + IdentityMapper.INSTANCE.apply(data[i]);
		}
		return h;
	}

	@Override
	public int size()
	{
		return count;
	}

	@Override
	public void insert(int index, int element)
	{
		// index must be within 0..count; index == count appends, since num is then 0 and nothing
		// is shifted.
		ensureCapacity(this.count + 1);
		
		int dst = index+1;
		int num = this.count - index;
		
		if (num > 0)
			System.arraycopy(this.data, index, this.data, dst, num);
		
		this.data[index] = element;
		this.count++;
	}

	public int ensureCapacity(int mincap)
	{
		// Returns the new capacity after growing, but only mincap when no growth is needed: with
		// length 10, ensureCapacity(5) returns 5.
		if (mincap > data.length)
		{
			int newcap = newCapacity(mincap);

			int[] newdata = new int[newcap];
			System.arraycopy(this.data, 0, newdata, 0, this.count);
			this.data = newdata;

			return newcap;
		}
		return mincap;
	}

	@Override
	public boolean contains(int obj)
	{
		boolean found = false;
		for (int i = 0; i<count; i++)
		{
			if (data[i] == obj)
			{
				found = true;
				break;
			}
		}
		return found;
	}

}
