/*
 * Wraps one MIDP HttpConnection for a GET request. Construction puts a form Content-Type into the
 * header table, open creates the connection, copies every header onto it and opens the output
 * stream, and readBytes opens the input stream on first use, which also records responseCode.
 * Headers therefore have to be in place before open. close releases input, output and connection
 * in that order, nulling each one so the object can be opened again.
 */
package com.welvitro.mobile.train;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpClient {
   public HttpConnection connection;
   public DataOutputStream outputStream;
   public DataInputStream inputStream;
   /**
    * Request headers applied by openConnection; later changes reach only the next connection.
    */
   public Hashtable headers;
   /**
    * Stays 200 until openInputStream reads the real code.
    */
   public int responseCode;

   public HttpClient() {
      this.headers = new Hashtable(8);
      this.responseCode = 200;
      this.initState();
   }

   public HttpClient(String url) {
      this.headers = new Hashtable(8);
      this.responseCode = 200;
      this.initState();
      this.open(url);
   }

   /**
    * The result reflects only the connection step; on failure everything opened so far is closed.
    */
   public boolean open(String url) {
      boolean opened = true;
      if (this.openConnection(url)) {
         this.openOutputStream();
      } else {
         this.close();
         opened = false;
      }

      return opened;
   }

   protected boolean openConnection(String url) {
      boolean opened;
      try {
         // Opened in read mode with timeout exceptions requested; any failure is printed and
         // reported as false.
         this.connection = (HttpConnection)Connector.open(url, Connector.READ, true);
         this.connection.setRequestMethod("GET");
         Enumeration keys = this.headers.keys();

         while (keys.hasMoreElements()) {
            String name = (String)keys.nextElement();
            String value = (String)this.headers.get(name);
            this.connection.setRequestProperty(name, value);
         }

         opened = true;
      } catch (Exception ex) {
         ex.printStackTrace();
         opened = false;
      }

      return opened;
   }

   protected void initState() {
      this.connection = null;
      this.outputStream = null;
      this.inputStream = null;
      this.headers.put("Content-Type", "application/x-www-form-urlencoded");
   }

   public void close() {
      if (this.inputStream != null) {
         this.closeInputStream();
      }

      if (this.outputStream != null) {
         this.closeOutputStream();
      }

      if (this.connection != null) {
         this.closeConnection();
      }

   }

   /**
    * Returns the count read into buffer from offset 0, or -1 at end of stream; the response code
    * is not checked here, so callers must look at responseCode.
    */
   public int readBytes(byte[] buffer, int length) throws IOException {
      if (this.inputStream == null) {
         this.openInputStream();
      }

      return this.inputStream.read(buffer, 0, length);
   }

   /**
    * Close errors are printed and ignored; the field is cleared either way, so close can safely
    * run twice.
    */
   protected void closeConnection() {
      if (this.connection != null) {
         try {
            this.connection.close();
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         this.connection = null;
      }

   }

   protected boolean openOutputStream() {
      boolean opened = false;

      try {
         this.outputStream = this.connection.openDataOutputStream();
      } catch (Exception ex) {
         ex.printStackTrace();
         return opened;
      }

      if (this.outputStream != null) {
         opened = true;
      }

      return opened;
   }

   protected void closeOutputStream() {
      if (this.outputStream != null) {
         try {
            this.outputStream.close();
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         this.outputStream = null;
      }

   }

   public boolean openInputStream() throws IOException {
      // Reading the response code makes the request go out if it has not already; only 200 counts
      // as success. It is read first, as opening the stream throws on an error reply in MicroEmulator.
      this.responseCode = this.connection.getResponseCode();
      this.inputStream = this.connection.openDataInputStream();
      return this.responseCode == 200 && this.inputStream != null;
   }

   protected void closeInputStream() {
      if (this.inputStream != null) {
         try {
            this.inputStream.close();
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         this.inputStream = null;
      }

   }
}
