/*
 * Pairs two android Path objects, one linear and one Bezier, as one value.
 */
package com.lanlatix.weparty.module.gift.view

import android.graphics.Path

data class FallingPath(val linearPath: Path, val bezierPath: Path)
