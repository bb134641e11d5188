/*
 * Ring-buffer cache of images keyed by int codes, with a running byte count at four bytes per
 * pixel. add writes into the current slot, then advances and releases at most one later image
 * whose key is nonzero and not excluded; it stops at the first empty slot, where the next add will
 * write. Lookups scan the codes linearly. start replaces both arrays with ones sized by
 * TFile.getCacheSize, and clear releases every cached image.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Image;

public class ImageCache
{
	private int[] codes = new int[100];
	private int maxBytes = 0;
	private int usedBytes = 0;
	private int[] spareCodes = new int[10];
	private Object[] spareEntries = new Object[10];
	private int cacheOffset = 0;
	private Object[] cache = new Object[100];

	public ImageCache(final int capacityBytes)
	{
		this.maxBytes = capacityBytes;
	}

	/**
	 * Stores the image in the current slot, then moves on through the ring and
	 * releases the next image whose key is set and not in exclKeys.
	 */
	public void add(int k, final Object obj, final int byteSize, final IntArrayList exclKeys)
	{
		// obj must be an Image or the cast throws; its cost is width × height × 4, so a 100×50
		// image adds 20000 bytes.
		final Image img = (Image)obj;
		this.usedBytes += img.getWidth() * img.getHeight() * 4;
		this.codes[this.cacheOffset] = k;
		this.cache[this.cacheOffset] = obj;
		while(true)
		{
			// Advances past the slot just filled, wrapping to 0 at the end of the ring; the offset
			// stays where the loop ends, so the next add writes there.
			++cacheOffset;
			if (this.cacheOffset >= this.codes.length)
			{
				this.cacheOffset = 0;
			}
			Image nextImage = (Image)this.cache[this.cacheOffset];
			// An empty slot ends the call with nothing evicted.
			if (nextImage == null)
			{
				return;
			}
			// Entries with key 0 or a key in exclKeys are kept, and the scan moves on to the next
			// slot.
			if (nextImage != null && this.codes[this.cacheOffset] != 0 && (exclKeys == null || !exclKeys.contains(this.codes[this.cacheOffset])))
			{
				try
				{
					// The byte count drops before the release; a failing release is swallowed, and
					// the slot is still cleared below.
					this.usedBytes -= nextImage.getWidth() * nextImage.getHeight() * 4;
					BaseCanvas.releaseImage(nextImage);
				}
				catch (Exception localException)
				{
				}
				this.cache[this.cacheOffset] = null;
				this.codes[this.cacheOffset] = 0;
				break;
			}
		}
	}

	public Object getByKey(final int k)
	{
		// The first slot whose code equals k wins; null comes back when no code matches.
		for(int i = 0; i < this.codes.length; i++)
		{
			if (this.codes[i] != k)
			{
				continue;
			}
			return this.cache[i];
		}
		return null;
	}

	public int hashString(final String keyText)
	{
		// Polynomial hash seeded with 7 and multiplier 31, wrapping on int overflow; "ab" gives (7
		// × 31 + 97) × 31 + 98 = 9832.
		int code = 7;
		for(int j = 0; j < keyText.length(); j++)
		{
			code = 31 * code + keyText.charAt(j);
		}
		return code;
	}

	public void clear() {
		this.usedBytes = 0;
		this.spareCodes = new int[10];
		this.spareEntries = new Object[10];
		// Every code is zeroed, but only Image entries are released and set to null; release
		// errors are ignored.
		for (int i = 0; i < this.cache.length; ++i) {
			this.codes[i] = 0;
			Object o = this.cache[i];
			if (o != null && o instanceof Image) {
				try {
					BaseCanvas.releaseImage((Image) o);
				} catch (Exception localException) {
				}
				this.cache[i] = null;
			}
		}
	}

	public String getHeapInfo()
	{
		int n = 0;
		// Counts occupied slots to report as used/total next to the native heap figures in
		// kilobytes, such as Cache 12/100.
		for(int i = 0; i < cache.length; i++)
		{
			if(cache[i] != null)
				n++;
		}
		return "Heap "+OS.getNativeHeapSize() / 1024L+"kb, " + 
				"Alloc "+OS.getNativeHeapAllocatedSize() / 1024L+"kb, " + 
				"Free "+OS.getNativeHeapFreeSize() / 1024L+"kb, " + 
				"Cache "+n+"/"+this.cache.length;
	}

	long stamp = 0L;
	private int minCacheSize = 0;
	private int byteLimit = 40000;

	public void start() {
		
		boolean bigHeap = false;
		try
		{
			// A true result selects the 24 MB minimum; false or an exception keeps 16 MB.
			bigHeap = Strings.midlet.platformRequest("heap24");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bigHeap = false;
		}
		minCacheSize = bigHeap ? 24 * 1024 * 1024 : 16 * 1024 * 1024;
		
		int cacheSize = TFile.getCacheSize();
		// New, empty arrays of the configured size replace the old ones and the offset returns to
		// slot 0, so earlier entries are no longer held by the cache.
		this.codes = new int[cacheSize];
		this.cache = new Object[cacheSize];
		cacheOffset = 0;
	}
}
