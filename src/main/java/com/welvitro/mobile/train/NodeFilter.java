/*
 * Predicate that says whether a given render node child is accepted.
 */
package com.welvitro.mobile.train;

public interface NodeFilter {
   boolean accept(RenderNode child);
}
