/*
 * An immutable pairing of a reason type with its text.
 */
package app.superadmin.punishment

import com.lanlatix.weparty.module.superadmin.data.PunishmentReasonType

data class PunishmentReason(
    val type: PunishmentReasonType,
    val text: String
)
