/*
 * Puts a minimal Cocos game fragment into a plain activity and checks three results. Attaching it
 * loads the game URL into its web view and hands that view to the view model. A dismissDialog call
 * through the page's bridge closes a DialogFragment that was shown in the fragment's child manager
 * under the tag "8". Removing the fragment records an end call in the view model. UnoPage only
 * logs its start/end callbacks, and UnoScreen builds its views by hand and stubs the layout hooks,
 * so the calls come from the base fragment's own flow.
 */
package com.lanlatix.weparty.start

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.BaseCocosWebGameFragment
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.viewmodel.BaseCocosWebGameViewModel
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A Cocos game screen (BaseCocosWebGameFragment): it loads its game's page into its web view bound to the view
 * model, and the page's dismissDialog closes the dialog the screen shows under that id; leaving the screen ends the
 * game in its view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CocosGameFragmentTest {

    /**
     * Appends each lifecycle callback in call order; the final assertion expects only "end", so no
     * start call is expected in this flow.
     */
    class UnoPage : BaseCocosWebGameViewModel<Any, Any, Any, Any>() {
        val gameCalls = mutableListOf<String>()
        override fun getGame() = Game.UNO
        override fun onGameStart() { gameCalls += "start" }
        override fun onGameEnd() { gameCalls += "end" }
    }

    /**
     * contentView wraps requireView(), so it works only after onCreateView has returned a root
     * view.
     */
    class UnoScreen : BaseCocosWebGameFragment<UnoPage, ViewBinding>(0) {
        override val cocosViewModel = UnoPage()
        private lateinit var page: ZalvoVoWebView
        private lateinit var safe: View
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            page = ZalvoVoWebView(requireContext(), null)
            safe = View(requireContext())
            // The web view is 720x1280 and the safe view 600x400; webView() and safeView() hand
            // these same instances to the base fragment.
            return FrameLayout(requireContext()).apply { addView(page, 720, 1280); addView(safe, 600, 400) }
        }
        override fun contentView() = ViewBinding { requireView() }
        /**
         * These hooks are empty because onCreateView has already built and attached both views.
         */
        override fun onZalvoVoViewCreated(content: ViewBinding) {}
        override fun inflateCocosWebView(content: ViewBinding) {}
        override fun fixSafeView() {}
        override fun safeView() = safe
        override fun webView() = page
        override fun gameUrl() = "https://game.example/uno/index.html"
        override fun zalvoVo() = Game.UNO
    }

    @Test
    fun screenLoadsItsGameAndThePageClosesTheDialogShownUnderAnId() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = UnoScreen()
        // commitNow runs the fragment through creation synchronously, so the URL is already loaded
        // when the next line reads it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        assertEquals("https://game.example/uno/index.html", shadowOf(screen.webView()).lastLoadedUrl)
        assertEquals(screen.webView(), screen.cocosViewModel.gameWebView)

        val dialog = DialogFragment()
        // The tag "8" matches the id 8 in the dismissDialog payload below, which is how the page's
        // call finds this dialog in the child fragment manager.
        dialog.showNow(screen.childFragmentManager, "8")
        assertTrue(dialog.requireDialog().isShowing)
        screen.webView().jsBridge.callNativeMethod("""{"method":"dismissDialog","data":{"id":8}}""")
        // Idling the main looper runs anything the bridge call posted before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Comparing with == true counts a dialog that has been released (null) as closed.
        assertFalse(dialog.dialog?.isShowing == true)

        // Leaving the screen tells the view model the game has ended.
        activity.supportFragmentManager.beginTransaction().remove(screen).commitNow()
        assertEquals(listOf("end"), screen.cocosViewModel.gameCalls)
        server.shutdown()
    }
}
