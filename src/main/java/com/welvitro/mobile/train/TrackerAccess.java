package com.welvitro.mobile.train;

/**
 * The marker PairMatchScreen hands to the ComboTracker it creates.
 */
final class TrackerAccess
{
}
