/*
 * Declares EffectTag, an empty marker interface with no members.
 */
package com.lanlatix.frame.effect.view

interface EffectTag {
}
