package com.welvitro.mobile.train;

/**
 * Links a joint (SceneNode) into the joint list of one of its bodies. Nothing makes joints, so
 * it has no members.
 */
public class NodeLink {
}
