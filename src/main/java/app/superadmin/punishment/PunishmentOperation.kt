/*
 * A mutable pairing of a type and text, with a selection flag defaulting to false.
 */
package app.superadmin.punishment

import com.lanlatix.weparty.module.superadmin.data.PunishmentOperationType

data class PunishmentOperation(
    var type: PunishmentOperationType,
    var text: String,
    var selected: Boolean = false
)
