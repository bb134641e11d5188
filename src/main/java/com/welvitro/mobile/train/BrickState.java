package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * One brick as the page draws and compares it: its type, centre (world units) and angle
 * (radians). A level is written as records "B[x,y,angle,type]", with the layout moved so that the
 * lowest and leftmost centres lie at 0.
 */
public class BrickState {
	/**
	 * Distance in world units within which a brick counts as in its place.
	 */
	static final float TOLERANCE = 0.5f;

	public BodyTag tag;
	public Contact body;
	public float x;
	public float y;
	public float angle;
	/**
	 * Set for bricks of the world, which are drawn at their angle; a level's bricks are drawn
	 * upright.
	 */
	public boolean rotated;
	public int type;

	/**
	 * The bricks of the world, one per body.
	 */
	public BrickState[] fromBodies(Vector bodies) {
		Object[] list = new Object[bodies.size()];
		bodies.copyInto(list);
		BrickState[] bricks = new BrickState[list.length];
		for (int i = 0; i < list.length; i++) {
			Contact c = (Contact) list[i];
			BrickState b = new BrickState();
			b.body = c;
			b.tag = (BodyTag) c.getFirstFixture().getTag();
			b.type = b.tag.type;
			b.x = c.getTransform().position.x;
			b.y = c.getTransform().position.y;
			b.angle = c.getTransform().getAngle();
			b.rotated = true;
			bricks[i] = b;
		}
		return bricks;
	}

	/**
	 * The bricks of a level; parsing ends at the first record without a closing bracket.
	 */
	public BrickState[] parse(String level) {
		Vector list = new Vector();
		int end = 0;
		while (true) {
			int start = level.indexOf("B[", end);
			if (start < 0) {
				break;
			}
			end = level.indexOf("]", start);
			if (end < 0) {
				break;
			}
			String[] values = StringSplitter.split(level.substring(start + 2, end), ',');
			BrickState b = new BrickState();
			b.x = Float.parseFloat(values[0]);
			b.y = Float.parseFloat(values[1]);
			b.angle = Float.parseFloat(values[2]);
			b.type = Integer.parseInt(values[3].trim());
			list.addElement(b);
		}
		BrickState[] bricks = new BrickState[list.size()];
		list.copyInto(bricks);
		return bricks;
	}

	/**
	 * True when current holds the bricks of target, each of the same type and, both layouts
	 * moved to 0, within TOLERANCE of its place, and no others.
	 */
	public boolean matches(BrickState[] current, BrickState[] target) {
		if (current.length != target.length || target.length == 0) {
			return false;
		}
		float[] c = origin(current);
		float[] t = origin(target);
		boolean[] used = new boolean[current.length];
		for (int i = 0; i < target.length; i++) {
			boolean found = false;
			for (int j = 0; j < current.length && !found; j++) {
				if (!used[j] && current[j].type == target[i].type
						&& Math.abs((current[j].x - c[0]) - (target[i].x - t[0])) <= TOLERANCE
						&& Math.abs((current[j].y - c[1]) - (target[i].y - t[1])) <= TOLERANCE) {
					used[j] = true;
					found = true;
				}
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The bricks as a level.
	 */
	public String serialize(BrickState[] bricks) {
		float[] o = origin(bricks);
		StringBuffer level = new StringBuffer();
		for (int i = 0; i < bricks.length; i++) {
			level.append("B[").append(bricks[i].x - o[0]).append(',').append(bricks[i].y - o[1])
					.append(',').append(bricks[i].angle).append(',').append(bricks[i].type)
					.append(']');
		}
		return level.toString();
	}

	/**
	 * The smallest x and y of the bricks' centres.
	 */
	private static float[] origin(BrickState[] bricks) {
		float[] o = { Float.MAX_VALUE, Float.MAX_VALUE };
		for (int i = 0; i < bricks.length; i++) {
			o[0] = Math.min(o[0], bricks[i].x);
			o[1] = Math.min(o[1], bricks[i].y);
		}
		return o;
	}
}
