/*
 * Holds two public Integer constants, a primary and a secondary code.
 */
package com.lanlatix.weparty;

public final class WepartyConstants {

    public static final Integer primaryCode = 1721001739;
    public static final Integer secondaryCode = 1600073604;

}
