package com.welvitro.mobile.train;

/**
 * A page built from a text description (runScript) or placed by a ContentLayout (add): buttons on
 * it report to onItemAction, a swipe to onSwipe. ObjectFactory builds it (buildLayout) and hands it
 * its value (setValue).
 *
 * A description is a line of statements ended by ';'. The first names the kind and the name of a
 * control: "ToolBar", "CheckBox", "CSeperator", "DateField", "Button", "TextField"; the others
 * change it: "add button a, b" (buttons of a toolbar), "group g" (the key the control is found
 * by), "keyboard integer" (digits only), "show label", "icon 'file.png'". "small", "empty" and
 * "style ..." keep the control as it is.
 */
public class Container extends ManagedPage implements ClickListener {
   public void init() {
      buildLayout();
   }

   public void setArguments(Object arguments) {
      setValue(arguments);
   }

   public void buildLayout() {
   }

   public void setValue(Object value) {
   }

   public void onItemAction(Button button) {
   }

   public void onSwipe(int startX, int startY, int endX, int endY) {
   }

   public void onClick(Button button) {
      onItemAction(button);
   }

   protected void dragDrop(int x, int y, int x1, int y1) {
      onSwipe(x, y, x1, y1);
      super.dragDrop(x, y, x1, y1);
   }

   public void add(UiElement item, CellInfo cell) {
      if (item instanceof Button) {
         ((Button) item).setClickListener(this);
      }
      addItemWithData(item, cell);
   }

   /**
    * Focuses the item of that name.
    */
   public void select(String name) {
      UiElement item = findItemByName(name);
      if (item != null) {
         focusItem(item, true);
      }
   }

   public void runScript(String script) {
      UiElement control = null;
      int start = 0, end;
      while ((end = script.indexOf(';', start)) >= 0) {
         String statement = script.substring(start, end).trim();
         start = end + 1;
         int space = statement.indexOf(' ');
         String word = space < 0 ? statement : statement.substring(0, space);
         String rest = space < 0 ? "" : statement.substring(space + 1).trim();
         if (control == null) {
            control = create(word, rest);
         } else if (word.equals("add") && rest.startsWith("button ")) {
            String[] names = StringSplitter.split(rest.substring(7), ',');
            for (int i = 0; i < names.length; i++) {
               Button button = new Button(names[i].trim(), names[i].trim(), new ButtonPainter());
               button.setClickListener(this);
               ((ListContainer) control).addChild(button);
            }
         } else if (word.equals("group")) {
            control.setKey(rest);
         } else if (word.equals("keyboard") && rest.equals("integer")) {
            ((EditField) control).initAllowedChars(1);
         } else if (word.equals("show") && rest.equals("label")) {
            ((EditField) control).setLabel(control.getName());
         } else if (word.equals("icon")) {
            ((Button) control).icon = ImageLoader.instance.loadIcon(rest.substring(1, rest.length() - 1));
         }
      }
      if (control != null) {
         control.computeHeight();
         addItem(control);
      }
   }

   private UiElement create(String kind, String name) {
      UiElement control;
      if (kind.equals("ToolBar")) {
         ListContainer toolbar = new ListContainer();
         toolbar.pinnedToBottom = true;
         control = toolbar;
      } else if (kind.equals("CheckBox")) {
         control = new CheckBox(name);
      } else if (kind.equals("CSeperator")) {
         control = new Separator(1);
      } else if (kind.equals("DateField")) {
         control = new DateField();
      } else if (kind.equals("Button")) {
         Button button = new Button(name, name, new ButtonPainter());
         button.setClickListener(this);
         control = button;
      } else {
         control = new EditField(name, 10);
      }
      control.setName(name.length() == 0 ? null : name);
      return control;
   }
}
