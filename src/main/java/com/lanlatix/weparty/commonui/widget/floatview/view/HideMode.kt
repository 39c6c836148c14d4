/*
 * Two hide modes; the swipe layout reports MODE_MANUAL when a drag hides it.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

enum class HideMode { MODE_MANUAL, MODE_AUTO }
