/*
 * Declares an empty final helper class with no fields or methods.
 */
package com.lanlatix.weparty.zalvovo.chat.fragment;

public final class ZalvoVoChatFragmentHelper {
}
