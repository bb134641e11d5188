/*
 * Receives a result as either a RenderNode or a SceneNode.
 */
package com.welvitro.mobile.train;

public interface ResultListener {
   void onResult(RenderNode node);

   void onResult(SceneNode node);
}
