package com.welvitro.mobile.train;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads resources from the jar.
 */
public class ResourceReader {

    /** The bytes of the resource at an absolute path; IOException when there is none. */
    public static byte[] readBytes(String path) throws IOException {
        InputStream in = ResourceReader.class.getResourceAsStream(path);
        if (in == null)
            throw new IOException("no resource " + path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
