package com.obdarel.sdk.pri_mini;

/**
 * Empty final class with no members or behaviour.
 */
public final class UnusedStub {}
