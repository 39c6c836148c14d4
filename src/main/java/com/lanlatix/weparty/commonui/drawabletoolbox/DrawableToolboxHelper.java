/*
 * Declares an empty final helper class with no fields or methods.
 */
package com.lanlatix.weparty.commonui.drawabletoolbox;

public final class DrawableToolboxHelper {
}
