/*
 * Declares an empty final class with no fields or methods.
 */
package com.obdarel.sdk.pri_mini;

public final class ReservedMarker {}
