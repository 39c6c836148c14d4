/*
 * Reports the device's location signals to a server and looks up users' countries through a lazily
 * created LocationService. Each public method starts a coroutine in coroutineScope and returns a
 * new MutableLiveData at once. The coroutine later posts a Result2 to it, so callers must observe
 * the instance they get back. After a successful reportLocation, getMyCountryInfo runs and stores
 * the current user's country in LocationLocalService and the profile.
 */
package com.lanlatix.weparty.location.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.country.LocationService
import com.lanlatix.frame.base.PermissionNoGrantError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.Result2.Failure
import com.lanlatix.frame.base.Result2.Success
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.frame.util.PhoneNumberHelper
import com.lanlatix.frame.util.getNetworkOperator
import com.lanlatix.weparty.App
import com.lanlatix.weparty.location.constant.LocationInfoToJsonError
import com.lanlatix.weparty.location.datasource.local.LocationLocalService
import com.lanlatix.weparty.module.profile.ProfileModule
import kotlinx.coroutines.launch
import app.config.LocaleManagerHolder
import app.location.LocationInfo
import app.location.NearbyLocationReq
import app.location.ReportLocationReq
import app.location.UserCountryInfo
import app.im.log.Logger
import device.region.RegionUtil

class LocationViewModel : ScopedViewModel() {

    /**
     * Lazy, so the network service is built on first use rather than when the ViewModel is
     * constructed.
     */
    private val locationHttpService: LocationService by lazy {
        App.instance.networkService.createService(LocationService::class.java)
    }

    /**
     * Writes the current user's country, region and flag locally. A failed call, a null body or
     * the user being absent from the map all leave the cached values untouched. Nothing is
     * reported back to the caller.
     */
    fun getMyCountryInfo() {
        coroutineScope.launch {
            val userId = ProfileModule.getCurrentUserId()
            val result = locationHttpService.getUserCountryInfos(listOf(userId))
            when (result) {
                is Success -> {
                    result.data.data?.let { res ->
                        res.userCountryMap[userId]?.let { userCountryInfo ->
                            LocationLocalService.countryCode = userCountryInfo.country
                            ProfileModule.saveProfileFields(
                                userCountryInfo.country,
                                userCountryInfo.region,
                                userCountryInfo.countryFlag
                            )
                        }
                    }
                }
                is Failure -> {
                }
            }
        }
    }

    /**
     * Coordinates are read only when location permission is held. Without permission, or when the
     * fix fails, the report is still sent with null latitude and longitude. On success the posted
     * value is a fixed string, not server data.
     */
    fun reportLocationNearby(): LiveData<Result2<String>> {
        val liveData = MutableLiveData<Result2<String>>()
        coroutineScope.launch {
            var latitude: Double? = null
            var longitude: Double? = null

            val locationManager = App.instance.locationManager
            val hasPermission = locationManager.hasLocationPermission()
            if (hasPermission) {
                val result = locationManager.getNewLocation()
                if (result is Success) {
                    latitude = result.data.latitude
                    longitude = result.data.longitude
                } else if (result is Failure) {
                    if (result.error is PermissionNoGrantError) {  //没有权限
                        Logger.log("tag_location_report", "no permission")
                    } else {
                        Logger.log("tag_location_report", "get location failed: $result")
                    }
                }
            }
            // hasPermission goes along with possibly null coordinates, so the request tells why
            // they are missing.
            val res = locationHttpService.reportEsLocation(NearbyLocationReq(latitude, longitude, hasPermission))
            if (res is Success) {
                liveData.postResult(Success("reportNearByLocation success"))
            } else if (res is Failure) {
                liveData.postResult(res)
            }
        }
        return liveData
    }

    fun reportLocation(): LiveData<Result2<String>> {
        val liveData = MutableLiveData<Result2<String>>()
        coroutineScope.launch {
            val mccMnc = PhoneNumberHelper.getSimOperator()
            // The SIM operator is split as its first three characters plus the remainder. For
            // example, "310260" gives mcc "310" and mnc "260". An operator string shorter than
            // three characters gives "" for both.
            val mcc: String = if (mccMnc.length >= 3) mccMnc.substring(0, 3) else ""
            val mnc: String = if (mccMnc.length >= 4) mccMnc.substring(3) else ""

            val networkOperator = getNetworkOperator()
            val netCodeMcc: String = if (networkOperator.length >= 3) networkOperator.substring(0, 3) else ""
            // The network MNC takes only characters 3 to 5 and needs at least five characters. So
            // "310260" gives netMcc "310" and netMnc "26", and "3102" gives netMnc "".
            val netCodeMnc: String = if (networkOperator.length >= 5) networkOperator.substring(3, 5) else ""

            val countryCode = RegionUtil.getCountryCode()
            // Falls back to an empty language code when no LocaleManager instance exists.
            val language = LocaleManagerHolder.getInstance()?.languageCode ?: ""
            val locationInfo = LocationInfo(
                latitude = null,
                longitude = null,
                countryCode = countryCode,
                languageCode = language,
                simMcc = mcc,
                simMnc = mnc,
                netMcc = netCodeMcc,
                netMnc = netCodeMnc,
                ip = ""
            )
            val locationInfoJson = locationInfo.toJson()
            // A null or empty serialization stops here with LocationInfoToJsonError, before any
            // network request.
            if (locationInfoJson.isNullOrEmpty()) {
                liveData.postResult(Failure(LocationInfoToJsonError()))
                return@launch
            }

            val res = locationHttpService.reportLocation(ReportLocationReq(locationInfoJson))
            if (res is Success) {
                // The success value carries the JSON that was sent. getMyCountryInfo then launches
                // its own coroutine to refresh the cached country.
                liveData.postResult(Success(locationInfoJson))
                getMyCountryInfo()
            } else if (res is Failure) {
                liveData.postResult(res)
            }
        }
        return liveData
    }

    /**
     * Posts the whole user-to-country map. Requested ids the server omits are simply absent from
     * it.
     */
    fun getUserCountryInfos(ids: Set<Long>): LiveData<Result2<Map<Long, UserCountryInfo>>> {
        val liveData = MutableLiveData<Result2<Map<Long, UserCountryInfo>>>()
        coroutineScope.launch {
            val result = locationHttpService.getUserCountryInfos(ids.toList())
            when (result) {
                is Success -> {
                    // A successful response with a null body becomes a NetworkResultNullError
                    // failure rather than an empty map.
                    result.data.data?.let { res ->
                        liveData.postResult(Success(res.userCountryMap))
                    } ?: run {
                        liveData.postResult(Failure(NetworkResultNullError()))
                    }
                }
                is Failure -> {
                    liveData.postResult(result)
                }
            }
        }
        return liveData
    }
}
