/*
 * A shared SkinState built from positional arguments: -1L, two empty strings and three zero longs.
 * The order must match SkinState's constructor.
 */
package skin

internal val defaultSkinState = SkinState(
    -1L,
    "",
    "",
    0L,
    0L,
    0L
)
