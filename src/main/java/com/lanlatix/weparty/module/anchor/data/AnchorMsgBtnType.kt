/*
 * Maps the integer button style codes 0 to 2 to named styles.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorMsgBtnType(val type: Int) {
    Normal(0),

    Strong(1),

    Radio(2);

    companion object
}
