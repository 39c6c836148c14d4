package com.lanlatix.weparty.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.profile.user.CountryRepository
import com.lanlatix.weparty.module.profile.data.CountryResource

/** A screen's country data (ProfileModule.observeProfile): the server's country list, fetched once it is observed. */
class CountryViewModel(private val service: ProfileServiceImpl) : ViewModel(), CountryRepository {

    private val countries by lazy { liveData { emit(service.getCountries()) } }

    /** Whether the home is to open the country filter. */
    @Volatile var showCountryFilter = false
        private set

    override fun getCountryName(): LiveData<String> =
        MutableLiveData(service.getCurrentUserInfo()?.country?.let(service::buildProfileUrl).orEmpty())

    override fun getCountryList(): LiveData<List<CountryResource>> = countries

    override fun setShowCountryFilter(show: Boolean) {
        showCountryFilter = show
    }
}
