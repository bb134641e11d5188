package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Finds the pairs of fixtures whose enlarged boxes overlap. Every moved proxy is tested against
 * all the others, which is quick enough for the few dozen fixtures of a scene.
 */
public class BroadPhase {
	private final Vector proxies = new Vector();

	public ProxyHandle add(Bounds2 aabb, Object userData) {
		ProxyHandle proxy = new ProxyHandle(userData);
		enlarge(proxy.box, aabb, 0.0f, 0.0f);
		proxies.addElement(proxy);
		return proxy;
	}

	public void remove(ProxyHandle proxy) {
		proxies.removeElement(proxy);
	}

	/**
	 * Keeps the old box while it still holds aabb; else the new box is enlarged by the margin and
	 * stretched along the displacement, and the proxy takes part in the next updatePairs.
	 */
	public void move(ProxyHandle proxy, Bounds2 aabb, Vector2 displacement) {
		Bounds2 box = proxy.box;
		if (box.min.x <= aabb.min.x && box.min.y <= aabb.min.y && aabb.max.x <= box.max.x
				&& aabb.max.y <= box.max.y) {
			return;
		}
		enlarge(box, aabb, GameMath.aabbMultiplier * displacement.x,
				GameMath.aabbMultiplier * displacement.y);
		proxy.moved = true;
	}

	private static void enlarge(Bounds2 box, Bounds2 aabb, float dx, float dy) {
		box.min.x = aabb.min.x - GameMath.aabbExtension + (dx < 0.0f ? dx : 0.0f);
		box.min.y = aabb.min.y - GameMath.aabbExtension + (dy < 0.0f ? dy : 0.0f);
		box.max.x = aabb.max.x + GameMath.aabbExtension + (dx > 0.0f ? dx : 0.0f);
		box.max.y = aabb.max.y + GameMath.aabbExtension + (dy > 0.0f ? dy : 0.0f);
	}

	public boolean testOverlap(ProxyHandle a, ProxyHandle b) {
		Bounds2 p = a.box;
		Bounds2 q = b.box;
		return p.min.x <= q.max.x && q.min.x <= p.max.x && p.min.y <= q.max.y && q.min.y <= p.max.y;
	}

	/** Reports each overlapping pair with at least one moved proxy once, then clears the marks. */
	public void updatePairs(PairCallback callback) {
		int n = proxies.size();
		for (int i = 0; i < n; i++) {
			ProxyHandle a = (ProxyHandle) proxies.elementAt(i);
			if (!a.moved) {
				continue;
			}
			for (int j = 0; j < n; j++) {
				ProxyHandle b = (ProxyHandle) proxies.elementAt(j);
				// A pair of two moved proxies is reported from the lower index only.
				if (j == i || (b.moved && j < i)) {
					continue;
				}
				if (testOverlap(a, b)) {
					callback.addPair(a.userData, b.userData);
				}
			}
		}
		for (int i = 0; i < n; i++) {
			((ProxyHandle) proxies.elementAt(i)).moved = false;
		}
	}
}
