/*
 * A singleton that forwards every IMedalService call to the service returned by
 * BaseDynamicModule's getService, under the feature name "medal". createService builds a fallback
 * implementation in which nothing is loaded: lookups give null, empty collections or
 * Result2.Failure with AABModuleNotInitError, init does nothing, and the click listener ignores
 * clicks. Callers therefore always get a value of the declared type and must treat empty or failed
 * results as normal.
 */
package com.lanlatix.weparty.module.medal

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.medal.data.MedalType
import com.lanlatix.weparty.module.medal.view.MedalProfileView
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalData2
import summary.MedalSummary
import socket.ApiResponse
import user.medal.repo.UserMedalRepository

object MedalModule : BaseDynamicModule<IMedalService>(IMedalService::class), IMedalService {
    override fun getFeatureName(): String = "medal"

    /**
     * Each forwarder calls getService() on every call instead of keeping it, so whichever service
     * getService returns at that moment handles the request.
     */
    override fun observeMedals(owner: LifecycleOwner) = getService().observeMedals(owner)

    override suspend fun getUserMedals(userId: Long) = getService().getUserMedals(userId)

    override fun getMedalItemClickListener(fm: FragmentManager) = getService().getMedalItemClickListener(fm)

    override suspend fun getMedalsByIds(ids: List<Long>) = getService().getMedalsByIds(ids)

    override suspend fun getProfileMedals(user: UserInfo?) = getService().getProfileMedals(user)
    override suspend fun fetchMedalSummary(refresh: Boolean): Result2<ApiResponse<MedalSummary>> = getService().fetchMedalSummary(refresh)

    /**
     * An override cannot restate default values, so the interface's null defaults for ownedIds and
     * swfIds still apply when calling through MedalModule.
     */
    override suspend fun getMedalItemsWithCount(count: Int, ownedIds: List<Long>?, swfIds: Map<Long, Int>?): List<MedalData2> {
        return getService().getMedalItemsWithCount(count,ownedIds,swfIds)
    }

    override fun init() {
        getService().init()
    }

    override suspend fun getMedalsByType(type: MedalType): List<MedalData2> = getService().getMedalsByType(type)

    /**
     * The fallback never throws: methods returning Result2 report AABModuleNotInitError, and all
     * others return null or empty values.
     */
    override fun createService(): IMedalService = object : IMedalService {
        override fun observeMedals(owner: LifecycleOwner): UserMedalRepository? {
            return null
        }

        override suspend fun getUserMedals(userId: Long): Result2<List<MedalData2>> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override fun getMedalItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener {
            // Every call returns the same listener instance, which ignores clicks.
            return emptyMedalItemClickListener
        }

        override suspend fun getMedalsByIds(ids: List<Long>): Map<Long, MedalData2> = emptyMap()
        override suspend fun getMedalItemsWithCount(count: Int, ownedIds: List<Long>?, swfIds: Map<Long, Int>?) = emptyList<MedalData2>()
        override suspend fun getProfileMedals(user: UserInfo?) = emptyList<MedalData2>()
        // Uses the same error type as getUserMedals, so callers can check for an uninitialized
        // module in one way.
        override suspend fun fetchMedalSummary(refresh: Boolean) = Result2.Failure(AABModuleNotInitError())

        override fun init() {
            // do nothing
        }

        override suspend fun getMedalsByType(type: MedalType) = emptyList<MedalData2>()

        // Lazy delegation creates the listener only on first use and keeps it for the lifetime of
        // this fallback object.
        private val emptyMedalItemClickListener by lazy {
            object : MedalProfileView.OnItemClickListener {
                override fun onMedalClick(item: MedalData2) {
                    // do nothing
                }
            }
        }

    }
}
