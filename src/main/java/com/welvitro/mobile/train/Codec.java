/*
 * Converts Persistable objects to byte arrays and back through ObjectWriter and ObjectReader,
 * passing the bytes through the Crypto cipher only when the given Selection is enabled. The static
 * methods take the buffer and cipher as arguments, and the instance methods supply this object's
 * own fields.
 */
package com.welvitro.mobile.train;

public class Codec {

	public ByteWriter buffer;
	public Crypto cipher;

	/**
	 * This method and serialize are static synchronized, so both lock the Codec class and calls
	 * sharing one buffer never overlap.
	 */
	public static synchronized Persistable decode(Crypto cipher, Selection selection, Persistable target, byte[] data, int offset, int length)
	{
		if (selection == null)
		{
			return null;
		}

		if (selection.enabled)
		{
			data = cipher.decrypt(data, offset, length);
			// The decrypted bytes are read from their start, and length is not passed on to
			// ObjectReader.
			offset = 0;
		}

		ObjectReader reader = new ObjectReader(data, offset);
		return reader.read(target);
	}

	public static synchronized byte[] serialize(ByteWriter buffer, Crypto cipher, Selection selection, Persistable object)
    {
        // Only the bytes written after this position belong to the object, and the finally block
        // rewinds to it even when writing throws.
        int position = buffer.position;
        try
        {
        	ObjectWriter writer = new ObjectWriter(buffer);
        	writer.writeObject(object);

            if (selection.enabled)
            {
                return cipher.encrypt(buffer.data, position, buffer.position - position);
            }

            byte[] data = new byte[buffer.position - position];
            System.arraycopy(buffer.data, position, data, 0, buffer.position - position);
            return data;
        }
        finally
        {
            // The buffer is shared, so the written bytes are discarded again.
            buffer.position = position;
        }
    }

	public Persistable decode(Selection selection, byte[] data, int offset, int length)
    {
		return decode(cipher, selection, null, data, offset, length);
    }

	public byte[] serialize(Selection selection, Persistable object)
    {
		return serialize(buffer, cipher, selection, object);
    }
}
