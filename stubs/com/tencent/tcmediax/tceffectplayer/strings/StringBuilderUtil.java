// Stand-in piece of the TCMediaX effect-player SDK (not served; the tree holds part of it): the
// string-builder helper that its classes in the tree call.
package com.tencent.tcmediax.tceffectplayer.strings;

public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
