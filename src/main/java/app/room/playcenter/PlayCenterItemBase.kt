package app.room.playcenter

import app.diff.DiffableItem

// Diff callbacks fall back to DiffableItem's default implementations.
sealed class PlayCenterItemBase : DiffableItem
