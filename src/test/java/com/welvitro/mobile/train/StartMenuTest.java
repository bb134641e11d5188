/*
 * Drives the start menu and the game menu the way the MIDlet does. Before each test, a shared
 * GameEngine is started with three pages in `AppController.pageList` and shows the SplashScreen.
 * Taps go to the button centres through `App.canvas`. Presses run on another thread, so helpers
 * poll `menuVisible` or the current screen with short sleeps. State that tests change, such as
 * language, toddler lock, the page list and factory entries, is reset in `showStartMenu`.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The start menu and the game menu, driven as the MIDlet drives them: the controller shows the
 * start menu, and taps reach the pages through App's canvas.
 */
public class StartMenuTest {
   /**
    * Built once for the class and used by every test.
    */
   private static AppController controller;
   /**
    * The splash screen this test's start showed.
    */
   private SplashScreen splash;

   /**
    * A game of the list.
    */
   public static class Game extends BaseCanvas {
      public Game() {
         setName("guess");
      }
   }

   @BeforeClass
   public static void startEmulator() {
      Emulator.start();
      // The display comes from the emulator's current MIDlet and must be set before the controller
      // configures it.
      App.display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
      controller = new GameEngine(null);
      controller.configureDisplay();
      AppBase.controller = controller;
   }

   @Before
   public void showStartMenu() {
      // English is reloaded each time, because the language test switches to Russian.
      Strings.resources.load(getClass(), "en", null);
      Settings.instance.put("language", null);
      Settings.instance.put("info-back-button-show", Boolean.TRUE);
      // The lock test locks, so every test begins unlocked.
      TFile.toddlerUnlock();
      AppController.pageList.removeAllElements();
      String[] names = { "tracks", "guess", "puzzle" };
      for (int i = 0; i < names.length; i++) {
         AppController.pageList.addElement(new Screen(names[i], Game.class, i));
      }
      // Removes any MenuScreen2 or Game held in the factory by an earlier test.
      ObjectFactory.INSTANCE.unregister(MenuScreen2.class);
      ObjectFactory.INSTANCE.unregister(Game.class);
      controller.start();
      splash = (SplashScreen) App.currentScreen;
      // Painting first gives the buttons the positions that taps use.
      paint();
   }

   private static Image paint() {
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(image.getGraphics());
      return image;
   }

   private static void tap(LayoutItem item) {
      int x = item.x + item.width / 2, y = item.y + item.height / 2;
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
   }

   /**
    * Returns null when no button has the key, and a tap on null would fail.
    */
   private MenuButton button(String labelKey) {
      for (int i = 0; i < splash.buttons.size(); i++) {
         MenuButton button = (MenuButton) splash.buttons.elementAt(i);
         if (labelKey.equals(button.labelKey)) {
            return button;
         }
      }
      return null;
   }

   /**
    * Waits until the press that runs on its own thread has ended.
    */
   private void pressAndWait(String labelKey) throws InterruptedException {
      tap(button(labelKey));
      // Polls for at most 100 * 20 ms = 2 s, then waits 50 ms more for the press to finish.
      for (int i = 0; i < 100 && !splash.menuVisible; i++) {
         Thread.sleep(20);
      }
      Thread.sleep(50);
   }

   private static String labels(SplashScreen splash) {
      StringBuffer labels = new StringBuffer();
      for (int i = 0; i < splash.buttons.size(); i++) {
         labels.append(((LayoutItem) splash.buttons.elementAt(i)).text).append(' ');
      }
      // Labels are joined by spaces; trim drops the trailing one.
      return labels.toString().trim();
   }

   @Test
   public void theStartMenuShowsItsButtons() {
      assertEquals("Start Options Lock English Buy Quit", labels(splash));
      Image image = paint();
      LayoutItem start = button("startmenu.start");
      int[] argb = new int[1];
      // Samples 2 px below the top edge at the Start button's centre; the mask drops alpha.
      image.getRGB(argb, 0, 1, start.x + start.width / 2, start.y + 2, 1, 1);
      assertEquals(0x70b001, argb[0] & 0xFFFFFF);
   }

