package app.image.callback

import app.reference.target.ReferenceTarget
import s5SSSss.Ss55_2

/**
 * Both callbacks default to no-op, so implementers override only what they use.
 */
interface ReferenceHolderCallback {
    fun onReference(reference: Ss55_2<ReferenceTarget>) {}
    fun onCancel() {}
}
