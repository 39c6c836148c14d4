/*
 * Declares an empty class with no fields or behavior.
 */
package com.lanlatix.weparty.module.gift.data

class GiftPlaceholderData {

}
