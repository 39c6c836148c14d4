/*
 * Tests how a module facade picks its implementation. SettingModule answers with its fallback
 * until Play reports its split installed, and then loads the implementation whose class name was
 * registered with ServiceProviderCache. The file also checks that ServiceLoader.loadFirst skips a
 * listed name it cannot load and that AABDownloadActivity puts the module's name into its loading
 * label. SettingServiceImpl returns the shared SETTINGS object, so identity shows which
 * implementation answered.
 */
package com.lanlatix.frame.aab

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.setting.ISettingService
import com.lanlatix.weparty.profile.ProfileServiceImpl
import com.lanlatix.weparty.module.setting.SettingModule
import kotlinx.coroutines.runBlocking
import model.notify.ChatOfflineNotificationSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import serviceloader.ServiceLoader
import serviceloader.ServiceProviderCache

@RunWith(RobolectricTestRunner::class)
class DynamicModuleFacadeTest {

    /** The implementation a module's split would carry; named to the module the way ServiceInitializer names them. */
    class SettingServiceImpl : ISettingService {
        /**
         * Returns itself, so the facade's getService yields this class once it is loaded.
         */
        override fun getService(): ISettingService = this

        override fun bindLifecycleOwner(owner: LifecycleOwner) {}

        /**
         * Hands back the one SETTINGS instance, which assertSame checks later.
         */
        override suspend fun fetchSettings() = SETTINGS

        override fun syncSettings() {}

        override fun resetSettings() {}

        override fun release() {}
    }

    @Test
    fun facadeHandsOutItsFallbackUntilTheModuleIsInstalledThenTheNamedImplementation() = runBlocking {
        AAB.setApplication(RuntimeEnvironment.getApplication())
        // Registers the nested class by name as the only listed provider of ISettingService.
        ServiceProviderCache.putProviderNames(ISettingService::class.java, listOf(SettingServiceImpl::class.java.name))

        // The split is not installed: the module's own fallback answers.
        assertNull(SettingModule.fetchSettings())
        assertTrue(SettingModule.getService() !is SettingServiceImpl)

        // Play reports the split installed: the facade loads and hands out the named implementation.
        SettingModule.onStateUpdate(
            SplitInstallSessionState.create(SettingModule.sessionId, SplitInstallSessionStatus.INSTALLED, 0, 0, 0, listOf("setting"), emptyList())
        )
        // The INSTALLED state carries the facade's own sessionId and the split name setting; its
        // zeros are the error code and byte counts. After it, getService yields the registered
        // class.
        assertTrue(SettingModule.getService() is SettingServiceImpl)
        // instance now goes through the loaded implementation, so the very same SETTINGS object
        // comes back.
        assertSame(SETTINGS, SettingModule.instance.fetchSettings())
    }

    @Test
    fun aListedImplementationThatIsNotThereIsPassedOverForTheNextOne() {
        // No class exists for the first name, so loadFirst must move on to ProfileServiceImpl
        // rather than fail.
        ServiceProviderCache.putProviderNames(
            IProfileService::class.java,
            listOf("com.lanlatix.weparty.profile.MissingProfileServiceImpl", ProfileServiceImpl::class.java.name)
        )
        assertTrue(ServiceLoader.loadFirst(IProfileService::class.java) is ProfileServiceImpl)
    }

    @Test
    fun downloadProgressNamesTheModuleOnTheShownLabel() {
        // The extra module_name_res_id carries the string resource of the module's name, app_name
        // here.
        val intent = Intent(RuntimeEnvironment.getApplication(), AABDownloadActivity::class.java).putExtra("module_name_res_id", R.string.app_name)
        val activity = Robolectric.buildActivity(AABDownloadActivity::class.java, intent).setup().get()
        // Reports 1 of 10. The label must read aab_loading formatted with the module's name.
        activity.onProgress(1, 10)
        val shown = activity.findViewById<TextView>(R.id.loading_text)!!.text.toString()
        assertEquals(activity.getString(R.string.aab_loading, activity.getString(R.string.app_name)), shown)
    }

    companion object {
        /**
         * One shared instance, so fetchSettings results can be compared by identity.
         */
        val SETTINGS = ChatOfflineNotificationSetting()
    }
}
