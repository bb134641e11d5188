/*
 * Round-trips data through the persistence code and tests one int collection. Node writes its
 * fields through ObjectWriter and reads them back through ObjectReader in the same order. The
 * graph in the first test shares one Selection across three fields and two nodes, so decoding must
 * give back a single object for every reference to it. Codec is checked in plain form and in a
 * form whose output no longer contains the text "leaf". FilesRecordStore and DataBundle are
 * checked through a custom ObjectCodec, loaded whole and streamed to a Receiver. IntArrayList is
 * checked for growth, insertion and equality by content.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

public class PersistenceTest {

   /** A graph node that refers twice to one Selection and repeats its name. */
   public static class Node implements Persistable {
      public String name;
      public String alias;
      public Selection first;
      public Selection second;
      public Node next;

      /**
       * Fields must be read in exactly the order writeTo writes them; if that order changed, every
       * later field would get the wrong value.
       */
      public void readFrom(ObjectReader reader) {
         name = reader.readString();
         alias = reader.readString();
         first = (Selection) reader.read(null);
         second = (Selection) reader.read(null);
         next = (Node) reader.read(null);
      }

      public void writeTo(ObjectWriter writer) {
         writer.writeString(name);
         writer.writeString(alias);
         writer.writeObject(first);
         writer.writeObject(second);
         writer.writeObject(next);
      }
   }

   /**
    * The assertSame checks fail unless decoding turns repeated references back into one shared
    * object.
    */
   private static void assertGraph(Node node) {
      assertEquals("root", node.name);
      assertEquals("root", node.alias);
      assertEquals(7, node.first.index);
      assertFalse(node.first.enabled);
      assertSame(node.first, node.second);
      assertEquals("leaf", node.next.name);
      assertSame(node.first, node.next.first);
      assertNull(node.next.next);
   }

   @Test
   public void codecReadsBackAnObjectGraphPlainAndEncrypted() {
      Selection shared = new Selection(false);
      shared.index = 7;
      Node leaf = new Node();
      leaf.name = "leaf";
      leaf.first = shared;
      Node root = new Node();
      root.name = "root";
      root.alias = "root";
      root.first = shared;
      root.second = shared;
      root.next = leaf;

      Codec codec = new Codec();
      codec.buffer = new ByteWriter();
      codec.cipher = new KeyedCipher("0123456789abcdef");
      // Serializes the same graph, with its shared references, that is decoded on the next line.
      byte[] plain = codec.serialize(new Selection(false), root);
      assertGraph((Node) codec.decode(new Selection(false), plain, 0, plain.length));

      // Bytes already in the shared buffer stay out of the object's stream.
      codec.buffer.writeInt(42);
      byte[] secret = codec.serialize(new Selection(true), root);
      // serialize leaves the buffer's position at 4, where it found it, and keeps the 42 out of
      // the returned bytes.
      assertEquals(4, codec.buffer.position);
      // With the Selection flag true, the node name no longer appears in the output.
      assertFalse(new String(secret).indexOf("leaf") >= 0);
      assertGraph((Node) codec.decode(new Selection(true), secret, 0, secret.length));
   }

   private static FilesRecordStore file(String dir, String name, byte[] data) {
      FilesRecordStore record = new FilesRecordStore();
      record.put("dir", dir);
      record.put("name", name);
      record.put("data", data);
      return record;
   }

   @Test
   public void recordsAndBundlesSurviveARoundTrip() throws Exception {
      FilesRecordStore record = file("/pics", "train.png", new byte[] {1, 2, 3});
      // A record deserialized from its own bytes keeps its type name and fields, byte arrays
      // included.
      FilesRecordStore copy = (FilesRecordStore) record.deserialize(record.toBytes());
      assertEquals("files", copy.getTypeName());
      assertEquals("train.png", copy.get("name"));
      assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) copy.get("data"));

      ObjectCodec records = new ObjectCodec() {
         // Adapts records for the bundle: encode uses the record's own bytes, and decode turns any
         // failure into an IOException.
         public byte[] encode(Object object) throws IOException {
            return ((Record) object).toBytes();
         }

         public Object decode(byte[] data) throws IOException {
            try {
               return new FilesRecordStore().deserialize(data);
            } catch (Exception e) {
               throw new IOException(e.toString());
            }
         }
      };
      DataBundle bundle = new DataBundle();
      bundle.version = 3;
      bundle.codec = records;
      bundle.header[0] = 9;
      // A value with a non-ASCII letter, to check that text keeps its characters through save and
      // load.
      bundle.properties.put("owner", "Zoë");
      bundle.records.addElement(record);
      // A second record with an empty byte array, so empty data must survive the round trip too.
      bundle.records.addElement(file("/", "b", new byte[0]));
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      bundle.save(out);

      DataBundle loaded = new DataBundle();
      loaded.codec = records;
      loaded.load(new ByteArrayInputStream(out.toByteArray()));
      assertEquals(3, loaded.version);
      assertEquals(9, loaded.header[0]);
      assertEquals("Zoë", loaded.properties.get("owner"));
      assertEquals(2, loaded.records.size());
      assertEquals("/pics", ((Record) loaded.records.elementAt(0)).get("dir"));
      assertEquals("b", ((Record) loaded.records.elementAt(1)).get("name"));

      final Vector received = new Vector();
      // In streaming mode, each record goes to the sink in file order instead of into records.
      loaded.streaming = true;
      loaded.sink = new Receiver() {
         public void receive(Object loadedData) {
            received.addElement(loadedData);
         }
      };
      loaded.load(new ByteArrayInputStream(out.toByteArray()));
      // The two records from the first load are gone as well, so load does not keep earlier
      // contents.
      assertEquals(0, loaded.records.size());
      assertEquals("train.png", ((Record) received.elementAt(0)).get("name"));
      assertEquals(2, received.size());
   }

   @Test
   public void intListGrowsAndComparesByContent() {
      // Starts with capacity 0, so the first insert must already grow the array.
      IntArrayList list = new IntArrayList(0);
      IntArrayList other = new IntArrayList();
      for (int i = 0; i < 25; i++) {
         // Inserting at the front gives 24 … 0; the other list appends 24 − i, which gives the
         // same sequence.
         list.insert(0, i);
         other.insert(other.size(), 24 - i);
      }
      list.insert(10, 99);
      other.insert(10, 99);
      assertEquals(26, list.size());
      // After 99 goes in at index 10, the front element is still 24 and the size is 26.
      assertEquals(24, list.get(0));
      assertTrue(list.contains(99));
      assertFalse(list.contains(25));
      assertTrue(list.equals(other));
      assertEquals(list.hashCode(), other.hashCode());
      // Appending at index 26 makes the lists differ in length, and equality fails in both
      // directions.
      other.insert(26, 0);
      assertFalse(list.equals(other));
      assertFalse(other.equals(list));
   }
}
