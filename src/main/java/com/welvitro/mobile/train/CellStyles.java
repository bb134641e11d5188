package com.welvitro.mobile.train;

/**
 * The styles cells are drawn in.
 */
public class CellStyles {
   /**
    * The keys of a keypad, drawn as buttons.
    */
   public static TextWidget KEYPAD = new ButtonPainter();

   /**
    * Calendar days: of the months around the shown one, of the shown month, and today.
    */
   public static final TextWidget dayStyle = filled(0xDDDDDD, Colors.GRAY);
   public static final TextWidget monthDayStyle = filled(0xFEFEFE, 0);
   public static final TextWidget todayStyle = filled(Colors.GOLD, 0);

   private static TextWidget filled(final int background, int textColor) {
      TextWidget style = new TextWidget() {
         public void drawContent(Graphics2 g, int x, int y, int width, int height, boolean pressed,
               boolean focused) {
            g.setColor(focused ? Colors.BLUE : background);
            g.fillRect(x, y, width, height);
         }
      };
      style.enabledColor = textColor;
      return style;
   }
}
