package theme.model

import app.diff.DiffableItem

/**
 * Sealed, so all implementations share this module and package, allowing exhaustive when.
 */
sealed interface ThemeItem : DiffableItem
