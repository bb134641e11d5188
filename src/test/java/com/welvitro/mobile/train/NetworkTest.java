/*
 * Runs a local mail server that holds messages in two mailboxes and tests the client side against
 * it over HTTP. Fetcher subclasses EmailFetcher to point it at the server's port and to capture
 * what run() hands to onResult or reportError. Each test calls run() directly on the test thread,
 * then checks the captured result, the error and the busy flag. A third test uses HttpClient on
 * its own, once for a response body and once for a 404.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import mailcontroller.MailController;

public class NetworkTest {
   private static final String KEY = "CHANGE_ME";
   /**
    * Started once for the class; every Fetcher and HttpClient URL takes its port from it.
    */
   private static MailController server;

   /** Keeps what the fetcher hands on instead of dropping it. */
   static class Fetcher extends EmailFetcher {
      Object result;
      Exception error;

      Fetcher(String mailbox) {
         // The base URL uses the port the running server reports, so a Fetcher can only be built
         // after startServer.
         baseUrl = "http://localhost:" + server.getPort() + "/";
         payload = mailbox;
         // Set before run() so the tests can check that run() clears it on success and on error
         // alike.
         busy = true;
      }

      public void onResult(Object result) {
         this.result = result;
      }

      public void reportError(Exception e) {
         error = e;
      }
   }

   @BeforeClass
   public static void startServer() throws Exception {
      server = new MailController(KEY, 0);
      // The array fields are, in order, id, sender, subject, content, attachment and send date,
      // matching the keys the first test reads back.
      server.addEmail("mia@home", new String[] {"1", "grandma@home", "Hello", "See you at the train", "", "2026-12-01"});
      server.addEmail("mia@home", new String[] {"2", "dad@work", "Photo", "Look!", "train.png", "2026-12-02"});
      // A message in another mailbox, which must not appear in the other mailbox's listing.
      server.addEmail("leo@home", new String[] {"3", "mum@home", "Hi", "Not for Mia", "", "2026-12-03"});
   }

   @AfterClass
   public static void stopServer() {
      server.stop();
   }

   @Test
   public void fetcherListsTheMailboxWithEveryField() {
      Fetcher fetcher = new Fetcher("mia@home");
      // run() runs on the test thread, so the captured fields are filled in by the time it
      // returns.
      fetcher.run();
      assertNull(fetcher.error);
      assertFalse(fetcher.busy);
      Vector emails = (Vector) fetcher.result;
      // Two of the three stored messages; the one in the other mailbox is left out.
      assertEquals(2, emails.size());
      Hashtable first = (Hashtable) emails.elementAt(0);
      assertEquals("1", first.get("id"));
      assertEquals("grandma@home", first.get("from"));
      assertEquals("Hello", first.get("subject"));
      assertEquals("See you at the train", first.get("content"));
      // A message with no attachment comes back as an empty string, not as null.
      assertEquals("", first.get("attachment"));
      assertEquals("2026-12-01", first.get("senddate"));
      assertEquals("train.png", ((Hashtable) emails.elementAt(1)).get("attachment"));
   }

   @Test
   public void serverErrorReachesReportError() {
      Fetcher fetcher = new Fetcher("nobody@home");
      fetcher.run();
      assertNull(fetcher.result);
      assertFalse(fetcher.busy);
      // The server's error text reaches reportError unchanged, and no result is passed on.
      assertEquals("Unknown mailbox nobody@home", fetcher.error.getMessage());
   }

   @Test
   public void httpClientReadsA200AndReportsA404() throws Exception {
      HttpClient client = new HttpClient("http://localhost:" + server.getPort() + "/Controller?bc=x");
      // An unknown command still opens a stream, and the error comes back in the body.
      assertTrue(client.openInputStream());
      byte[] buffer = new byte[100];
      int length = client.readBytes(buffer, buffer.length);
      // Only the bytes that readBytes reports are decoded, not the whole 100-byte buffer.
      assertEquals("<error>Unknown command x</error>", new String(buffer, 0, length, "UTF-8"));
      client.close();

      HttpClient missing = new HttpClient("http://localhost:" + server.getPort() + "/nothing");
      try {
         missing.openInputStream();
         fail("a 404 opened a stream");
      } catch (IOException expected) {
         // openInputStream throws on a 404 but leaves responseCode set for the caller to read.
         assertEquals(404, missing.responseCode);
      }
      missing.close();
   }
}
