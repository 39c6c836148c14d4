package theme.model

import app.diff.DiffableItem

/**
 * A row of the theme lists (implemented here and by the theme module's ThemeInfo).
 */
interface ThemeItem : DiffableItem
