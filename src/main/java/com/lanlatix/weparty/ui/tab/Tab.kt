/*
 * Pairs a HomeTab with a lambda that builds its fragment on demand.
 */
package com.lanlatix.weparty.ui.tab

import androidx.fragment.app.Fragment

data class Tab(val type: HomeTab, val fragmentBuilder: () -> Fragment) {
}
