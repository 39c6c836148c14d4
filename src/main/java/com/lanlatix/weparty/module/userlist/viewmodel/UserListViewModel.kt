/*
 * Builds the home user list for one tab: loadData fetches a page of users (after a banner and, on
 * the Nearby tab, a cached device location) and writes them into itemsFlow, while an init-time
 * combine of headerFlow, itemsFlow and sayHiStates produces the list sent to listLiveData. Only
 * one load runs at a time through loadJob. A refresh resets pageIndex, nextPageToken and the
 * seen-uid set and replaces the items, while a non-refresh load appends. Placeholder rows (silent,
 * marker, empty or error) go straight to emitItems and stay until the combined flow emits again.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

import android.location.Location
import app.country.LocationService
import app.diff.DiffableItem
import app.im.log.Logger
import app.location.NearbyLocationReq
import app.signin.adapter.CommonListEmptyItemData
import app.userlist.UserListApi
import app.userlist.UserListReq
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.recycleview.commonviewholder.CommonListErrorEmptyType
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.util.VipPrivilegeChecker
import com.lanlatix.weparty.module.profile.view.SayHiState
import com.lanlatix.weparty.module.userlist.data.BannerItemData
import com.lanlatix.weparty.module.userlist.data.MarkerItemDiff
import com.lanlatix.weparty.module.userlist.data.SilentItemDiff
import com.lanlatix.weparty.module.userlist.data.UserFilterData
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * tabType fixes which list this instance loads, and it also decides whether the Nearby-only
 * location steps run.
 */
