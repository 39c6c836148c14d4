/*
 * Three lifecycle callbacks, destroy, pause and resume, for ripple animations.
 */
package app.ripple.lifecycle

/**
 * 带涟漪控件生命周期的生命周期接口
 */
interface RippleLifecycle {

    fun onDestroy()

    fun onPause()

    fun onResume()

}
