package com.welvitro.mobile.train;

/**
 * The on-screen keyboard: it shows one of its panels at a time, the first one to begin with.
 */
public class Item {
   private final int width;
   private final int height;
   private final Panel[] panels;
   private final Context context;
   Panel panel;
   /** When the keyboard was last drawn (TFile.nanoTimeMs); DelayedRefresh reads it. */
   public long lastRepaintMs;

   public Item(int width, int height, Panel[] panels, Context context) {
      this.width = width;
      this.height = height;
      this.panels = panels;
      this.context = context;
      this.panel = panels[0];
   }

   public void setPanel(Panel panel) {
      this.panel = panel;
   }
}
