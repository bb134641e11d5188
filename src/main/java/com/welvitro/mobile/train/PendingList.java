package com.welvitro.mobile.train;

/**
 * The list of pending work a BufferSet holds; it declares no members.
 */
class PendingList {
}
