/*
 * Writes one game build's configuration into static fields of other classes: asset paths, sound
 * naming, ten vehicles described by parallel arrays, colour palettes, picture name lists, map
 * geometry, and the list of pages the controller offers. Nothing is kept in this object, so code
 * that reads those fields sees these values only after initGameData has run. BaseCanvas.variant is
 * read but not set here; it chooses both the puzzle picture set and the page order, so it has to
 * hold its final value before the call.
 */
package com.welvitro.mobile.train;

/**
 * Adds only initGameData to ViewScaler and keeps no state of its own.
 */
public class GameSetup extends ViewScaler {
    /**
     * Each assignment replaces the whole previous value, so calling this again restores the same
     * settings rather than adding to them.
     */
    public void initGameData() {
        SplashScreen.layoutMode = 1;
        SplashScreen.uiScale = 1.2f;
        // No trailing slash; paths built later append "/name.png", giving e.g. "/game/c_park.png".
        BaseCanvas.gamePath = "/game";
        BaseCanvas.baseScale = 1.0f;
        // Prefix and extension are stored separately, and the extension keeps its leading dot.
        BaseCanvas.soundPrefix = "sound";
        BaseCanvas.soundExtension = ".ogg";
        MenuScreen2.menuPath = "/menu";
        BaseCanvas.maxAngle = 180;
        // vehicleImageNames below is this same list in the same order, and the type, size, order,
        // parts, part-id, start, end and track arrays also hold ten entries each, so they line up
        // by index; keep their lengths equal when editing.
        BaseCanvas.vehicleNames = new String[]{"tutu1", "car1", "plane1", "car3", "helicopter", "train1", "plane2", "truck", "car2", "tutu2"};
        BaseCanvas.vehicleImageNames = new String[]{"tutu1", "car1", "plane1", "car3", "helicopter", "train1", "plane2", "truck", "car2", "tutu2"};
        // "plane1" is entry 2 of vehicleNames.
        ScreenHost.defaultVehicle = "plane1";
        ScreenHost.defaultColor = Colors.rgb(129, 200, 255);
        // By index: rail for tutu1, train1 and tutu2; road for car1, car3, truck and car2; air for
        // plane1, helicopter and plane2.
        BaseCanvas.vehicleTypes = new int[]{BaseCanvas.railType, BaseCanvas.roadType, BaseCanvas.airType, BaseCanvas.roadType, BaseCanvas.airType, BaseCanvas.railType, BaseCanvas.airType, BaseCanvas.roadType, BaseCanvas.roadType, BaseCanvas.railType};
        // Size 2 for tutu1, truck, car2 and tutu2, and 3 for the other six.
        BaseCanvas.vehicleSizes = new int[]{2, 3, 3, 3, 3, 3, 3, 2, 2, 2};
        // Identity permutation of the ten vehicle indices.
        BaseCanvas.vehicleOrder = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        // One row of part names per vehicle; rows 0, 5 and 9 have three parts and the rest have
        // one, and vehiclePartIds must keep the same shape row for row.
        BaseCanvas.vehicleParts = new String[][]{
                new String[]{"tutu1", "wagon", "wagon"}
                , new String[]{"car1"}
                , new String[]{"plane1"}
                , new String[]{"car3"}
                , new String[]{"helicopter"}
                , new String[]{"train1", "train2", "train3"}
                , new String[]{"plane2"}
                , new String[]{"truck"}
                , new String[]{"car2"}
                , new String[]{"tutu2", "wagon", "wagon"}
        };
        // Ids pair with vehicleParts entry by entry: "wagon" is 3 in both row 0 and row 9, and
        // "train1", "train2" and "train3" map to 91, 92 and 93.
        BaseCanvas.vehiclePartIds = new int[][]{
                {1, 3, 3}
                , {21}
                , {31}
                , {41}
                , {51}
                , {91, 92, 93}
                , {61}
                , {71}
                , {81}
                , {2, 3, 3}
        };
        // Eight main colours; the last two are packed int literals instead of Colors.rgb calls.
        BaseCanvas.mainColors = new int[]{
                Colors.rgb(241, 219, 32)
                , Colors.rgb(195, 12, 12)
                , Colors.rgb(55, 55, 220)
                , Colors.rgb(128, 200, 255)
                , Colors.rgb(132, 196, 21)
                , Colors.rgb(255, 119, 29)
                , 16711422
                , 0
        };
        // Fifteen paint colours: white and (30, 30, 30) first, then lighter/darker pairs such as
        // (222, 82, 81) and (149, 9, 9), with (191, 142, 46) unpaired at the end.
        BaseCanvas.paintColors = new int[]{
                Colors.rgb(255, 255, 255)
                , Colors.rgb(30, 30, 30)
                , Colors.rgb(222, 82, 81)
                , Colors.rgb(149, 9, 9)
                , Colors.rgb(91, 123, 229)
                , Colors.rgb(34, 34, 197)
                , Colors.rgb(188, 129, 176)
                , Colors.rgb(123, 46, 108)
                , Colors.rgb(245, 236, 155)
                , Colors.rgb(241, 219, 32)
                , Colors.rgb(173, 217, 38)
                , Colors.rgb(100, 168, 20)
                , Colors.rgb(248, 204, 101)
                , Colors.rgb(232, 125, 8)
                , Colors.rgb(191, 142, 46)
        };
        // Six colours, several shared with the other palettes: (241, 219, 32) is mainColors[0] and
        // paintColors[9], (222, 82, 81) is paintColors[2], (191, 142, 46) is paintColors[14], and
        // (255, 119, 29) is mainColors[5].
        BaseCanvas.extraColors = new int[]{
                Colors.rgb(241, 219, 32)
                , Colors.rgb(222, 82, 81)
                , Colors.rgb(221, 212, 134)
                , Colors.rgb(191, 142, 46)
                , Colors.rgb(86, 123, 175)
                , Colors.rgb(255, 119, 29)
        };
        // Same three background names as BackgroundScreen.backgroundNames below; the two arrays are separate and
        // must be edited together to stay equal.
        PairMatchScreen.imageNames = new String[]{"bg1", "bg2", "bg3"};
        BackgroundScreen.backgroundNames = new String[]{"bg1", "bg2", "bg3"};
        // Ten pictures; FingerPaintCanvas.paintTextureNames pairs with these by index, each name plus "c", e.g.
        // "wp3" and "wp3c".
        WaterPaintScreen.waterNames = new String[]{"wp1", "wp2", "wp3", "wp4", "wp5", "wp6", "wp7", "wp8", "wp9", "wp10"};
        FingerPaintCanvas.paintTextureNames = new String[]{"wp1c", "wp2c", "wp3c", "wp4c", "wp5c", "wp6c", "wp7c", "wp8c", "wp9c", "wp10c"};
        // Variants below 5 get a five-picture subset; each name used for PuzzleScreen is one of the
        // ten in WaterPaintScreen.waterNames.
        if (BaseCanvas.variant < 5) {
            // The subset is wp1 to wp4 plus wp10, skipping wp5 to wp9.
            PuzzleScreen.puzzleImageNames = new String[]{"wp1", "wp2", "wp3", "wp4", "wp10"};
        } else {
            // The same ten names, in the same order, as WaterPaintScreen.waterNames.
            PuzzleScreen.puzzleImageNames = new String[]{"wp1", "wp2", "wp3", "wp4", "wp5", "wp6", "wp7", "wp8", "wp9", "wp10"};
        }
        // Thirteen names: all ten water pictures in order, with a background after every third one
        // (bg1 after wp3, bg2 after wp6, bg3 after wp9).
        Widget.pageNames = new String[]{"wp1", "wp2", "wp3", "bg1", "wp4", "wp5", "wp6", "bg2", "wp7", "wp8", "wp9", "bg3", "wp10"};
        // Built from gamePath, so gamePath has to be assigned first; with "/game" the first entry
        // is "/game/c_park.png". There are three entries, as many as backgroundNames.
        MenuScreen.backgrounds = new String[]{BaseCanvas.gamePath + "/c_park.png", BaseCanvas.gamePath + "/c_forest.png", BaseCanvas.gamePath + "/c_city.png"};
        // Same value as mainColors[4].
        MenuScreen.sceneColor = Colors.rgb(132,196, 21);
        // The map is 800 by 800; every start, end and track point below lies within 0..800 on both
        // axes.
        BaseCanvas.mapSize = new Point(800, 800);
        BaseCanvas.mapOffset = null;
        // One start point per vehicle index, with endPoints indexed the same way; start x values
        // range from 38 to 205 and end x values from 383 to 639.
        BaseCanvas.startPoints = new Point[]{
                new Point(123, 315)
                , new Point(132, 292)
                , new Point(190, 107)
                , new Point(134, 160)
                , new Point(138, 376)
                , new Point(129, 228)
                , new Point(205, 235)
                , new Point(38, 146)
                , new Point(126, 390)
                , new Point(111, 276)
        };
        BaseCanvas.endPoints = new Point[]{
                new Point(527,306)
                , new Point(477,294)
                , new Point(449,396)
                , new Point(544,366)
                , new Point(387,222)
                , new Point(639,312)
                , new Point(383,274)
                , new Point(623,373)
                , new Point(621,214)
                , new Point(482,201)
        };
        // Ten polylines of map points, one per index. Their lengths differ (20, 19, 13, 16, 13,
        // 14, 13, 15, 11 and 9 points), so no fixed point count holds across entries.
        BaseCanvas.trackPaths = new Point[][]{
                {
                        new Point(127,437)
                        , new Point(161,429)
                        , new Point(178,465)
                        , new Point(244,488)
                        , new Point(255,364)
                        , new Point(359,367)
                        , new Point(361,417)
                        , new Point(537,424)
                        , new Point(546,332)
                        , new Point(593,336)
                        , new Point(575,427)
                        , new Point(619,443)
                        , new Point(619,550)
                        , new Point(629,596)
                        , new Point(569,617)
                        , new Point(519,617)
                        , new Point(294,575)
                        , new Point(247,527)
                        , new Point(208,562)
                        , new Point(145,556)
                }
                , {
                        new Point(214,303)
                        , new Point(401,326)
                        , new Point(447,303)
                        , new Point(539,312)
                        , new Point(526,338)
                        , new Point(581,365)
                        , new Point(593,502)
                        , new Point(505,539)
                        , new Point(486,564)
                        , new Point(379,580)
                        , new Point(359,522)
                        , new Point(303,511)
                        , new Point(259,553)
                        , new Point(200,541)
                        , new Point(211,456)
                        , new Point(273,452)
                        , new Point(207,384)
                        , new Point(146,383)
                        , new Point(148,325)
                }
                , {
                        new Point(290,254)
                        , new Point(375,261)
                        , new Point(348,165)
                        , new Point(439,165)
                        , new Point(410,262)
                        , new Point(629,340)
                        , new Point(624,397)
                        , new Point(440,439)
                        , new Point(456,490)
                        , new Point(318,494)
                        , new Point(302,446)
                        , new Point(208,405)
                        , new Point(208,294)
                }
                , {
                        new Point(222,236)
                        , new Point(200,167)
                        , new Point(235,167)
                        , new Point(354,160)
                        , new Point(590,337)
                        , new Point(669,305)
                        , new Point(668,406)
                        , new Point(604,384)
                        , new Point(548,403)
                        , new Point(621,508)
                        , new Point(576,528)
                        , new Point(410,425)
                        , new Point(344,493)
                        , new Point(261,411)
                        , new Point(147,354)
                        , new Point(144,270)
                }
                , {
                        new Point(151,455)
                        , new Point(231,400)
                        , new Point(319,386)
                        , new Point(356,405)
                        , new Point(464,418)
                        , new Point(499,485)
                        , new Point(494,583)
                        , new Point(338,571)
                        , new Point(307,592)
                        , new Point(267,583)
                        , new Point(239,554)
                        , new Point(169,560)
                        , new Point(142,508)
                }
                , {
                        new Point(129,384)
                        , new Point(165,278)
                        , new Point(227,244)
                        , new Point(278,284)
                        , new Point(368,243)
                        , new Point(406,322)
                        , new Point(528,375)
                        , new Point(757,396)
                        , new Point(650,536)
                        , new Point(520,452)
                        , new Point(398,438)
                        , new Point(318,423)
                        , new Point(243,389)
                        , new Point(155,411)
                }
                , {
                        new Point(206,396)
                        , new Point(339,351)
                        , new Point(343,307)
                        , new Point(418,287)
                        , new Point(422,247)
                        , new Point(453,242)
                        , new Point(461,286)
                        , new Point(558,356)
                        , new Point(577,428)
                        , new Point(519,467)
                        , new Point(382,501)
                        , new Point(315,495)
                        , new Point(226,490)
                }
                , {
                        new Point(70,230)
                        , new Point(136,300)
                        , new Point(397,234)
                        , new Point(463,153)
                        , new Point(484,217)
                        , new Point(578,212)
                        , new Point(649,308)
                        , new Point(630,368)
                        , new Point(541,404)
                        , new Point(422,396)
                        , new Point(334,508)
                        , new Point(271,507)
                        , new Point(309,382)
                        , new Point(111,358)
                        , new Point(55,390)
                }
                , {
                        new Point(139,433)
                        , new Point(182,406)
                        , new Point(433,420)
                        , new Point(622,420)
                        , new Point(694,417)
                        , new Point(728,454)
                        , new Point(709,509)
                        , new Point(625,536)
                        , new Point(437,554)
                        , new Point(173,566)
                        , new Point(125,507)
                }
                , {
                        new Point(119,392)
                        , new Point(217,346)
                        , new Point(290,297)
                        , new Point(457,299)
                        , new Point(576,350)
                        , new Point(550,449)
                        , new Point(494,464)
                        , new Point(274,473)
                        , new Point(138,447)
                }
        };
        // Cleared first so a repeated call rebuilds the list instead of appending duplicates.
        AppController.pageList.removeAllElements();
        // Both branches register the same ten screens at positions 0 to 9, and only the order
        // changes; e.g. "bricks" is 9 here and 1 in the other branch, while "tracks" is 0 in both.
        if (BaseCanvas.variant < 5) {
            AppController.pageList.addElement(new Screen("tracks", MenuScreen.class, 0));
            AppController.pageList.addElement(new Screen("guess", PairMatchScreen.class, 1));
            AppController.pageList.addElement(new Screen("puzzle", PuzzleScreen.class, 2));
            AppController.pageList.addElement(new Screen("finger", FingerPaintCanvas.class, 3));
            AppController.pageList.addElement(new Screen("chalk", ChalkScreen.class, 4));
            AppController.pageList.addElement(new Screen("dots", DotsScreen.class, 5));
            AppController.pageList.addElement(new Screen("music", BackgroundScreen.class, 6));
            AppController.pageList.addElement(new Screen("scratch", Widget.class, 7));
            AppController.pageList.addElement(new Screen("paint", WaterPaintScreen.class, 8));
            AppController.pageList.addElement(new Screen("bricks", BricksGame.class, 9));
        } else {
            AppController.pageList.addElement(new Screen("tracks", MenuScreen.class, 0));
            AppController.pageList.addElement(new Screen("bricks", BricksGame.class, 1));
            AppController.pageList.addElement(new Screen("guess", PairMatchScreen.class, 2));
            AppController.pageList.addElement(new Screen("dots", DotsScreen.class, 3));
            AppController.pageList.addElement(new Screen("paint", WaterPaintScreen.class, 4));
            AppController.pageList.addElement(new Screen("music", BackgroundScreen.class, 5));
            AppController.pageList.addElement(new Screen("puzzle", PuzzleScreen.class, 6));
            AppController.pageList.addElement(new Screen("scratch", Widget.class, 7));
            AppController.pageList.addElement(new Screen("finger", FingerPaintCanvas.class, 8));
            AppController.pageList.addElement(new Screen("chalk", ChalkScreen.class, 9));
        }
        // The screens shared by both variants follow, numbered 11 to 20, so no entry uses 10.
        AppController.pageList.addElement(new Screen("maze", MazeScreen.class, 11));
        AppController.pageList.addElement(new Screen("math", MathScreen.class, 12));
        // The "cust." entries use ScratchWidget, CustomPuzzleScreen and CustomPaintItem, classes
        // other than the Widget, PuzzleScreen and WaterPaintScreen used for "scratch", "puzzle"
        // and "paint".
        AppController.pageList.addElement(new Screen("cust.scratch", ScratchWidget.class, 13));
        AppController.pageList.addElement(new Screen("cust.puzzle", CustomPuzzleScreen.class, 14));
        AppController.pageList.addElement(new Screen("cust.paint", CustomPaintItem.class, 15));
        AppController.pageList.addElement(new Screen("bricks2", BricksChallenge.class, 16));
        AppController.pageList.addElement(new Screen("reversi", ReversiCanvas.class, 17));
        AppController.pageList.addElement(new Screen("fourinarow", ConnectFourCanvas.class, 18));
        AppController.pageList.addElement(new Screen("tictactoe", TicTacToeCanvas.class, 19));
        AppController.pageList.addElement(new Screen("slidepuzzle", SlidePuzzleScreen.class, 20));
    }


}
