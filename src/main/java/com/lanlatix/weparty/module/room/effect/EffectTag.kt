/*
 * Marker type whose instances key the view model's acquire and release counts.
 */
package com.lanlatix.weparty.module.room.effect

interface EffectTag
