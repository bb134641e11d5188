/*
 * Writes and reads a binary bundle in this order: a 4-byte big-endian version, a 64-byte header, a
 * one-byte checksum choice, a 4-byte checksum, then count-prefixed UTF-8 key/value properties and
 * count-prefixed records that pass through codec. save and load share this layout, so a change to
 * one must be made in the other as well. codec must be set before either call whenever there are
 * records. With streaming set, load passes each decoded record to sink and does not add it to
 * records.
 */
package com.welvitro.mobile.train;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DataBundle
{
	public int version = 1;
	public Hashtable properties = new Hashtable();
	public Vector records = new Vector();
	public ObjectCodec codec = null;
	public Receiver sink = null;
	public byte[] header = new byte[64];
	public boolean streaming = false;

	public DataBundle()
	{
	}

	/**
	 * Loops because read may return fewer bytes than asked for. The chunk is capped at 8192 bytes,
	 * so a large claimed length does not allocate its whole size up front. A length of 0 returns
	 * an empty array, and an early end of stream throws EOFException.
	 */
	public static byte[] readBytes(InputStream in, int len) throws IOException
	{
		if (len < 0)
		{
			throw new IOException("Invalid length " + len);
		}
		int chunkSize = Math.min(len, 8192);
		ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while (remaining > 0)
		{
			int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0)
			{
				throw new EOFException("Expected " + len + " bytes, got " + (len - remaining));
			}
			buf.write(chunk, 0, n);
			remaining -= n;
		}
		return buf.toByteArray();
	}

	/**
	 * Big-endian, for example 258 gives {0, 0, 1, 2}.
	 */
	public static final byte[] intToBytes(int value)
	{
		return new byte[]
		{ (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static final int bytesToInt(byte[] buf)
	{
		// The first byte is not masked, so its sign carries over and FF FF FF FF gives -1.
		return ((buf[0]) << 24) + ((buf[1] & 0xFF) << 16) + ((buf[2] & 0xFF) << 8) + (buf[3] & 0xFF);
	}

	public void save(OutputStream out) throws IOException
	{
		out.write(intToBytes(version));
		out.write(header);
		int len = 0;

		// OutputStream.write(int) writes only the low byte, which matches the single
		// checksum-choice byte that load reads. Both checksum fields are written as zero.
		out.write(len);
		out.write(intToBytes(0));

		// write properties
		int propCount = properties.size();
		out.write(intToBytes(propCount));
		Enumeration keys = properties.keys();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			byte[] keyBytes = key.getBytes("UTF-8");
			out.write(intToBytes(keyBytes.length));
			out.write(keyBytes);

			String str = (String) properties.get(key);
			byte[] valBytes = str.getBytes("UTF-8");
			out.write(intToBytes(valBytes.length));
			out.write(valBytes);
		}

		// write records
		int recCount = records.size();
		out.write(intToBytes(recCount));
		for (int i = 0; i < records.size(); i++)
		{
			byte[] recBytes = codec.encode(records.elementAt(i));
			out.write(intToBytes(recBytes.length));
			out.write(recBytes);
		}

	}

	public void load(InputStream in) throws IOException
	{
		// Both collections are cleared first, so a read that fails partway leaves them holding
		// only the entries read before the failure.
		properties.clear();
		records.removeAllElements();

		byte[] lenBuf = readBytes(in, 4);
		version = bytesToInt(lenBuf);

		// header
		header = readBytes(in, 64);

		// The checksum choice and the checksum are read only to move the stream past them.
		byte[] checksumChoiceBuf = readBytes(in, 1);
		int checksumChoice = checksumChoiceBuf[0];

		lenBuf = readBytes(in, 4);
		int checksum = bytesToInt(lenBuf);

		// read properties
		lenBuf = readBytes(in, 4);
		int propCount = bytesToInt(lenBuf);
		// A negative count skips the loop. A negative length makes readBytes throw IOException.
		for (int i = 0; i < propCount; i++)
		{
			lenBuf = readBytes(in, 4);
			byte[] keyBytes = readBytes(in, bytesToInt(lenBuf));
			String key = new String(keyBytes, "UTF-8");

			lenBuf = readBytes(in, 4);
			byte[] strBytes = readBytes(in, bytesToInt(lenBuf));
			String str = new String(strBytes, "UTF-8");

			properties.put(key, str);
		}

		// read records
		lenBuf = readBytes(in, 4);
		int recCount = bytesToInt(lenBuf);
		for (int i = 0; i < recCount; i++)
		{
			lenBuf = readBytes(in, 4);
			byte[] objBytes = readBytes(in, bytesToInt(lenBuf));
			if (streaming)
			{
				sink.receive(codec.decode(objBytes));
			}
			else
			{
				records.addElement(codec.decode(objBytes));
			}
		}
	}
}
