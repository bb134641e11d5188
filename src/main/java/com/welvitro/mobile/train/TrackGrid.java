package com.welvitro.mobile.train;

/**
 * The vehicles' tracks (BaseCanvas.trackPaths, laid out on a map of mapSize shifted by mapOffset)
 * scaled to a page of width by height.
 */
class TrackGrid {
    int width, height;
    Point[][] paths = new Point[0][];

    void rebuild() {
        Point[][] tracks = BaseCanvas.trackPaths;
        if (tracks == null || BaseCanvas.mapSize == null) {
            return;
        }
        int offsetX = (BaseCanvas.mapOffset != null) ? BaseCanvas.mapOffset.x : 0;
        int offsetY = (BaseCanvas.mapOffset != null) ? BaseCanvas.mapOffset.y : 0;
        paths = new Point[tracks.length][];
        for (int i = 0; i < tracks.length; i++) {
            paths[i] = new Point[tracks[i].length];
            for (int j = 0; j < tracks[i].length; j++) {
                paths[i][j] = new Point((tracks[i][j].x + offsetX) * width / BaseCanvas.mapSize.x,
                        (tracks[i][j].y + offsetY) * height / BaseCanvas.mapSize.y);
            }
        }
    }
}
