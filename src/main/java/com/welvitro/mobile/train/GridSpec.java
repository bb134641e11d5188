/*
 * Sizes a square grid inside the canvas from the shorter canvas side, the margin and the cell
 * height. The origin is offset by the margin and centers the square along the longer side. Width
 * and height are the cell count times cell width and cell height.
 */
package com.welvitro.mobile.train;

class GridSpec
{
	private final GameCanvas canvas;
	int originX;
	int originY;
	int cellCount;
	int width;
	int height;

	public GridSpec(final GameCanvas canvas) {
		this.canvas = canvas;
		this.originX = 0;
		this.originY = 0;

		final int gridSize = Math.min(canvas.getWidth(), canvas.getHeight());
		this.cellCount = (gridSize - GameCanvas.getMargin(canvas) * 2) / GameCanvas.getCellSize(canvas).height;
		// Rounds the count up when the cells fall short of the shorter side: with side 240, margin
		// 10 and cell height 22, (240 - 20) / 22 = 10 cells cover 220 < 240, so 11 are used.
		if (this.cellCount * GameCanvas.getCellSize(canvas).height < gridSize) {
			++this.cellCount;
		}
		if (canvas.getWidth() > canvas.getHeight()) {
			this.originY = GameCanvas.getMargin(canvas);
			this.originX = (canvas.getWidth() - gridSize) / 2 + GameCanvas.getMargin(canvas);
		} else {
			this.originX = GameCanvas.getMargin(canvas);
			this.originY = (canvas.getHeight() - gridSize) / 2 + GameCanvas.getMargin(canvas);
		}
		this.width = GameCanvas.getCellSize(canvas).width * this.cellCount;
		this.height = GameCanvas.getCellSize(canvas).height * this.cellCount;
	}
}
