/*
 * Prints one throwable's stack trace, then logs the prefix joined with a second throwable at error
 * level under the given tag.
 */
package com.tencent.tcmediax.tceffectplayer.player;

import com.tencent.tcmediax.utils.Log;

public final class ExceptionLogger {
  public static void logError(Throwable e, String prefix, Throwable throwable, String logTag) {
    e.printStackTrace();
    Log.e(logTag, prefix + throwable);
  }
}
