/*
 * Fills a polygon given as parallel x and y arrays by cutting it into triangles for
 * Graphics.fillTriangle, using PolygonUtil to choose, cut and split vertices. yIn must be at least
 * as long as xIn.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.Graphics;

public class PolygonFiller
{
	public static void fillPolygon(Graphics g, int[] xIn, int[] yIn)
	{
		// Each pass of the loop removes one triangle, and recursion happens only when the polygon
		// is split in two.
		while (true)
		{
			if (xIn.length <= 2)
			{
				return;
			}

			int cur = PolygonUtil.convexVertex(xIn);
			int next = (cur + 1) % xIn.length;
			int prev = (cur > 0) ? cur - 1 : xIn.length - 1;

			boolean found = false;
			int split = -1;

			if (xIn.length > 3)
			{
				for (int i = 0; i < xIn.length; i++)
				{
					if (i != cur && i != next && i != prev)
					{
						int xi = xIn[i];
						int yi = yIn[i];
						if (PolygonUtil.isEar(xi, yi, xIn[cur], yIn[cur], xIn[next], yIn[next], xIn[prev], yIn[prev]))
						{
							// Among the vertices that PolygonUtil.isEar accepts against the
							// triangle at cur, the one with the smallest x becomes the split
							// partner.
							if (!found || xi < xIn[split])
							{
								found = true;
								split = i;
							}
						}
					}
				}
			}

			if (!found)
			{
				g.fillTriangle(xIn[cur], yIn[cur], xIn[next], yIn[next], xIn[prev], yIn[prev]);
				int[][] ear = PolygonUtil.cutEar(xIn, yIn, cur);
				xIn = ear[0];
				yIn = ear[1];
				continue;
			}

			int[][][] pair = PolygonUtil.split(xIn, yIn, cur, split);
			int[][] xs = pair[0];
			int[][] ys = pair[1];
			fillPolygon(g, xs[0], ys[0]);
			fillPolygon(g, xs[1], ys[1]);
			return;
		}
	}
}
