/*
 * Forwards each certification call unchanged to whatever getService() from the BaseDynamicModule
 * base returns, so the module object keeps no state of its own. It also builds a fallback service
 * whose methods do nothing, except that asking it for the certification status throws.
 * registerModule passes this object to AAB.register.
 */
package com.lanlatix.weparty.module.certification

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.base.Result2

object CertificationModule : BaseDynamicModule<ICertificationService>(ICertificationService::class), ICertificationService {
    override fun getFeatureName(): String = "certification"

    /**
     * In the fallback, showing, starting, submitting and listener changes are silently ignored and
     * getService reports no inner service. Only getCertificationStatus throws NotImplementedError,
     * so any caller that can reach the fallback must be ready to catch it there.
     */
    override fun emptyService(): ICertificationService {
        return object : ICertificationService {
            override fun showCertification(fragmentManager: FragmentManager) {
            }

            override fun getCertificationStatus(): LiveData<Result2<RealAuthConfig>> {
                throw NotImplementedError("Module not installed")
            }

            override fun addCertificationListener(listener: CertificationListener) {
            }

            override fun removeCertificationListener(listener: CertificationListener) {
            }

            override fun startCertification(context: Context, params: CertificationParams) {
            }

            override fun submitCertificationResult(certificationResult: CertificationResult) {
            }

            override fun getService(): ICertificationService? = null
        }
    }

    fun registerModule() {
        AAB.register(this)
    }

    /**
     * These overrides add no checks or fallbacks of their own, so their behaviour is whatever the
     * service returned by getService() does.
     */
    override fun showCertification(fragmentManager: FragmentManager) {
        getService().showCertification(fragmentManager)
    }

    override fun getCertificationStatus(): LiveData<Result2<RealAuthConfig>> {
        return getService().getCertificationStatus()
    }

    override fun addCertificationListener(listener: CertificationListener) {
        getService().addCertificationListener(listener)
    }

    override fun removeCertificationListener(listener: CertificationListener) {
        getService().removeCertificationListener(listener)
    }

    override fun startCertification(context: Context, params: CertificationParams) {
        getService().startCertification(context, params)
    }

    override fun submitCertificationResult(certificationResult: CertificationResult) {
        getService().submitCertificationResult(certificationResult)
    }
}
