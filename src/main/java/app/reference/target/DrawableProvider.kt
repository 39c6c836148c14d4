/*
 * Reference target able to produce independent copies of its Drawable.
 */
package app.reference.target

import android.graphics.drawable.Drawable

interface DrawableProvider : ReferenceTarget {
    
    /**
     * 生成一份当前Drawable的副本
     */
    fun newDrawableCopy(): Drawable?
}
