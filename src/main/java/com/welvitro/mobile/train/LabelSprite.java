package com.welvitro.mobile.train;

/**
 * A TextLabel as the target of tweens: type 2 is the label's position (x, y), type 4 the scale and
 * type 7 the alpha kept in state, which also holds the size the label is given.
 */
public class LabelSprite implements SampleAccessor {
   public static class State {
      public float alpha;
      public float width;
      public float height;
      public float scale;
   }

   public final State state = new State();
   private final TextLabel label;

   public LabelSprite(TextLabel label) {
      this.label = label;
   }

   public int sample(Object target, int type, float[] values) {
      switch (type) {
      case 2:
         values[0] = label.layoutX;
         values[1] = label.layoutY;
         return 2;
      case 4:
         values[0] = state.scale;
         return 1;
      case 7:
         values[0] = state.alpha;
         return 1;
      }
      return 0;
   }

   public void assign(Object target, int type, float[] values) {
      switch (type) {
      case 2:
         label.layoutX = (int) values[0];
         label.layoutY = (int) values[1];
         break;
      case 4:
         state.scale = values[0];
         break;
      case 7:
         state.alpha = values[0];
         break;
      }
   }
}
