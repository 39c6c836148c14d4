/*
 * Checks that RewardPreviewBuilder picks the dialog class from the product type, and that each
 * dialog shows and dismisses itself on the activity's fragment manager. The main looper is idled
 * after each show and each tap because fragment transactions commit through it. The medal preview
 * shows its image, hides the effect view and closes on a tap on its root. The car preview, given
 * only a PNG, closes without any tap.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.operation.data.ProductTypeConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardPreviewTest {

    @Test
    fun aRewardOpensThePreviewOfItsTypeWhichShowsItsPictureAndClosesOnATap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before any dialog inflates its layout.
        activity.setTheme(R.style.AppTheme)
        AppUtil.init(activity.application)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.application)
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        val medal = RewardPreviewBuilder().setType(ProductTypeConstant.MEDAL.type)
            .setResourceUrl("https://cdn.test/medal.png").build()
        assertTrue(medal is MedalPreviewDialog)
        // build() returns a nullable preview, hence the non-null assertion after the type check.
        medal!!.startPreview(activity.supportFragmentManager)
        idle()
        val dialog = medal as MedalPreviewDialog
        val root = dialog.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.iv_img)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.effect_view)!!.visibility)
        root.performClick()
        idle()
        // isAdded going false means the tap dismissed the dialog.
        assertFalse(dialog.isAdded)

        // A car preview has only an animation to play: without one it closes at once.
        val car = RewardPreviewBuilder().setType(ProductTypeConstant.Car.type)
            .setResourceUrl("https://cdn.test/car.png").build() as CarPreviewDialog
        car.startPreview(activity.supportFragmentManager)
        idle()
        // No tap is made here: the car dialog removes itself during the same idle that showed it.
        assertFalse(car.isAdded)
    }
}
