package com.welvitro.mobile.train;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Reads the tagged stream that ObjectWriter writes: 0 for null, 1 for a new string, 100 for a new
 * object with its class name, and -2 plus the stream position of an earlier string or object.
 */
public class ObjectReader {
	protected byte[] data;
	protected int start;
	protected int position;
	protected Hashtable identities = new Hashtable();

	public ObjectReader(byte[] data, int offset) {
		this.data = data;
		this.start = offset;
		this.position = offset;
	}

	/**
	 * Reads one object into target, or into a new instance of the written class when target is
	 * null.
	 */
	public Persistable read(Persistable target) {
		Integer at = new Integer(position - start);
		byte tag = data[position++];
		if (tag == 0) {
			return null;
		}
		if (tag == -2) {
			return (Persistable) identities.get(new Integer(readInt()));
		}
		String className = readText();
		if (target == null) {
			try {
				target = (Persistable) Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Cannot create " + className + ": " + e);
			}
		}
		identities.put(at, target);
		target.readFrom(this);
		return target;
	}

	public String readString() {
		Integer at = new Integer(position - start);
		byte tag = data[position++];
		if (tag == 0) {
			return null;
		}
		if (tag == -2) {
			return (String) identities.get(new Integer(readInt()));
		}
		String value = readText();
		identities.put(at, value);
		return value;
	}

	public int readInt() {
		int value = BigEndianReader.readInt(data, position);
		position += 4;
		return value;
	}

	public boolean readBoolean() {
		return data[position++] != 0;
	}

	/**
	 * A two-byte length, then that many bytes of UTF-8, as ByteWriter.writeString puts them.
	 */
	private String readText() {
		int length = (data[position] & 255) << 8 | data[position + 1] & 255;
		position += 2 + length;
		try {
			return new String(data, position - length, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data, position - length, length);
		}
	}
}
