/*
 * Maps each certification kind to an integer code, with NONE as -1.
 */
package com.lanlatix.weparty.module.certification

enum class CertificationType(val type: Int) {
   NONE(-1),
   Avatar(3),
   Gender(4);

   companion object
}
