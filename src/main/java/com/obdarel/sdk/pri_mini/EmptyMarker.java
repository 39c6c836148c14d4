/*
 * Declares an empty final class with no members or behaviour.
 */
package com.obdarel.sdk.pri_mini;

public final class EmptyMarker {}
