package com.welvitro.mobile.train;

/**
 * The page where a field's text is typed (named "keyboard"): an input field over a toolbar with
 * reset and submit; submit writes the text back to the field it was opened for and goes back.
 */
public class KeyboardScreen extends FormScreen {
   private final EditOps owner;

   public KeyboardScreen(EditOps owner, String label, int maxLength, int flags, String language,
         TextWidget keyListener, Item onScreenKeyboard) {
      setName("keyboard");
      this.owner = owner;
      input = new EditField(label, maxLength, flags);
      input.language = language;
      input.keyListener = keyListener;
      addItem(input);
      Button reset = new Button("reset", "reset", null);
      reset.setClickListener(new ResetActionListener(this));
      Button submit = new Button("submit", "submit", null);
      submit.setClickListener(new SubmitActionListener(this));
      ListContainer toolbar = new ListContainer();
      toolbar.setName("toolbar");
      toolbar.pinnedToBottom = true;
      toolbar.addChild(reset);
      toolbar.addChild(submit);
      addItem(toolbar);
   }

   public void submit(String text) {
      owner.setText(text);
      ScreenManager.back();
   }
}
