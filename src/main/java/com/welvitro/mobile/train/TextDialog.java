package com.welvitro.mobile.train;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * The device's own text editor for a field (EditField.dialog): OK writes the text back to the
 * field it was opened for, both commands go back to the page.
 */
public class TextDialog extends TextBox implements CommandListener {
   private static final Command OK = new Command("OK", Command.OK, 1);
   private static final Command BACK = new Command("Back", Command.BACK, 2);
   private EditOps owner;

   public TextDialog(String title, String text, int maxSize, int constraints) {
      super(title, text, maxSize, constraints);
      addCommand(OK);
      addCommand(BACK);
      setCommandListener(this);
   }

   public void setOwner(EditOps owner) {
      this.owner = owner;
   }

   public void commandAction(Command command, Displayable displayable) {
      if (command.getCommandType() == Command.OK && owner != null) {
         owner.setText(getString());
      }
      ScreenManager.back();
      ScreenManager.getDisplay().setCurrent(App.canvas);
   }
}
