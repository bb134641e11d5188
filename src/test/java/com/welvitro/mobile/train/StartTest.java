package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.swing.JPanel;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Init5 started by MicroEmulator as the README starts it (without a window): the start menu opens
 * the game menu, a tile opens its game, the game comes back after a pause and a resume, and the
 * phone's back key returns to the menu.
 */
public class StartTest {

   private static void paint() {
      Image image = Image.createImage(App.canvas.getWidth(), App.canvas.getHeight());
      App.canvas.paint(image.getGraphics());
   }

   private static void tap(LayoutItem item) {
      paint();
      int x = item.x + item.width / 2, y = item.y + item.height / 2;
      App.canvas.pointerPressed(x, y);
      App.canvas.pointerReleased(x, y);
   }

   private static Object waitFor(Class type) throws InterruptedException {
      for (int i = 0; i < 250 && !type.isInstance(App.currentScreen); i++) {
         Thread.sleep(20);
      }
      assertTrue(type.getName() + " expected, not " + App.currentScreen, type.isInstance(App.currentScreen));
      return App.currentScreen;
   }

   @Test
   public void init5StartsOpensTheMenuAndAGameAndResumesItAfterAPause() throws Exception {
      Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--device", "device/device.xml",
            Init5.class.getName() });
      SplashScreen splash = (SplashScreen) waitFor(SplashScreen.class);
      assertEquals(480, App.canvas.getWidth());
      assertEquals(800, App.canvas.getHeight());

      for (int i = 0; i < splash.buttons.size(); i++) {
         MenuButton button = (MenuButton) splash.buttons.elementAt(i);
         if ("startmenu.start".equals(button.labelKey)) {
            tap(button);
         }
      }
      // The one-time note on the back button shows over the menu first.
      waitFor(InfoScreen.class);
      App.canvas.pointerPressed(10, 10);
      App.canvas.pointerReleased(10, 10);
      MenuScreen2 menu = (MenuScreen2) waitFor(MenuScreen2.class);
      assertEquals(15, menu.buttons.size());

      tap((LayoutItem) menu.buttons.elementAt(10));
      FingerPaintCanvas finger = (FingerPaintCanvas) waitFor(FingerPaintCanvas.class);
      assertEquals("finger", finger.getName());

      MIDlet midlet = MIDletBridge.getCurrentMIDlet();
      MIDletBridge.getMIDletAccess(midlet).pauseApp();
      assertEquals("finger", Settings.instance.get(Settings.LAST_SCREEN_KEY));
      MIDletBridge.getMIDletAccess(midlet).startApp();
      assertSame(finger, App.currentScreen);
      assertTrue(finger.running);

      // next and previous step through the games in the menu's order.
      AppBase.controller.handleCommand(finger, 0, new Button("next", "next", null));
      assertEquals("chalk", ((ScreenCanvas) App.currentScreen).getName());
      AppBase.controller.handleCommand((ScreenCanvas) App.currentScreen, 0, new Button("previous", "previous", null));
      assertEquals("finger", ((ScreenCanvas) App.currentScreen).getName());

      // BackSpace is the device's back key (-8): it leaves the game for the game menu. The window
      // hands a key's button on with no character when the key types a control character.
      J2SEInputMethod keys = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
      KeyEvent backSpace = new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b');
      keys.buttonPressed(keys.getButton(backSpace), '\0');
      waitFor(MenuScreen2.class);
   }
}
