package com.lanlatix.weparty.widget.skin

/** Which of a skin's two looks a view shows. */
enum class SkinResourceStatus { NORMAL, SELECTED }
