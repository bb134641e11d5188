package com.welvitro.mobile.train;

/**
 * Supplies a Model on request through a single method.
 */
public interface ModelSource {
  Model getModel();
}
