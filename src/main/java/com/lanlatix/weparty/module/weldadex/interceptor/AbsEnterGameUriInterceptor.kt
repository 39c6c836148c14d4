/*
 * Starts a game through weldaDexManager when an interceptor is constructed. While it runs, a
 * loading dialog is shown over the route's activity, and the outcome goes to the subclass through
 * handleSuccess or handleError. The base class owns this flow, while subclasses choose the Game
 * and decide what each outcome does. Both callbacks are invoked from coroutines launched on the UI
 * dispatcher.
 */
package com.lanlatix.weparty.module.weldadex.interceptor

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.commonui.widget.ProgressDialog
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GameAppVersionOldCanPlayGameError
import com.lanlatix.weparty.module.game.data.GameDownloadError
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.module.game.data.GameVersionNotMatchError
import com.lanlatix.weparty.module.game.weldadex.weldaDexManager
import app.commonui.resources.ResourceHelper
import app.route.builder.RouteBuilder
import app.im.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class AbsEnterGameUriInterceptor(
    val game: Game,
    private val request: RouteBuilder
) {

    /**
     * Constructing an instance is what starts the game, so callers make no separate call to
     * intercept().
     */
    init {
        intercept()
    }

    abstract fun handleSuccess()

    abstract fun handleError(error: BaseError)

    fun intercept() {
        // Only a FragmentActivity works, because the dialog needs its supportFragmentManager; a
        // null or other context takes the error path.
        val activity = request.context as? FragmentActivity
        if (activity == null) {
            Logger.log("tag_game_interceptor", "EnterGameUriInterceptor, activity is null")
            // Delivered from the UI dispatcher so that subclass state is ready when it is called.
            CoroutineScope(Dispatcher.uiDispatcher).launch { handleError(CommonDataNullError()) }
            return
        }
        CoroutineScope(Dispatcher.uiDispatcher).launch {
            val progressDialog =
                ProgressDialog.Builder().setText(ResourceHelper.getString(R.string.common_loading_game))
                    .build()
            progressDialog.show(activity.supportFragmentManager)

            // The dialog stays shown while startGame runs, and is only dismissed once its Result2
            // is back.
            when (val result = weldaDexManager.startGame(game)) {
                is Result2.Failure -> {
                    val error = result.error
                    Logger.log(
                        "tag_game_interceptor", "EnterGameUriInterceptor($game) fail, for ${error}"
                    )
                    progressDialog.dismiss()
                    // Known game errors and any other error both reach handleError unchanged; only
                    // GameAppVersionOldCanPlayGameError is handled differently.
                    when (result.error) {
                        is GameNotExistError, is GameVersionNotMatchError, is GameDownloadError -> {
                            progressDialog.dismiss()
                            handleError(result.error)
                        }

                        is GameAppVersionOldCanPlayGameError -> {
                            // An old app version that can still play counts as success, so the
                            // game is entered despite the Failure result.
                            progressDialog.dismiss()
                            handleSuccess()
                        }

                        else -> {
                            progressDialog.dismiss()
                            handleError(result.error)
                        }
                    }
                }

                is Result2.Success -> {
                    progressDialog.dismiss()
                    handleSuccess()
                }
            }
        }
    }
}
