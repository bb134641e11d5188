package com.welvitro.mobile.train;

/**
 * One of a BufferSet's two buffers; it declares no members.
 */
class Buffer {
}
