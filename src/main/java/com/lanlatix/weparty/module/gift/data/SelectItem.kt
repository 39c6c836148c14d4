/*
 * Describes one selectable recipient for a diffed list. areItemsTheSame matches two items by uid
 * alone, while areContentsTheSame uses the full equals over uid, micIndex, avatar and isSelected.
 * An item whose selection flips is therefore still the same item, but its contents have changed.
 */
package com.lanlatix.weparty.module.gift.data

import app.diff.DiffableItem

class SelectItem(
  var uid: Long,
  var micIndex: Int? = null,
  var avatar: String? = null,
  var isSelected: Boolean = false
) : DiffableItem {

  override fun areContentsTheSame(newItem: Any): Boolean {
    // Any object of another type counts as a different item, in both diff checks.
    if (newItem !is SelectItem) return false
    return this == newItem
  }

  override fun areItemsTheSame(newItem: Any): Boolean {
    if (newItem !is SelectItem) return false
    return uid == newItem.uid
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectItem) return false
    if (uid != other.uid) return false
    if (micIndex != other.micIndex) return false
    if (avatar != other.avatar) return false
    if (isSelected != other.isSelected) return false
    return true
  }

  override fun hashCode(): Int {
    var result = uid.hashCode()
    // A null micIndex or avatar adds 0, so it hashes like a value whose own hash is 0.
    result = 31 * result + (micIndex?.hashCode() ?: 0)
    result = 31 * result + (avatar?.hashCode() ?: 0)
    result = 31 * result + isSelected.hashCode()
    return result
  }

  override fun toString(): String {
    return "SelectItem(uid=$uid, micIndex=$micIndex, avatar=$avatar, isSelected=$isSelected)"
  }
}
