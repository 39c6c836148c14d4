package com.lanlatix.weparty.start

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import app.profile.user.DecorRepository
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.App
import com.lanlatix.weparty.effect.AvatarFrameView
import com.lanlatix.weparty.module.profile.EmptyProfileService
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrameDecor
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.EmptyDecor
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import serviceloader.ServiceProviderCache
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * An avatar frame view asked to show a user's frame gets the user's frame decor from the profile module, downloads
 * the frame's SVGA through the app's services, plays it scaled by the decor's ratio, and hides once the user's
 * decor no longer holds a frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AvatarFrameViewTest {

    /** The profile split is not in the tree: in its place, the users' decor statuses the profile server would give. */
    class DecorSplit : IProfileService by EmptyProfileService(), DecorRepository {
        override fun getService(): IProfileService = this
        override fun observeProfileEvents(owner: ViewModelStoreOwner): DecorRepository = this
        override fun getDecorStatus(userId: Long, type: DecorType, single: Boolean): LiveData<Result2<BaseDecor>> =
            decors.getOrPut(userId to type) { MutableLiveData() }
        override fun getDecorItem(userId: Long, type: DecorType): BaseDecor? = decors[userId to type]?.value?.let { (it as? Result2.Success)?.data }
        override fun applyDecor(userId: Long, type: DecorType, page: String, isFromUse: Boolean): LiveData<Result2<BaseDecor>> = getDecorStatus(userId, type, true)
        override fun getAllDecorMap(): NoSendCacheValueLiveData<Map<Long, Map<DecorType, BaseDecor>>> = throw UnsupportedOperationException()

        companion object {
            val decors = HashMap<Pair<Long, DecorType>, MutableLiveData<Result2<BaseDecor>>>()
        }
    }

    private fun svga(): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("movie.spec"))
            zip.write("""{"movie":{"viewBox":{"width":120,"height":120},"fps":20,"frames":4},"images":{},"sprites":[]}""".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    @Test
    fun avatarFrameShowsTheUsersFrameAndClearsIt() {
        val server = LocalServer().start()
        server.files["gold.svga"] = svga()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        ServiceProviderCache.putProviderNames(IProfileService::class.java, listOf(DecorSplit::class.java.name))
        installSplit(ProfileModule)
        val frameOfUser7 = DecorSplit().getDecorStatus(7L, DecorType.AVATAR_FRAME, true) as MutableLiveData
        frameOfUser7.value = Result2.Success(AvatarFrameDecor(server.fileUrl("gold.svga"), 1.2f, null, null, 0))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val frame = AvatarFrameView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(frame, ViewGroup.LayoutParams(100, 100)) })
        val events = mutableListOf<String>()
        frame.addListener(object : EffectViewListener {
            override fun onPlayStart() { events.add("start") }
            override fun onError(errorCode: String) { events.add("error $errorCode") }
        })

        frame.showAvatarFrame(7L)
        AppStart.idleUntil(10_000) { events.isNotEmpty() }
        assertEquals(listOf("start"), events)
        assertEquals(View.VISIBLE, frame.visibility)
        // the frame is scaled by its ratio from the size it was laid out with
        assertEquals(120, frame.layoutParams.width)

        // the user takes the frame off
        frameOfUser7.value = Result2.Success(EmptyDecor.EMPTY)
        assertEquals(View.GONE, frame.visibility)
        server.shutdown()
    }
}
