package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.fragment.app.Fragment

/**
 * Pages are child fragments of [fragment] and follow its lifecycle.
 */
abstract class FragmentStateAdapterBase(
    fragment: Fragment
) : BaseFragmentStateAdapter(
    fm = fragment.childFragmentManager,
    lifecycle = fragment.lifecycle
)