class UserListViewModel(
    private val tabType: HomeUserTabType
) : ScopedViewModel(), UserListViewModelProvider {

    /**
     * Created lazily on first use, and only called when UserListFrame supplies no result for this
     * tab.
     */
    val homeListService by lazy {
        App.instance.networkService.createService(UserListApi::class.java)
    }

    private val locationService by lazy {
        App.instance.networkService.createService(LocationService::class.java)
    }

    /** 数据列表，由组合流更新 */
    override val listLiveData = NoSendCacheMutableLiveData<List<DiffableItem>>()

    /** 列表更新或加载结束时通知 */
    override val refreshTrigger = NoSendCacheMutableLiveData<Unit>()

    /**
     * Every list push is followed by a refreshTrigger signal, so observers that stop a loading
     * indicator see it after each new list.
     */
    fun emitItems(items: List<DiffableItem>) {
        listLiveData.send(items)
        refreshTrigger.send(Unit)
    }

    /**
     * Read only while a request is built, so changing it has no effect until the next loadData
     * call.
     */
    private var filterData: UserFilterData = UserFilterData.createDefault()

    /**
     * Because this is always false, loadData always drops users whose uid is already in
     * sayHiUserIds.
     */
    val isFilterEnabled: Boolean
        get() = false

    override fun setFilterData(filterData: UserFilterData) {
        this.filterData = filterData
    }

    override val tab: HomeUserTabType
        get() = tabType

    val isNearby: Boolean
        get() = tab == HomeUserTabType.Nearby

    /**
     * Handle of the current load, checked at the start of loadData to skip overlapping calls.
     */
    private var loadJob: kotlinx.coroutines.Job? = null

    /**
     * Reset to 0 on refresh and incremented after each successful response, including one with no
     * users.
     */
    private var pageIndex: Int = 0

    /**
     * Search cursor returned by the server; it is stored only on the Nearby tab and cleared on
     * refresh before the request.
     */
    private var nextPageToken: String? = null

    private var banners: List<BannerInfo> = emptyList()

    /**
     * Uids already added to the list since the last successful refresh; a uid is recorded only
     * when its user had userInfo.
     */
    private var sayHiUserIds = mutableSetOf<Long>()

    // ---------- 组合流：所有数据源在此汇聚，这里控制数据的顺序 ----------

    /** 顶部元素（如 banner） */
    private val headerFlow = MutableStateFlow<DiffableItem?>(null)

    /** 用户列表数据 */
    private val itemsFlow = MutableStateFlow<List<DiffableItem>>(emptyList())

    /**
     * Maps a uid to whether a first chat already exists; only uids present here get their
     * sayHiState overridden.
     */
    private val sayHiStates = MutableStateFlow<Map<Long, Boolean>>(emptyMap())

    /**
     * Time the cached location was obtained; it stays null until the first successful fetch.
     */
    private var lastLocationTime: Long? = null

    private var location: Location? = null

    /**
     * Latest combined output, kept so a refresh that returns identical items can still replace a
     * placeholder row.
     */
    private var lastCombinedList: List<DiffableItem> = emptyList()

    init {
        // All three sources are StateFlows with initial values, so combine emits an empty list at
        // once and then again whenever any of them changes to a new value.
        coroutineScope.launch {
            combine(
                headerFlow,
                itemsFlow,
                sayHiStates
            ) { header, items, stateMap ->
                val result = mutableListOf<DiffableItem>()
                header?.let { result.add(it) }
                // Example: with stateMap {42 to true, 7 to false}, user 42 becomes Chat, user 7
                // becomes SayHi, and a user missing from the map keeps the state it was loaded
                // with (None).
                items.forEach { item ->
                    if (item is UserInfoItemData && stateMap.containsKey(item.userInfo.uid)) {
                        val isChatted = stateMap[item.userInfo.uid] == true
                        result.add(
                            item.copy(
                                sayHiState = if (isChatted) {
                                    SayHiState.Chat
                                } else {
                                    SayHiState.SayHi
                                }
                            )
                        )
                    } else {
                        result.add(item)
                    }
                }
                result
            }.collect { combinedList ->
                lastCombinedList = combinedList
                emitItems(combinedList)
            }
        }
    }

    override fun loadData(refresh: Boolean) {
        // Any call made while a load is still active returns here at once, refresh calls included.
        if (loadJob != null && loadJob?.isActive == true) {
            Logger.info("tag_home_user_list", "loadData already in progress, skip")
            return
        }

        if (refresh) {
            pageIndex = 0
            loadJob?.cancel()
        }

        Logger.info("tag_home_user_list", "loadData, pageIndex=$pageIndex")

        loadJob = coroutineScope.launch {

            // 附近 Tab 专属检测：定位权限、定位开关
            val nearbyLocation = if (isNearby) {
                // Without location permission, a refresh shows only the silent placeholder; a
                // paging call just signals that loading has ended.
                if (!App.instance.locationManager.hasLocationPermission()) {
                    if (refresh) emitItems(listOf(SilentItemDiff)) else refreshTrigger.send(Unit)
                    return@launch
                }
                if (!App.instance.locationManager.isLocationEnabled()) {
                    if (refresh) emitItems(listOf(SilentItemDiff)) else refreshTrigger.send(Unit)
                    return@launch
                }
                // The marker row stands in for the list while the location and users load, and the
                // next combined emission replaces it.
                if (refresh) emitItems(listOf(MarkerItemDiff))

                // A null location means no cached fix and a failed fetch, and a refresh shows the
                // location-error row for that case.
                val loc = getLocationOnce() ?: run {
                    if (refresh) emitItems(listOf(CommonListEmptyItemData(CommonListErrorEmptyType.LocationError)))
                    else refreshTrigger.send(Unit)
                    return@launch
                }
                loc
            } else null

            // 刷新时拉取 banner
            if (refresh) {
                // The user request starts only after this collect returns; a failed banner result
                // clears the header.
                HomeBannerCacheRepository.getData().collect { result ->
                    if (result is Result2.Success) {
                        headerFlow.emit(BannerItemData(result.data))
                    } else {
                        headerFlow.emit(null)
                    }
                }
                nextPageToken = null
            }

            Logger.info("tag_home_user_list", "getUserList req start")

            // A non-null value from UserListFrame for this tab is used as the result and no
            // request is sent; clearService below runs after each attempt so it is used only once.
            val result = UserListFrame.instance.getServiceForTab(tab)
                ?: homeListService.getUserList(
                    UserListReq(
                        pageIndex = pageIndex,
                        userListType = tab.tabType,
                        gender = filterData.gender.gender,
                        minAge = filterData.minAge,
                        maxAge = filterData.maxAge,
                        countryCode = filterData.countryCode?.takeIf { it.isNotEmpty() },
                        genderVerification = if (filterData.realPersonAuthType.needGenderAuth) 1 else 0,
                        avatarVerification = if (filterData.realPersonAuthType.needAvatarAuth) 1 else 0,
                        minRegisterDate = if (VipPrivilegeChecker.instance.hasVipPrioritySearchRegisterDays()) {
                            filterData.registerDaysRange?.let {
                                // A range of min 7 and max 180 or more sends no bounds at all; for
                                // example 7 to 90 sends 7 and 90, and 30 to 200 sends 30 and 200.
                                // Without the VIP privilege, both bounds are null.
                                if (it.minDays == 7 && it.maxDays >= 180) null else it.minDays
                            }
                        } else null,
                        maxRegisterDate = if (VipPrivilegeChecker.instance.hasVipPrioritySearchRegisterDays()) {
                            filterData.registerDaysRange?.let {
                                if (it.minDays == 7 && it.maxDays >= 180) null else it.maxDays
                            }
                        } else null,
                        latitude = nearbyLocation?.latitude,
                        longitude = nearbyLocation?.longitude,
                        searchAfter = nextPageToken
                    )
                )

            UserListFrame.instance.clearService()

            if (result is Result2.Success) {
                Logger.info("tag_home_user_list", "getUserList req end")
                pageIndex++
                if (refresh) {
                    // On refresh, clearing here, only after a success, means a failed refresh
                    // keeps the old dedup set.
                    sayHiUserIds.clear()
                }
                val userListRes = result.data.data
                if (isNearby) {
                    nextPageToken = userListRes?.searchAfter
                }
                val recommendUsers = userListRes?.recommendUserInfos

                // A null response body, a null user list and an empty one are all handled here as
                // no data.
                if (recommendUsers?.isNotEmpty() != true) {
                    if (refresh) emitItems(listOf(CommonListEmptyItemData(CommonListErrorEmptyType.NoData)))
                    else refreshTrigger.send(Unit)
                    return@launch
                }

                // Example: with seen uids {1, 2} and a response of 2 and 3, only user 3 remains;
                // users without userInfo are then dropped and not recorded.
                val unseenUsers = if (!isFilterEnabled) {
                    recommendUsers.filter { it.uid !in sayHiUserIds }
                } else {
                    recommendUsers
                }
                val dataList = unseenUsers.mapNotNull { user ->
                    user.userInfo?.let {
                        sayHiUserIds.add(user.uid)
                        UserInfoItemData(
                            userInfo = it,
                            roomId = user.roomId,
                            sayHiState = SayHiState.None,
                            online = user.online == 1
                        )
                    }
                }

                // 更新 itemsFlow，触发组合流并最终渲染
                val newItems = if (refresh) {
                    dataList
                } else {
                    // A paging call appends to the current items; a refresh replaces them.
                    itemsFlow.value + dataList
                }
                Logger.info("tag_home_user_list", "getUserList show list size=${newItems.size}")
                // StateFlow ignores a value equal to the current one, so an unchanged refresh
                // would not make combine emit and the marker row would stay on screen. Re-emitting
                // lastCombinedList replaces it.
                val itemsUnchanged = itemsFlow.value == newItems
                itemsFlow.emit(newItems)
                if (refresh && itemsUnchanged) emitItems(lastCombinedList)
                refreshTrigger.send(Unit)
                // Saving profiles runs in a child coroutine and is not awaited, so the list is
                // shown before the saves finish.
                launch {
                    unseenUsers.forEach {
                        it.userInfo?.let { info ->
                            ProfileModule.instance.saveUserInfo(info)
                        }
                    }
                }

                if (unseenUsers.isNotEmpty()) {
                    launch {
                        val targetUids = unseenUsers.map { it.uid }.toSet()
                        // Chat states are queried only for users added by this load, after the
                        // items are already emitted, so rows show None first and then switch.
                        val resultState = MessageModule.instance.loadUsersByIds(targetUids)
                        if (resultState is Result2.Success) {
                            var currentMap = resultState.data.uid2HasFirstChat
                            // Paging merges into the existing map, and the new entries win on
                            // duplicate uids; a refresh replaces the map entirely.
                            if (!refresh) {
                                currentMap = sayHiStates.value + currentMap
                            }
                            Logger.info("tag_home_user_list", " batchQuerySayHiState, updatedMap size=${currentMap.size}")
                            sayHiStates.emit(currentMap)
                        }
                    }
                }
                Logger.info("tag_home_user_list", "loadData, dataList.size=${dataList.size}")
            } else if (result is Result2.Failure) {
                // A network failure shows the error row only on refresh; when paging, the existing
                // list stays and only the end of loading is signalled.
                if (refresh) emitItems(listOf(CommonListEmptyItemData(CommonListErrorEmptyType.NetError)))
                else refreshTrigger.send(Unit)
            }
        }
    }

    /**
     * A cached location is reused for up to 5 minutes (300000 ms); after that a new fix is
     * requested, reported to the server and cached.
     */
    private suspend fun getLocationOnce(): Location? {
        location?.let {
            val now = System.currentTimeMillis()
            // With no recorded time, diff equals the current epoch time and is far over the limit,
            // so a fetch follows.
            val diff = now - (lastLocationTime ?: 0L)
            if (diff <= 5 * 60 * 1000) {
                return location
            }
        }
        when (val result = App.instance.locationManager.getNewLocation()) {
            is Result2.Success -> {
                val loc = result.data
                val nearbyLocationReq = NearbyLocationReq(loc.latitude, loc.longitude, true)
                locationService.reportEsLocation(nearbyLocationReq)
                location = loc
                lastLocationTime = System.currentTimeMillis()
            }
            else -> {}
        }
        // If the fetch fails, the older cached location is returned if one exists, otherwise null.
        return location
    }

    companion object
}
