package com.welvitro.mobile.train;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads files from the jar.
 */
public class ResourceReader {

   /**
    * The bytes of the file at path; throws IOException when there is none.
    */
   public static byte[] readBytes(String path) throws IOException {
      InputStream in = ResourceReader.class.getResourceAsStream(path);
      if (in == null) {
         throw new IOException("no resource " + path);
      }
      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buffer = new byte[4096];
         int count;
         while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
         }
         return out.toByteArray();
      } finally {
         in.close();
      }
   }

   /**
    * The lines of a UTF-8 text file, found as owner.getResourceAsStream finds name; none when the
    * file is missing or unreadable.
    */
   public static Vector readLines(Class owner, String name) {
      Vector lines = new Vector();
      String path = name.startsWith("/") ? name
            : "/" + owner.getName().substring(0, owner.getName().lastIndexOf('.') + 1).replace('.', '/') + name;
      try {
         String text = new String(readBytes(path), "UTF-8");
         int start = 0;
         while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
               end = text.length();
            }
            String line = text.substring(start, end);
            lines.addElement(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
            start = end + 1;
         }
      } catch (IOException e) {
         // no lines
      }
      return lines;
   }
}
