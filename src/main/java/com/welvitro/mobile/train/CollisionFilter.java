package com.welvitro.mobile.train;

public class CollisionFilter {
   public boolean shouldCollide(RenderNode objA, RenderNode objB) {
      final FilterData attrsA =  objA.getFilterData();
      final FilterData attrsB =  objB.getFilterData();

      // A shared non-zero group overrides the masks: a positive group always collides, a negative
      // one never does.
      final boolean case1 = (attrsA.groupIndex == attrsB.groupIndex) && (attrsA.groupIndex != 0);
      final boolean collide1 = case1 && (attrsA.groupIndex > 0);
      final boolean case2 = (attrsA.maskBits & attrsB.categoryBits) != 0;
      final boolean case3 = (attrsA.categoryBits & attrsB.maskBits) != 0;
      // Otherwise each side's mask must accept the other's category.
      final boolean case2AndCase3 = case2 && case3;
      final boolean collide = case1

          ? collide1
          : case2AndCase3;
      return collide;
   }
}
