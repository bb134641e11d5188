/*
 * Checks that the first entries of sharedPanel and menuPanel act as alphabet keys: each gives a
 * label for a LanguagePanel and, when applied, moves it to another panel. Setup calls getPanels
 * once before the registry's panels are read.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanguagePanelTest {

   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
      ImageLoader.instance.put(10400001, new Integer(30));
      ModuleRegistry.getPanels();
   }

   @Test
   public void theAlphabetKeysSwitchTheKeyboardAndItsLabels() {
      LanguagePanel keyboard = new LanguagePanel(ModuleRegistry.sharedPanel, false);
      assertSame(ModuleRegistry.menuPanel, keyboard.panel);
      LabelProvider alphabetKey = (LabelProvider) ModuleRegistry.sharedPanel.entries.elementAt(0);
      LabelProvider latinKey = (LabelProvider) ModuleRegistry.menuPanel.entries.elementAt(0);
      // Built with false, the keyboard starts on menuPanel; after the Latin key it is on gamePanel
      // and the alphabet key shows ABC too.
      assertEquals("\u0391\u0392\u0393", alphabetKey.labelFor(keyboard));
      assertEquals("ABC", latinKey.labelFor(keyboard));

      latinKey.applyLocale(keyboard);
      assertSame(ModuleRegistry.gamePanel, keyboard.panel);
      assertEquals("ABC", alphabetKey.labelFor(keyboard));

      LanguagePanel english = new LanguagePanel(ModuleRegistry.sharedPanel, true);
      assertSame(ModuleRegistry.gamePanel, english.panel);
      // Built with true, set to GR and put on sharedPanel, the panel is moved to menuPanel by the
      // alphabet key.
      english.languageCode = "GR";
      english.setPanel(ModuleRegistry.sharedPanel);
      alphabetKey.applyLocale(english);
      assertSame(ModuleRegistry.menuPanel, english.panel);
   }
}
