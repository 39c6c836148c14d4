/*
 * Tests the newbie guide on FragmentActivities whose views carry string tags that highlights look
 * up. idle advances the main looper by 100 ms so that posted show and dismiss work runs. guideOf
 * collects the GuideLayout overlays added as direct children of android.R.id.content. The tests
 * step through two pages and a repeat run, draw a GuideLayout to check which highlight holes are
 * cut out, and start guides that have no pages or no activity.
 */
package guide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.guide.core.highlight.HighLight
import com.lanlatix.frame.guide.core.view.GuideLayout
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import guidelayout.GuideComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** A newbie guide dims the screen around the tagged view, steps through its pages as each is tapped away, and shows once. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {

    /**
     * Advancing the clock by 100 ms runs tasks posted with short delays as well as immediate ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun guideOf(content: ViewGroup) = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<GuideLayout>()

    @Test
    fun pagesShowInTurnAroundTheirTargetAndNotAgainOnceSeen() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Highlights find this view through the string behind R.string.tag_gift_combo_btn, which
        // is set here as its tag.
        val target = View(activity).apply { tag = activity.getString(R.string.tag_gift_combo_btn) }
        activity.setContentView(FrameLayout(activity).apply {
            // A 200×80 view at left 40, top 300 is what gives the expected highlight rect (40,
            // 300, 240, 380) below.
            addView(target, FrameLayout.LayoutParams(200, 80).apply { leftMargin = 40; topMargin = 300 })
        })
        // Lets layout finish, so the target has its final position before the guide measures it.
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!

        // Builds new page objects each time, so the repeat run below gets fresh pages with the
        // same tags.
        fun pages() = listOf(
            GuidePage().setTag("guide_test_first").addHighLight(R.string.tag_gift_combo_btn, GuideComponent(R.layout.item_common_text_action, Gravity.TOP, true)),
            GuidePage().setTag("guide_test_second").addHighLight(R.string.tag_gift_combo_btn, GuideComponent(R.layout.item_common_text_action, Gravity.BOTTOM, true)),
        )
        val dismissed = mutableListOf<String>()
        // The dismiss callback receives the tag of each page as it goes away.
        val controller = GuideManager.fromActivity(activity).setOnDismiss { dismissed += it }
            .apply { pages().forEach { addPage(it) } }.build()
        controller.start()
        idle()

        val first = guideOf(content).single()
        assertEquals("guide_test_first", first.guidePage.getTag())
        // Left and top come from the margins; right is 40 + 200 and bottom is 300 + 80.
        assertEquals(RectF(40f, 300f, 240f, 380f), first.guidePage.getHighLights()[0].getHighlightRect(first))
        assertTrue(controller.running)

        // tapping the overlay takes the page away and puts up the next
        first.performClick()
        idle()
        assertEquals(listOf("guide_test_first"), dismissed)
        val second = guideOf(content).single()
        assertEquals("guide_test_second", second.guidePage.getTag())
        second.performClick()
        idle()
        assertEquals(listOf("guide_test_first", "guide_test_second"), dismissed)
        assertTrue(guideOf(content).isEmpty())
        assertFalse(controller.running)

        // both pages were seen: a new run of the same guide shows nothing
        val again = GuideManager.fromActivity(activity).apply { pages().forEach { addPage(it) } }.build()
        again.start()
        idle()
        assertTrue(guideOf(content).isEmpty())
        assertFalse(again.running)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHighlightAfterOneThatHidesItsHoleIsStillCutOut() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        // Two 100×60 views, both at left 20: one at top 20 (tagged gift combo) and one at top 200
        // (tagged with the app name).
        listOf(R.string.tag_gift_combo_btn to 20, R.string.app_name to 200).forEach { (tag, top) ->
            root.addView(View(activity).apply { this.tag = activity.getString(tag) }, FrameLayout.LayoutParams(100, 60).apply { leftMargin = 20; topMargin = top })
        }
        val page = GuidePage()
            .addHighLightWithOptions(R.string.tag_gift_combo_btn, HighLight.Shape.ROUND_RECTANGLE, 0f, 0f, HighLightOptions().apply { isShowHighlight = false })
            .addHighLightWithOptions(R.string.app_name, HighLight.Shape.ROUND_RECTANGLE, 0f, 0f, HighLightOptions())
        val guide = GuideLayout(page, activity)
        root.addView(guide, FrameLayout.LayoutParams(300, 400))
        activity.setContentView(root)
        idle()
        // Draws the overlay into a bitmap of its own size, 300×400, so its pixels can be checked
        // directly.
        val frame = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).also { guide.draw(Canvas(it)) }
        // (70, 50) is the centre of the first view (x 20–120, y 20–80); its highlight is hidden,
        // so the dim layer still covers it.
        assertTrue(Color.alpha(frame.getPixel(70, 50)) > 0)
        // (70, 230) is the centre of the second view (y 200–260); its hole is cut out, so the
        // pixel is fully transparent.
        assertEquals(0, Color.alpha(frame.getPixel(70, 230)))
    }

    @Test
    fun aGuideWithNothingToShowIsNotLeftRunning() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A guide with no pages reports not running after start.
        val empty = GuideManager.fromActivity(activity).build()
        empty.start()
        assertFalse(empty.running)

        // no activity, so no parent view to show on: nothing runs, and a redraw does nothing
        val orphan = GuideManager.fromActivity(null).addPage(GuidePage().setTag("guide_test_orphan")).build()
        orphan.start()
        assertFalse(orphan.running)
        // Called only to show that a redraw with no current page goes through without error.
        orphan.redrawCurrentPage()
    }
}
