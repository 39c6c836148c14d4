/*
 * Two freeze states, each carrying an integer code in type.
 */
package com.lanlatix.weparty.module.couple.data

enum class FreezeStatus(val type: Int){
    Normal(0),
    Frozen(1);

    companion object
}
