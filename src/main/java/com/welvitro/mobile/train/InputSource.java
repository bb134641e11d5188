/*
 * Extends EventSource without adding any methods of its own.
 */
package com.welvitro.mobile.train;

public interface InputSource extends EventSource {
}
