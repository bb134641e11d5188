package com.welvitro.mobile.train;

/**
 * A buffer made of parts side by side (EditField2); keys go to the active part, and the caret
 * passes from one part to the next at their edges.
 */
public class CompoundField extends TextBuffer {
   public EditField2[] fields;
   public int activeField;

   public CompoundField(EditField2[] fields) {
      super(0);
      this.fields = fields;
   }

   public int getActiveIndex() {
      return activeField;
   }

   public void setActiveIndex(int index) {
      activeField = index;
   }

   public String getText() {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < fields.length; i++) {
         sb.append(fields[i].getText());
      }
      return sb.toString();
   }

   public char[] toChars() {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < fields.length; i++) {
         sb.append(fields[i].paddedText());
      }
      return sb.toString().toCharArray();
   }

   public int getLength() {
      return toChars().length;
   }

   /**
    * The caret counted over the parts before the active one and its place in that one.
    */
   public int getCaretPosition() {
      int position = 0;
      for (int i = 0; i < activeField; i++) {
         position += fields[i].getMaxSize();
      }
      return position + fields[activeField].getCaretPosition();
   }

   public boolean moveCaretTo(int position) {
      for (int i = 0; i < fields.length; i++) {
         if (position <= fields[i].getMaxSize() || i == fields.length - 1) {
            activeField = i;
            fields[i].moveCaretTo(position);
            return true;
         }
         position -= fields[i].getMaxSize();
      }
      return false;
   }

   /**
    * A full part hands the character on to the next part.
    */
   public boolean insertChar(char c, boolean insert) {
      if (fields[activeField].getCaretPosition() >= fields[activeField].getMaxSize()) {
         canMoveRight();
      }
      boolean changed = fields[activeField].insertChar(c, insert);
      if (changed) {
         onTextChanged(getText());
      }
      return changed;
   }

   public boolean backspace() {
      boolean changed = fields[activeField].backspace();
      if (changed) {
         onTextChanged(getText());
      }
      return changed;
   }

   public boolean stepRight() {
      if (fields[activeField].canMoveRight()) {
         return fields[activeField].stepRight();
      }
      fields[activeField].refresh();
      return canMoveRight();
   }

   public boolean moveLeft() {
      if (fields[activeField].canMoveLeft()) {
         return fields[activeField].moveLeft();
      }
      return canMoveLeft();
   }

   public void refresh() {
      fields[activeField].refresh();
   }

   /**
    * At the start of the active part: goes to the end of the part before it.
    */
   public boolean canMoveLeft() {
      if (activeField > 0 && fields[activeField].canLeave()) {
         activeField--;
         fields[activeField].moveCaretTo(fields[activeField].getLength());
         return true;
      }
      return false;
   }

   /**
    * At the end of the active part: goes to the start of the next one.
    */
   public boolean canMoveRight() {
      if (activeField < fields.length - 1 && fields[activeField].canLeave()) {
         activeField++;
         fields[activeField].moveCaretTo(0);
         return true;
      }
      return false;
   }
}
