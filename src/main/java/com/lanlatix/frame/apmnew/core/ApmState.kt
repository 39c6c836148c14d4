/*
 * Three states whose ordinals run IDLE 0, INITIALIZED 1, STARTED 2.
 */
package com.lanlatix.frame.apmnew.core

enum class ApmState {
    IDLE,
    INITIALIZED,
    STARTED
}
