/*
 * Checks that Strings reads keys from the language table it loaded, returns the key itself when
 * the key is missing, and fills numbered places in formatted text.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringsTest {

   @Test
   public void aKeyReadsInTheLoadedLanguage() {
      Strings texts = new Strings();
      texts.load(Strings.class, "en", null);
      assertEquals("Start", texts.get("startmenu.start"));
      // A second load switches quit to German, while start still reads "Start".
      texts.load(Strings.class, "de", null);
      assertEquals("Beenden", texts.get("startmenu.quit"));
      assertEquals("Start", texts.get("startmenu.start"));
   }

   @Test
   public void aMissingKeyReadsAsTheKey() {
      Strings texts = new Strings();
      texts.load(Strings.class, "en", null);
      assertEquals("no.such.key", texts.get("no.such.key"));
   }

   @Test
   public void formattedTextFillsItsPlaces() {
      Strings texts = new Strings();
      texts.load(Strings.class, "en", null);
      // The three values fill the places in order.
      assertEquals("11-20 of 35", texts.getFormatted("table.footer.text2", new String[] { "11", "20", "35" }));
   }
}
