/*
 * Immutable holder of three float components x, y and z.
 */
package svga.support

internal class Vector3(
    val x: Float,
    val y: Float,
    val z: Float,
)
