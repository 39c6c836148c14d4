/*
 * Keyboard dimensions in pixels, each computed once by scaleIntPx when first loaded.
 */
package app.dimens

import com.lanlatix.weparty.commonui.ext.scaleIntPx

val keyboardToolbarHeight = scaleIntPx(45)
val keyboardItemHeight = scaleIntPx(80)
private val keyboardIconSize = scaleIntPx(55)
val keyboardTextSize = scaleIntPx(58)
