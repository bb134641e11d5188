package com.welvitro.mobile.train;

/**
 * A page that keeps a ResourceCache.
 */
public interface ResourceContext {
}
