/*
 * Menu tile for a MenuScreen2 that turns a hold into an action and paints itself as a thumbnail
 * card or a next-page arrow. Tags in the item's string in AppController.titles decide whether it
 * is enabled, whether a hold first tries an ad, and which badge sits under the title. It shares
 * state with its menu: lastTime debounces opens across its buttons, lastSizeKey skips repeated
 * paints, and the page, thumbnail, wallpaper and overlay fields drive paging and drawing.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuButton2 extends LayoutItem {

    private final MenuScreen2 menu;

    /**
     * Only the title tags change enabled here: with adTag it follows Init.hasAds, with paidTag it
     * is cleared; with no title or neither tag it keeps the value the LayoutItem constructor gave
     * it.
     */
    public MenuButton2(MenuScreen2 menu, int x, int y, String text, int width, int height, int color) {
        super(x, y, text, width, height, color);
        this.menu = menu;
        String str = (String) AppController.titles.get(text);

        if (str != null && str.indexOf(BaseCanvas.adTag)>-1) {
            if (Init.hasAds) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        // Checked after the adTag test, so an item carrying both tags ends up disabled even when
        // ads are on.
        if (str != null && str.indexOf(BaseCanvas.paidTag) > -1) {
                enabled = false;
        }
    }


    /**
     * Returns false only for an adTag item when ads are on, the app is not the paid version, there
     * is no internet and themedMode is off; every other path returns true, even ones that do
     * nothing.
     */
    @Override
    public boolean onPointerHold(int pressX, int pressY) {

        // Key for ads and reporting: the label upper-cased with spaces replaced, e.g. "word list"
        // becomes "WORD_LIST".
        String value = text.toUpperCase().replace(' ', '_');

        String str = (String) AppController.titles.get(text);
        if (str != null && str.indexOf(BaseCanvas.adTag)>-1) {

            if (Init.hasAds) {
                if (!SplashScreen.paidVersion) {
                    if (TFile.hasInternet(null) || BaseCanvas.themedMode) {
                        // The ad order is read from Settings once and cached in Init.hasAdsOrder;
                        // a missing value or one shorter than three characters is replaced by
                        // "0123".
                        if (Init.hasAdsOrder == null) {
                            Init.hasAdsOrder = (String) Settings.instance.get("adorder");
                        }
                        if (Init.hasAdsOrder == null || Init.hasAdsOrder.length()<3) {
                            Init.hasAdsOrder = "0123";
                        }
                        // Try the ad types in the configured order until one is shown
                        for (int i = 0; i<Init.hasAdsOrder.length(); i++) {
                            char c = Init.hasAdsOrder.charAt(i);
                            // Each character is one ad type given as a decimal digit, so "0123"
                            // tries types 0, 1, 2 and 3; a character that is not a digit makes
                            // Integer.valueOf throw NumberFormatException.
                            int h = Integer.valueOf("" + c).intValue();

                            // The first type the menu reports as shown ends the loop; if none is
                            // shown the open below still goes ahead.
                            if (menu.showAdOfType(value, h)) {
                                break;
                            }

                        }
                    } else {
                        // Offline and not themed: a notice keyed "ads-tag" is shown through
                        // showInfoOnce and the item is not opened.
                        AppController.showInfoOnce("ads-tag", "", "back.png", false, new TrialNoticeScreen(this));

                        return false;
                    }
                }

                // Opens within 2000 ms of the menu's lastTime are dropped; with lastTime 10000 a
                // hold at 11500 is ignored, one at 12100 proceeds and sets lastTime to 12100.
                if (TFile.nanoTimeMs() - menu.lastTime > 2000) {
                    menu.lastTime = TFile.nanoTimeMs();
                    // The open count is read back, a missing entry counting as zero, and stored
                    // incremented by one.
                    Integer curCount = (Integer) Settings.instance.get(Settings.openCountKey);
                    if (curCount == null) { 
                        curCount = new Integer(0);
                    }
                    Settings.instance.put(Settings.openCountKey, new Integer(curCount.intValue() + 1));
                    // The open is handed to BaseCanvas.post as a MenuAction wrapping a synthetic
                    // Button whose two strings are "goto_" plus the label.
                    BaseCanvas.post(new MenuAction(menu, new Button("goto_" + text, "goto_" + text, null), 1));
                }

            }
            return true;
        } else {
            // For items without adTag, each hold is reported through TFile.send with the key in
            // value and two fixed false flags, before paging or opening.
            if (Init.hasAds) {
                String url = "http://ads.example/AdServer?";
                TFile.send(url, new String [] {"game", value, "pas", "false", "las", "false"});

            }
            // Labels starting with "nextPage" cycle the page with no debounce or open count; with
            // pageCount 3 it goes 0, 1, 2, 0.
            if (text.startsWith("nextPage")) {
                menu.currentPage++;
                if (menu.currentPage >= menu.pageCount) {
                    menu.currentPage = 0;
                }
            } else {
                if (TFile.nanoTimeMs() - menu.lastTime > 2000) {
                    menu.lastTime = TFile.nanoTimeMs();
                    Integer curCount = (Integer) Settings.instance.get(Settings.openCountKey);
                    if (curCount == null) { 
                        curCount = new Integer(0);
                    }
                    Settings.instance.put(Settings.openCountKey, new Integer(curCount.intValue() + 1));
                    BaseCanvas.post(new MenuAction(menu, new Button("goto_" + text, "goto_" + text, null), 1));

                }

            }

            return true;
        }
    }

    /**
     * Draws text centered on x at top y with a one-pixel outline: four black copies offset
     * diagonally, then near-white on top. The clip is set to a button-sized box centered on x and
     * left that way; font and color are restored.
     */
    public void drawShadowedText(Graphics2 g, Font f, String text, int x, int y) {
        Font oldFont = g.getFont();
        int oldColor = g.getColor();

        g.setClip(x - width/2, y, width, height);
        g.setFont(f);
        g.setColor(0);
        g.drawString(text, x - 1, y - 1, Graphics.TOP|Graphics.HCENTER);
        g.drawString(text, x + 1, y + 1, Graphics.TOP|Graphics.HCENTER);
        g.drawString(text, x - 1, y + 1, Graphics.TOP|Graphics.HCENTER);
        g.drawString(text, x + 1, y - 1, Graphics.TOP|Graphics.HCENTER);

        g.setColor(0xfefefe);
        g.drawString(text, x, y, Graphics.TOP|Graphics.HCENTER);

        g.setFont(oldFont);
        g.setColor(oldColor);
    }

    /**
     * Same outline drawing as drawShadowedText, with the outline and fill colors supplied by the
     * caller.
     */
    public void drawColoredText(Graphics2 g, Font f, String text, int x, int y, int color, int shadowColor) {
        Font oldFont = g.getFont();
        int oldColor = g.getColor();

        g.setClip(x - width/2, y, width, height);

        g.setFont(f);
        g.setColor(shadowColor);
        g.drawString(text, x - 1, y - 1, Graphics.TOP|Graphics.HCENTER);
        g.drawString(text, x + 1, y + 1, Graphics.TOP|Graphics.HCENTER);
        g.drawString(text, x - 1, y + 1, Graphics.TOP|Graphics.HCENTER);
        g.drawString(text, x + 1, y - 1, Graphics.TOP|Graphics.HCENTER);

        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP|Graphics.HCENTER);

        g.setFont(oldFont);
        g.setColor(oldColor);
    }

    @Override
    public void paint(Graphics2 g) {

        // Each button is painted only once per position and size;
        // lastSizeKey collects the keys that have already been painted.
        String key = text + ":" + this.x + ":" + this.y + ":" + width + ":" + height + ";";
        // A tile labelled "play" at 10,20 sized 100 by 80 gives "play:10:20:100:80;"; the test is
        // a substring search and this method only appends.
        if (menu.lastSizeKey.indexOf(key) > -1) {
            return;
        }
        menu.lastSizeKey += key;

        g.setFont(menu.itemFont);

        g.setClip(this.x, this.y, width, height);
        // The arrow is painted three times: black offset by one pixel, a near-white body, then a
        // green one inset by insetX and insetY. For a 120 by 90 tile the shaft spans x+12 to x+50
        // at y+30, height 30, and the head's base is at x+50 from y+8 to y+82 with its tip at
        // x+110, y+45.
        if (text.startsWith("nextPage")) {
            int mainColor = Colors.rgb(112, 176, 1);

            int xOffset = width / 3;
            int thickness = width / 4;

            int arrowHeight = width / 10;
            int shaftEnd = width - xOffset - thickness;
            int insetX = width / 20;

            int bannerY = height / 3;
            int arrowWidth = height / 4;
            int insetY = height / 20;

                g.setColor(0);
                g.fillRect(this.x + arrowHeight-1, this.y + bannerY-1, shaftEnd-arrowHeight+2, bannerY+2);
                g.fillTriangle(this.x + shaftEnd-1, this.y + bannerY-arrowWidth+1, this.x + shaftEnd-1, this.y + bannerY*2+arrowWidth+1, this.x + shaftEnd + thickness * 2+1, this.y + height/2+1);

                g.setColor(0xfefefe);
                g.fillRect(this.x + arrowHeight, this.y + bannerY, shaftEnd-arrowHeight, bannerY);
                g.fillTriangle(this.x + shaftEnd, this.y + bannerY-arrowWidth, this.x + shaftEnd, this.y + bannerY*2+arrowWidth, this.x + shaftEnd + thickness * 2, this.y + height/2);

                g.setColor(mainColor);
                g.fillRect(this.x + arrowHeight + insetX, this.y + bannerY + insetY, shaftEnd-arrowHeight, bannerY-insetY*2);
                g.fillTriangle(this.x + shaftEnd + insetX, this.y + bannerY-arrowWidth+ insetY*2, this.x + shaftEnd + insetX, this.y + bannerY*2+arrowWidth-insetY*2, this.x + shaftEnd + thickness * 2 - insetX, this.y + height/2);


        } else {
            // The thumbnail is found by the label's position in itemNames; a listed item without
            // one gets a fill in color 255, an unlisted one gets nothing.
            int index = menu.itemNames.indexOf(text);
            if (index > -1) {
                if (menu.thumbnails[index] != null) {
                    g.drawImage(menu.thumbnails[index], this.x + width / 2, this.y + height / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.setColor(255);
                    g.fillRect(x, y, width, height);
               }


            }

            int fontHeight = g.getFont().getHeight();
            // A disabled tile takes the full height for its title strip, so the wallpaper or white
            // fill covers the thumbnail.
            if (!enabled) {
                fontHeight = height;
            }

            g.setClip(x +2, y + 2, width - 2, fontHeight);

            if (menu.overlayImage == null) {
                // Tile the background image over the title area
                for(int tileY = this.y; tileY<this.y + fontHeight; tileY += menu.wallpaper.getHeight()) {
                    // x starts at 0 rather than the tile's x, so the tile pattern is anchored to the
                    // screen origin and the clip keeps only this strip.
                    for (int tileX = 0; tileX<x + width; tileX+=menu.wallpaper.getWidth()) {
                        g.drawImage(menu.wallpaper, tileX, tileY, Graphics.LEFT | Graphics.TOP);
                    }
                }
            } else {
                g.setColor(0xfefefe);
                g.fillRect(x + 2, y + 2, width - 2, fontHeight);
            }
            g.setClip(x, y, width, height);

            String tileText = null;
            if (menu.overlayImage == null) {

                // In themedMode, labels starting with "tracks" share menu.tracks plus " 123" for a
                // trailing 1 or " Abc" for a trailing 2; others use "menu." + label.
                if (BaseCanvas.themedMode) {
                    if (text.startsWith("tracks")) {
                        tileText = Strings.resources.get("menu.tracks");
                        if (text.endsWith("1")) {
                            tileText += " 123";
                        } else if (text.endsWith("2")) {
                            tileText += " Abc";
                        }
                    } else {
                        tileText = Strings.resources.get("menu." + text);
                    }
                } else {
                    tileText = Strings.resources.get("menu." + text);
                }

                drawShadowedText(g, g.getFont(), tileText, this.x + width / 2, this.y);

                String str = (String) AppController.titles.get(text);
                // Only one badge is drawn, at the bottom: sampleTag wins over adTag, which wins
                // over paidTag; the adTag badge is skipped in the paid version.
                if (str != null && str.indexOf(BaseCanvas.sampleTag) > -1) {
                    g.setFont(FontPresets.SYSTEM_BOLD_MEDIUM);
                    tileText = Strings.resources.get("menu.wordsample");
                    drawShadowedText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight());
                } else if (str != null && str.indexOf(BaseCanvas.adTag) > -1 && !SplashScreen.paidVersion) {
                    if (Init.hasAds) {
                        g.setClip(x, y, width, height);
                        g.setFont(FontPresets.SYSTEM_PLAIN_MEDIUM);
                        tileText = "";
                        Long l = (Long) AppController.cache.get(text);
                        // Offer the ad again once five minutes have passed
                        if (l == null || l + 1*60*5 * 1000 < System.currentTimeMillis()) {
                            tileText = "Watch Ad";
                            int w = g.getFont().stringWidth("Watch Ad");
                            int h = g.getFont().getHeight();
                            g.setColor(0xfefefe);
                            // The white box matches the width of "Watch Ad"; while hidden,
                            // tileText stays empty and the call below draws nothing visible.
                            g.fillRect(x + width / 2 - w / 2 - 1, y + height - g.getFont().getHeight(), w, h);
                        }
                        drawColoredText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight(), 0xff0000, 0xffcccc);


                    } else {
                        g.setFont(FontPresets.SYSTEM_BOLD_MEDIUM);
                        tileText = Strings.resources.get("menu.wordpaidonly");
                        drawShadowedText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight());
                    }
                } else if (str != null && str.indexOf(BaseCanvas.paidTag) > -1) {
                    // Paid-only items are marked only in the free version; otherwise they get no
                    // badge.
                    if (BaseCanvas.freeVersion) {
                         g.setClip(x, y, width, height);
                         g.setFont(FontPresets.SYSTEM_BOLD_MEDIUM);
                         tileText = Strings.resources.get("menu.wordpaidonly");
                         drawShadowedText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight());
                    }
                }
            } else {
                // With an overlay, text is drawn black with an outline that is near-white below
                // 300 dpi and gold at 300 or more; the first assignment is always overwritten.
                int overlayColor = 0xffffff;
                if (TFile.getMetrics().densityDpi < 300) {
                    overlayColor = 0xfefefe;
                } else {
                    overlayColor = Colors.rgb(212, 175, 55);
                }
                drawColoredText(g, g.getFont(), Strings.resources.get("menu." + text), this.x + width / 2, this.y, 0, overlayColor);

                String str = (String) AppController.titles.get(text);
                // Same badge order as the plain branch, drawn black on the overlay outline color;
                // here the adTag badge does not depend on the paid version.
                if (str != null && str.indexOf(BaseCanvas.sampleTag) > -1) {
                    g.setFont(FontPresets.SYSTEM_BOLD_MEDIUM);
                    tileText = Strings.resources.get("menu.wordsample");
                    drawColoredText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight(), 0, overlayColor);
                } else if (str != null && str.indexOf(BaseCanvas.adTag) > -1) {

                    if (Init.hasAds) {
                        g.setClip(x, y, width, height);
                        g.setFont(FontPresets.SYSTEM_PLAIN_MEDIUM);
                        tileText = "";
                        Long l = (Long) AppController.cache.get(text);
                        // Offer the ad again once five minutes have passed
                        if (l == null || l + 1*60*5 * 1000 < System.currentTimeMillis()) {
                            tileText = "Watch Ad";
                            int w = g.getFont().stringWidth("Watch Ad");
                            int h = g.getFont().getHeight();
                            g.setColor(0xfefefe);
                            g.fillRect(x + width / 2 - w / 2 - 1, y + height - g.getFont().getHeight(), w, h);
                        }
                        drawColoredText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight(), 0xff0000, overlayColor);

                    } else {
                        g.setFont(FontPresets.SYSTEM_BOLD_MEDIUM);
                        tileText = Strings.resources.get("menu.wordpaidonly");
                        drawColoredText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight(), 0, overlayColor);
                    }
                } else if (str != null && str.indexOf(BaseCanvas.paidTag) > -1) {
                    if (BaseCanvas.freeVersion) {
                         g.setClip(x, y, width, height);
                        g.setFont(FontPresets.SYSTEM_BOLD_MEDIUM);
                        tileText = Strings.resources.get("menu.wordpaidonly");
                         drawColoredText(g, g.getFont(), tileText, this.x + width / 2, this.y + height - g.getFont().getHeight(), 0, overlayColor);
                    }
                }

            }

            // The clip is one pixel larger because drawRect covers width + 1 by height + 1 pixels,
            // so the right and bottom edges would otherwise be cut.
            g.setClip(x, y, width + 1, height + 1);
            // A two-pixel frame: near-white outside with black inside, or near-white on both rings
            // when an overlay is used.
            if (menu.overlayImage == null) {
                g.setColor(0xfefefe);
                g.drawRect(x, y, width, height);
                g.setColor(0);
                g.drawRect(x + 1, y + 1, width - 2, height - 2);
            } else {
                
                g.setColor(0xfefefe);
                g.drawRect(x, y, width, height);
                g.setColor(0xfefefe);
                g.drawRect(x + 1, y + 1, width - 2, height - 2);
            }
            if (menu.overlayImage != null) {
                // The overlay is drawn after the frame, so it sits on y.
                g.drawImage(menu.overlayImage, this.x, this.y, Graphics.LEFT | Graphics.TOP);
            }




            // The clip is widened by a pixel on each side so the outer rectangle's right and
            // bottom edges show; each ring is one pixel further in and darker than the last.
            if (BaseCanvas.themedMode) {
                // Four-step beveled frame
                g.setClip(x-1, y-1, width + 2, height + 2);

                g.setColor(Colors.rgb(215, 194, 163));
                g.drawRect(x, y, width, height);

                g.setColor(Colors.rgb(168, 147, 118));
                g.drawRect(x + 1, y + 1, width - 2, height - 2);

                g.setColor(Colors.rgb(122, 107, 78));
                g.drawRect(x + 2, y + 2, width - 4, height - 4);

                g.setColor(Colors.rgb(94, 79, 56));
                g.drawRect(x + 3, y + 3, width - 6, height - 6);
            }
        }
    }
}
