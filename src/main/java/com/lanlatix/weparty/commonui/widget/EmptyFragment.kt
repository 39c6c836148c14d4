package com.lanlatix.weparty.commonui.widget

import androidx.fragment.app.Fragment

/** A page with nothing on it, for a tab whose page can't be made. */
class EmptyFragment : Fragment()
