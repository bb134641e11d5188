/*
 * Shows a full-screen menu with one button per page enumerated by AppController, laid out on a
 * grid whose shape follows the item count and the screen orientation. initItems builds the names
 * and buttons, computeGrid derives cell size, gaps and origin from the screen, and layoutItems and
 * loadImages both use it, so thumbnails match the button cells. onLoad loads the wallpaper,
 * thumbnails and overlay and starts the animation thread; onUnload stops it and frees those images
 * and the buttons. showAdOfType handles ad display for four ad networks through TFile.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen2 extends BaseCanvas {
   /**
    * Static paths shared by every instance: thumbnails come from menuPath, and the wallpaper and
    * the optional overlay come from gamePath.
    */
   public static String menuPath = "/menu";
   public static String backgroundFileName = "wood.jpg";
   public static String overlayFileName = null;
   private Thread pageThread = null;
   Command3 repaintTask = new Command3("repaint()");
   Font itemFont;
   Image[] thumbnails;
   Image backgroundImage;
   Vector itemNames;
   BoundsRect[] menuCells;
   int pageCols;
   int pageRows;
   int pageCount;
   int currentPage;
   long lastTime;
   Image overlayImage;
   /**
    * Screen size at the last wallpaper draw, in the form BWP:width:height;, or empty to force a
    * redraw.
    */
   String lastSizeKey;

   public MenuScreen2() {
      this.itemFont = FontPresets.SYSTEM_PLAIN_LARGE;
      this.thumbnails = null;
      this.backgroundImage = null;
      this.itemNames = new Vector();
      this.menuCells = null;
      this.pageCols = 3;
      this.pageRows = 5;
      this.pageCount = 1;
      this.currentPage = 0;
      this.lastTime = 0L;
      this.overlayImage = null;
      this.lastSizeKey = "";
      this.setName("menu");
      this.initItems();
   }

   @Override
   protected void paintBackground(Graphics2 graphics) {
      graphics.setBounds(new BoundsRect(0, 0, this.getWidth(), this.getHeight()));
      graphics.setClip(0, 0, this.getWidth(), this.getHeight());
      if (this.wallpaper != null) {
         String sizeKey = "BWP:" + this.getWidth() + ":" + this.getHeight() + ";";
         // The wallpaper is drawn again only after the screen size changed
         if (!this.lastSizeKey.startsWith(sizeKey)) {
            graphics.drawImage(this.wallpaper, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            this.lastSizeKey = sizeKey;
         }
      }

   }

   public void initItems() {
      // Smaller screens, under 6 inches or under 240 dpi, use the medium font instead of the large
      // one.
      if (TFile.getMetrics().inches < 6 || TFile.getMetrics().densityDpi < 240) {
         this.itemFont = FontPresets.SYSTEM_PLAIN_MEDIUM;
      }

      this.titleVisible = false;
      this.commands.addElement(this.repaintTask);
      this.headerVisible = false;
      this.footerVisible = false;
      this.scrollVisible = false;
      this.leftCommandVisible = false;
      this.rightCommandVisible = false;
      Enumeration pages = AppController.enumeratePages();
      int index = 0;

      while (pages.hasMoreElements()) {
         ++index;
         Screen page = (Screen)pages.nextElement();
         this.itemNames.addElement(page.name);
         // With more than one page, each time index reaches a multiple of the page size a nextPage
         // button takes that cell and index skips ahead, so the page item lands on the next page;
         // with pageCount 1, as the constructor sets it, no nextPage button is added.
         if (this.pageCount > 1 && index > 0 && index % (this.pageCols * this.pageRows) == 0) {
            this.buttons.addElement(new MenuButton2(this, 0, 0, "nextPage" + index, 0, 0, index - 1));
            ++index;
         }

         this.buttons.addElement(new MenuButton2(this, 0, 0, page.name, 0, 0, index - 1));
      }

      if (this.pageCount > 1) {
         this.buttons.addElement(new MenuButton2(this, 0, 0, "nextPage" + index, 0, 0, index - 1));
      }

      // The grid is sized from the item count per page: 7 items give 2 columns by 4 rows, 13 give
      // 3 by 5, and above 24 the constructor's 3 by 5 remains.
      int itemsPerPage = this.itemNames.size();
      if (this.pageCount > 1) {
         itemsPerPage = itemsPerPage / this.pageCount + 1;
      }

      if (itemsPerPage <= 4) {
         this.pageCols = 2;
         this.pageRows = 2;
      } else if (itemsPerPage <= 6) {
         this.pageCols = 2;
         this.pageRows = 3;
      } else if (itemsPerPage <= 8) {
         this.pageCols = 2;
         this.pageRows = 4;
      } else if (itemsPerPage <= 10) {
         this.pageCols = 2;
         this.pageRows = 5;
      } else if (itemsPerPage <= 12) {
         this.pageCols = 3;
         this.pageRows = 4;
      } else if (itemsPerPage <= 15) {
         this.pageCols = 3;
         this.pageRows = 5;
      } else if (itemsPerPage <= 18) {
         this.pageCols = 3;
         this.pageRows = 6;
      } else if (itemsPerPage <= 20) {
         this.pageCols = 4;
         this.pageRows = 5;
      } else if (itemsPerPage <= 24) {
         this.pageCols = 4;
         this.pageRows = 6;
      }

   }

   @Override
   protected boolean onPointerPressed(int x, int y) {
      return super.onPointerPressed(x, y);
   }

   @Override
   public void layoutItems() {
      // computeGrid gives the page's rows and columns, the cell size, the gaps and the origin.
      LayoutState grid = this.computeGrid();

      // Every button starts off-screen; only the visible ones are placed below
      for (int i = 0; i < this.buttons.size(); ++i) {
         MenuButton2 button = (MenuButton2)this.buttons.elementAt(i);
         button.x = -2000;
         button.y = -2000;
         button.width = 10;
         button.height = 10;
      }

      // More than eight items use the paged grid; eight or fewer use two centered rows inside a
      // square.
      if (this.itemNames.size() > 8) {
         // buttonIndex starts at the first button of currentPage and advances one per cell,
         // including cells past the end of the button list.
         int buttonIndex = this.currentPage * (grid.rows * grid.columns);

         for (int row = 0; row < grid.rows; ++row) {
            for (int col = 0; col < grid.columns; ++col) {
               if (buttonIndex < this.buttons.size()) {
                  MenuButton2 button = (MenuButton2)this.buttons.elementAt(buttonIndex);
                  // A nextPage button goes to the bottom right cell, whatever its position within
                  // the page.
                  if (button.text.startsWith("nextPage")) {
                     button.x = grid.originX + (grid.columns - 1) * grid.width + (grid.columns - 1) * grid.offsetX;
                     button.y = grid.originY + (grid.rows - 1) * grid.height + (grid.rows - 1) * grid.offsetY;
                  } else {
                     button.x = grid.originX + grid.width * col + grid.offsetX * col;
                     button.y = grid.originY + grid.height * row + grid.offsetY * row;
                  }

                  button.width = grid.width;
                  button.height = grid.height;
               }

               ++buttonIndex;
            }
         }
      } else {
         // Example for 5 items on a 480 by 800 screen: side 480, margin 12, topCount 3, cells 160
         // by 240, top 160; the top row sits at x 12, 172 and 332 with y 172 and size 136 by 216.
         int side = Math.min(this.getWidth(), this.getHeight());
         int margin = side / 40;
         // The top row takes the larger half of the items, so an odd count puts the extra item on
         // top.
         int topCount = this.itemNames.size() / 2 + this.itemNames.size() % 2;
         int cellWidth = side / topCount;
         int cellHeight = side / 2;
         int left = (this.getWidth() - side) / 2;
         int top = (this.getHeight() - side) / 2;
         int cellX = left;

         MenuButton2 button;
         for (int i = 0; i < topCount; ++i) {
            button = (MenuButton2)this.buttons.elementAt(i);
            button.x = cellX + margin;
            button.y = top + margin;
            button.width = cellWidth - margin * 2;
            button.height = cellHeight - margin * 2;
            cellX += cellWidth;
         }

         // The bottom row is shifted right by half a cell per missing item, centering it under the
         // top row; in the example above bottomX is 80, giving x 92 and 252 at y 412.
         int bottomX = (topCount - this.itemNames.size() / 2) * cellWidth / 2 + left;

         // topCount is reused as the running button index for the bottom row, so these buttons
         // follow the top row's in list order.
         for (int bottomY = top + cellHeight; topCount < this.itemNames.size(); ++topCount) {
            button = (MenuButton2)this.buttons.elementAt(topCount);
            button.x = bottomX + margin;
            button.y = bottomY + margin;
            button.width = cellWidth - margin * 2;
            button.height = cellHeight - margin * 2;
            bottomX += cellWidth;
         }
      }
   }

   @Override
   public void onSizeChanged(int width, int height) {
      this.setWidth(width);
      this.setHeight(height);
      // Clearing the key makes paintBackground draw the wallpaper again at the next paint.
      this.lastSizeKey = "";
   }

   /**
    * Networks 0 to 2 ask TFile whether to show, and only on yes record an impression and send the
    * ad order request, whose reply goes to Init.hasAdsOrder and Settings; the ad is loaded either
    * way and load errors are printed. Network 3 always records a local impression and sends the
    * order request, returning true even if that throws. Any other value does nothing and returns
    * true.
    */
   public boolean showAdOfType(String game, int adNetwork) {
      boolean showAd = true;
      if (adNetwork == 0) {
         showAd = TFile.showAd();
         if (showAd) {
            if (InitFree.tracker != null && this.getName() != null) {
               InitFree.tracker.setAdImpression("admob");
            }

            Init.hasAdsOrder = TFile.send("http://adserver.example/AdServer?", new String[]{"game", game, "pas", "true", "las", "false"});
            // The server reply is kept in Settings.instance under adorder.
            Settings.instance.put("adorder", Init.hasAdsOrder);

            try {
               TFile.loadAd();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         } else {
            try {
               TFile.loadAd();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      } else if (adNetwork == 1) {
         showAd = TFile.showAd2();
         if (showAd) {
            if (InitFree.tracker != null && this.getName() != null) {
               InitFree.tracker.setAdImpression("mopub");
            }

            Init.hasAdsOrder = TFile.send("http://adserver.example/AdServer?", new String[]{"game", game, "mopub", "true", "las", "false"});
            Settings.instance.put("adorder", Init.hasAdsOrder);

            try {
               TFile.loadAd2();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         } else {
            try {
               TFile.loadAd2();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      } else if (adNetwork == 2) {
         showAd = TFile.showAd3();
         if (showAd) {
            if (InitFree.tracker != null && this.getName() != null) {
               InitFree.tracker.setAdImpression("leadbolt");
            }

            Init.hasAdsOrder = TFile.send("http://adserver.example/AdServer?", new String[]{"game", game, "leadbolt", "true", "las", "false"});
            Settings.instance.put("adorder", Init.hasAdsOrder);

            try {
               TFile.loadAd3();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         } else {
            try {
               TFile.loadAd3();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      } else if (adNetwork == 3) {
         if (InitFree.tracker != null && this.getName() != null) {
            InitFree.tracker.setAdImpression("local");
         }

         try {
            Init.hasAdsOrder = TFile.send("http://adserver.example/AdServer?", new String[]{"game", game, "pas", "false", "las", "true"});
            Settings.instance.put("adorder", Init.hasAdsOrder);
            showAd = true;
         } catch (Exception ex) {
            ex.printStackTrace();
            showAd = true;
         }
      }

      return showAd;
   }

   @Override
   public void onUnload() {
      super.onUnload();
      this.stopAnimation();
      // releaseImages expects loadImages to have run, since it reads thumbnails.length.
      this.releaseImages();
      if (this.backgroundImage != null) {
         try {
            releaseImage(this.backgroundImage);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      if (this.wallpaper != null) {
         try {
            BaseCanvas.releaseImage(this.wallpaper);
         } catch (Exception ex) {
            this.log("BS " + ex);
         } finally {
            // Clearing wallpaper even on failure lets the next onLoad load it afresh.
            this.wallpaper = null;
         }
      }

      this.buttons.removeAllElements();
   }

   /**
    * Example for a 480 by 800 portrait screen under 6 inches with 2 columns and 4 rows: cells 432
    * / 2 = 216 and 720 / 4 = 180, one pixel less gives 215 by 179, gapX is (480 - 430) / 3 = 16
    * and originX is (480 - 446) / 2 = 17.
    */
   public LayoutState computeGrid() {
      LayoutState grid = new LayoutState(this);
      // Landscape swaps the page's columns and rows, so a 2 by 4 portrait grid becomes 4 columns
      // by 2 rows.
      if (this.getWidth() > this.getHeight()) {
         grid.rows = this.pageCols;
         grid.columns = this.pageRows;
      } else {
         grid.rows = this.pageRows;
         grid.columns = this.pageCols;
      }

      int cellWidth;
      int cellHeight;
      // Screens over 6 inches give cells 19/20 of the screen, others 18/20 and one pixel less per
      // cell; either way the leftover space is split into columns + 1 gaps and the block of cells
      // and inner gaps is centered.
      if (TFile.getMetrics().inches > 6) {
         cellWidth = this.getWidth() * 19 / 20 / grid.columns;
         cellHeight = this.getHeight() * 19 / 20 / grid.rows;
         grid.width = cellWidth;
         grid.height = cellHeight;
         int cellsWidth = grid.width * grid.columns;
         int cellsHeight = grid.height * grid.rows;
         int gapX = (this.getWidth() - cellsWidth) / (grid.columns + 1);
         int gapY = (this.getHeight() - cellsHeight) / (grid.rows + 1);
         grid.offsetX = gapX;
         grid.offsetY = gapY;
         grid.originX = (this.getWidth() - (cellsWidth + (grid.columns - 1) * grid.offsetX)) / 2;
         grid.originY = (this.getHeight() - (cellsHeight + (grid.rows - 1) * grid.offsetY)) / 2;
      } else {
         cellWidth = this.getWidth() * 18 / 20 / grid.columns;
         cellHeight = this.getHeight() * 18 / 20 / grid.rows;
         grid.width = cellWidth - 1;
         grid.height = cellHeight - 1;
         int cellsWidth = grid.width * grid.columns;
         int cellsHeight = grid.height * grid.rows;
         int gapX = (this.getWidth() - cellsWidth) / (grid.columns + 1);
         int gapY = (this.getHeight() - cellsHeight) / (grid.rows + 1);
         grid.offsetX = gapX;
         grid.offsetY = gapY;
         grid.originX = (this.getWidth() - (cellsWidth + (grid.columns - 1) * grid.offsetX)) / 2;
         grid.originY = (this.getHeight() - (cellsHeight + (grid.rows - 1) * grid.offsetY)) / 2;
      }

      return grid;
   }

   public void loadImages() {
      LayoutState grid = this.computeGrid();
      this.thumbnails = new Image[this.itemNames.size()];

      int size;
      String name;
      for (int i = 0; i < this.thumbnails.length; ++i) {
         this.thumbnails[i] = null;

         // Each item loads on its own; a failure leaves its entry null and the loop goes on.
         try {
            // Thumbnails are requested square, at the larger cell side, through the sizedPath
            // prefix.
            size = Math.max(grid.width, grid.height);
            name = (String)this.itemNames.elementAt(i);
            // The item named free is read from gamePath, every other one from
            // menuPath/<name>.jpg.
            if ("free".equals(name)) {
               this.thumbnails[i] = this.loadImage(sizedPath(size, size) + gamePath + "/free.jpg");
            } else {
               this.thumbnails[i] = this.loadImage(sizedPath(size, size) + menuPath + "/" + name + ".jpg");
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      // The overlay is loaded only when a file name has been set on the static field.
      if (overlayFileName != null) {
         size = Math.max(grid.width, grid.height);

         try {
            this.overlayImage = this.loadImage(sizedPath(size, size) + gamePath + "/" + overlayFileName);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   }

   public void releaseImages() {
      for (int i = 0; i < this.thumbnails.length; ++i) {
         try {
            if (this.thumbnails[i] != null) {
               releaseImage(this.thumbnails[i]);
               this.thumbnails[i] = null;
            }
         } catch (Exception ex) {
         }
      }

      this.thumbnails = null;
      if (this.overlayImage != null) {
         releaseImage(this.overlayImage);
         this.overlayImage = null;
      }

   }

   @Override
   public void onLoad() {
      super.onLoad();
      // The wallpaper is loaded only while it is null, which onUnload restores; failures are
      // logged and leave it null, so paintBackground skips it.
      if (this.wallpaper == null) {
         try {
            this.wallpaper = this.loadImage(basePath() + gamePath + "/" + backgroundFileName);
         } catch (Exception ex) {
            this.log("BS " + ex);
         }
      }

      this.loadImages();
      this.startAnimation();
   }

   @Override
   public void stopAnimation() {
      this.running = false;
   }

   @Override
   public void start() {
   }

   @Override
   public void startAnimation() {
      this.running = true;
      // A new thread is started on every call, at maximum priority.
      this.pageThread = new AnimationThread(this);
      this.pageThread.setPriority(Thread.MAX_PRIORITY);
      this.pageThread.start();
   }
}
