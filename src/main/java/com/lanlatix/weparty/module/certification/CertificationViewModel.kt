/*
 * Exposes certification results to the UI. On creation it registers itself with
 * CertificationModule as a listener and routes each type-specific result into separate gender and
 * avatar LiveData. It unregisters when cleared, so the module stops calling a view model that is
 * gone.
 */
package com.lanlatix.weparty.module.certification

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.mvvm.livedata.setValueSafely
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel

class CertificationViewModel: ScopedViewModel(), CertificationListener {
    val avatarResult: NoSendCacheValueLiveData<CertificationResult> = NoSendCacheMutableLiveData()
    val genderResult: NoSendCacheValueLiveData<CertificationResult> = NoSendCacheMutableLiveData()
    var pendingKey = ""
    init {
        CertificationModule.addCertificationListener(this)
    }

    /**
     * Returns the module's status LiveData directly instead of keeping a copy in this view model.
     */
    fun getCertificationLiveData(): LiveData<Result2<RealAuthConfig>> {
        return CertificationModule.getCertificationStatus()
    }

    override fun onCertificationTypeResult(certificationType: CertificationType, rlt: CertificationResult) {
        // Types other than Gender and Avatar are ignored, and each result goes only to the
        // LiveData that matches its type.
        if (certificationType == CertificationType.Gender) {
            genderResult.setValueSafely(rlt)
        }
        if (certificationType == CertificationType.Avatar) {
            avatarResult.setValueSafely(rlt)
        }
    }

    override fun onCleared() {
        super.onCleared()
        CertificationModule.removeCertificationListener(this)
    }
}