   @Test
   public void startOpensTheGameMenuAndATileOpensItsGame() throws InterruptedException {
      pressAndWait("startmenu.start");
      assertTrue(App.currentScreen instanceof MenuScreen2);
      MenuScreen2 menu = (MenuScreen2) App.currentScreen;
      // One tile for each of the three pages.
      assertEquals(AppController.pageList.size(), menu.buttons.size());

      paint();
      // Tile 1 is the "guess" page.
      tap((LayoutItem) menu.buttons.elementAt(1));
      for (int i = 0; i < 100 && !(App.currentScreen instanceof Game); i++) {
         Thread.sleep(20);
      }
      assertTrue(App.currentScreen instanceof Game);
      assertEquals("guess", ((BaseCanvas) App.currentScreen).getName());
      // The factory holds the very instance being shown.
      assertEquals(ObjectFactory.INSTANCE.lookup(Game.class), App.currentScreen);
   }

   @Test
   public void aDragFromATileThatOpensNothingLeavesTheMenuTakingTaps() throws InterruptedException {
      pressAndWait("startmenu.start");
      MenuScreen2 menu = (MenuScreen2) App.currentScreen;
      paint();
      // A tile takes a press within 2 s of the last accepted one and opens nothing.
      menu.lastTime = TFile.nanoTimeMs();
      LayoutItem tile = (LayoutItem) menu.buttons.elementAt(2);
      int x = tile.x + tile.width / 2, y = tile.y + tile.height / 2;
      App.canvas.pointerPressed(x, y);
      // Moves 48 px down before release.
      App.canvas.pointerDragged(x, y + 24);
      App.canvas.pointerDragged(x, y + 48);
      App.canvas.pointerReleased(x, y + 48);
      assertTrue(App.currentScreen == menu);

      // Zero puts the last accepted press far in the past, so the next tap is taken.
      menu.lastTime = 0L;
      tap((LayoutItem) menu.buttons.elementAt(1));
      for (int i = 0; i < 100 && !(App.currentScreen instanceof Game); i++) {
         Thread.sleep(20);
      }
      assertEquals("guess", ((BaseCanvas) App.currentScreen).getName());
   }

   @Test
   public void theToddlerLockDisablesEveryButtonButStartAndLock() throws InterruptedException {
      pressAndWait("startmenu.lock");
      // The one-time note on locking shows first; closing it locks.
      assertTrue(App.currentScreen instanceof InfoScreen);
      App.canvas.pointerPressed(10, 10);
      // A tap anywhere closes the note.
      App.canvas.pointerReleased(10, 10);
      assertTrue(TFile.toddlerIsLocked());
      for (int i = 0; i < splash.buttons.size(); i++) {
         MenuButton button = (MenuButton) splash.buttons.elementAt(i);
         // Only Start and Lock stay enabled.
         boolean kept = "startmenu.start".equals(button.labelKey) || "startmenu.lock".equals(button.labelKey);
         assertEquals(button.labelKey, kept, button.enabled);
      }

      // Pressing Lock again unlocks and restores the label.
      pressAndWait("startmenu.lock");
      assertFalse(TFile.toddlerIsLocked());
      assertEquals("Lock", button("startmenu.lock").text);
      assertTrue(button("startmenu.quit").enabled);
   }

   @Test
   public void languageChangesTheButtonLabels() throws InterruptedException {
      pressAndWait("language");
      assertEquals("ru", Settings.instance.get("language"));
      // Labels are reread from the newly loaded strings.
      assertEquals(Strings.resources.get("startmenu.start"), button("startmenu.start").text);
      assertFalse("Start".equals(button("startmenu.start").text));
      assertFalse("English".equals(button("language").text));
   }

   @Test
   public void pauseThenResumeRestoresThePage() {
      assertNotNull(splash.splashImage);
      controller.pause();
      assertFalse(splash.running);
      // Pausing stops the page and drops its image.
      assertNull(splash.splashImage);

      controller.refreshPage();
      assertTrue(splash.running);
      paint();
      // The next paint after a refresh brings the image back.
      assertNotNull(splash.splashImage);
   }
}
