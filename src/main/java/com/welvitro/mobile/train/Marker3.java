/*
 * Empty marker interface that declares no members.
 */
package com.welvitro.mobile.train;

interface Marker3 {
}
