/*
 * Tests that ButtonActionThread and ItemActionThread run an element's action on their own thread
 * through the static AppBase.controller, and that the element is enabled again afterwards.
 * Controller records what handleCommand receives and can be told to throw. Page counts
 * onActionDone calls. Each test installs a controller, starts a thread and joins it before
 * asserting.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionThreadTest {

   /** Records the command it is handed and whether the button was disabled meanwhile. */
   static class Controller extends AppBase {
      UiElement command;
      int index;
      boolean disabledMeanwhile;
      boolean fail;

      public void start() {
      }

      public void pause() {
      }

      public boolean handleCommand(ScreenCanvas canvas, int index, UiElement command) {
         this.command = command;
         this.index = index;
         // Read during the call, so the test can tell that the element was disabled while its
         // action ran.
         disabledMeanwhile = !command.isEffectivelyEnabled();
         // With fail set, the exception leaves handleCommand; the first test relies on this to
         // check the failure path.
         if (fail) {
            throw new RuntimeException("action failed");
         }
         return true;
      }
   }

   static class Page extends ManagedPage {
      int actionsDone;

      public void onActionDone() {
         actionsDone++;
      }
   }

   @BeforeClass
   public static void startEmulator() {
      ToolkitTest.startEmulator();
   }

   @Test
   public void theButtonsActionRunsWhileItIsDisabledAndItIsEnabledAgainEvenWhenTheActionFails()
         throws InterruptedException {
      Controller controller = new Controller();
      // AppBase.controller is static, so each test assigns its own controller before starting a
      // thread.
      AppBase.controller = controller;
      Page page = new Page();
      ArrowSelector button = new ArrowSelector(0);

      Thread thread = new ButtonActionThread(page, button);
      thread.start();
      // join waits for the action to finish and makes the fields it wrote visible to this thread.
      thread.join();
      assertSame(button, controller.command);
      // For this button the thread passes index 2 to handleCommand.
      assertEquals(2, controller.index);
      assertTrue(controller.disabledMeanwhile);
      assertTrue(button.isEffectivelyEnabled());
      assertEquals(1, page.actionsDone);

      controller.fail = true;
      thread = new ButtonActionThread(page, button);
      thread.start();
      thread.join();
      assertTrue(button.isEffectivelyEnabled());
      // The count stays at 1: a failing action does not reach onActionDone, yet the button is
      // enabled again.
      assertEquals(1, page.actionsDone);
   }

   @Test
   public void anItemTheControllerDeclinesGoesToThePage() throws InterruptedException {
      // Returning false declines the item, so the thread hands it to the page's handleItem
      // instead.
      AppBase.controller = new Controller() {
         public boolean handleCommand(ScreenCanvas canvas, int index, UiElement command) {
            return false;
         }
      };
      // A one-element array lets the anonymous Page record the item, since a captured local must
      // stay final.
      final UiElement[] handled = new UiElement[1];
      Page page = new Page() {
         public void handleItem(UiElement item) {
            handled[0] = item;
         }
      };
      TextLabel item = new TextLabel("item", "Item", 0);

      Thread thread = new ItemActionThread(page, item);
      thread.start();
      thread.join();
      assertSame(item, handled[0]);
      assertTrue(item.isEffectivelyEnabled());
      assertEquals(1, page.actionsDone);
   }
}
