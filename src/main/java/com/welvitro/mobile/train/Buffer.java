package com.welvitro.mobile.train;

/**
 * One of a BufferSet's two buffers; the first commit gives it no members.
 */
class Buffer {
}
