package actionitem

import android.view.View

/** One row of CommonTextActionDialog: a text row or a caller's own view, reported by [id] when tapped. */
sealed class TextActionItem(val id: Int, val enabled: Boolean)

class TextItem(id: Int, val text: CharSequence, enabled: Boolean = true) : TextActionItem(id, enabled)

class CustomItem(id: Int, val view: View, enabled: Boolean = true) : TextActionItem(id, enabled)
