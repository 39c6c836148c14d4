/*
 * Stores certification tokens per user and per scene in SharedPreferences. Each key joins the
 * current user id with the scene value, so different users on one device keep separate tokens.
 * Clearing stores an empty string instead of removing the key.
 */
package com.lanlatix.weparty.module.certification

import android.content.Context
import androidx.core.content.edit
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

object CertificationLocalService : TypeDelegationPrefs({ AppUtil.appContext.getSharedPreferences("pref_certification", Context.MODE_PRIVATE) }, { ProfileModule.getCurrentUserId().toString() }) {

    fun getToken(scene: CertificationScene) : String {
        val key = ProfileModule.getCurrentUserId().toString() + "_key_certification_token_${scene.scene}"
        // Returns an empty string when nothing is stored.
        return prefs().getString(key,"")?: ""
    }

    fun saveToken(scene: CertificationScene, token: String) {
        val key = ProfileModule.getCurrentUserId().toString() + "_key_certification_token_${scene.scene}"
        prefs().edit {
            putString(key,token)
        }
    }

    fun clearToken(scene: CertificationScene) {
        saveToken(scene,"")
    }
}
