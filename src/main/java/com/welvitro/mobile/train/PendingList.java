package com.welvitro.mobile.train;

/**
 * The list of pending work a BufferSet holds; the first commit gives it no members.
 */
class PendingList {
}
