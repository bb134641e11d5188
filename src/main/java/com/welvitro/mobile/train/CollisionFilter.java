/*
 * Decides whether two render nodes collide from their filter data: a shared nonzero group index
 * overrides the masks, otherwise both category/mask tests must pass.
 */
package com.welvitro.mobile.train;

public class CollisionFilter {
   public boolean shouldCollide(RenderNode objA, RenderNode objB) {
      final FilterData attrsA =  objA.getFilterData();
      final FilterData attrsB =  objB.getFilterData();

      final boolean sameGroup = (attrsA.groupIndex == attrsB.groupIndex) && (attrsA.groupIndex != 0);
      final boolean groupCollides = sameGroup && (attrsA.groupIndex > 0);
      final boolean aAcceptsB = (attrsA.maskBits & attrsB.categoryBits) != 0;
      final boolean bAcceptsA = (attrsA.categoryBits & attrsB.maskBits) != 0;
      final boolean masksAccept = aAcceptsB && bAcceptsA;
      // Example: both in group -2 never collide; both in group 3 always do, whatever their masks.
      return sameGroup ? groupCollides : masksAccept;
   }
}
