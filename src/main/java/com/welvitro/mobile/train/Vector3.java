package com.welvitro.mobile.train;

/**
 * A 3-D vector, kept in one of the pools of ObjectPools. Nothing reads or writes its components,
 * so it has none.
 */
public class Vector3 {
}
