/*
 * Hosts pages as fragments of the given activity, using its support FragmentManager and lifecycle.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.fragment.app.FragmentActivity

abstract class FragmentActivityStateAdapter(
    fragmentActivity: FragmentActivity
) : BaseFragmentStateAdapter(
  fm = fragmentActivity.supportFragmentManager,
  lifecycle = fragmentActivity.lifecycle
)
