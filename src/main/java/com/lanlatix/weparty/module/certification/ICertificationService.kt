/*
 * Declares the certification service contract, resolved as a DynamicService. Callers can show the
 * certification UI, observe status as LiveData, start a flow, submit its result, and register or
 * unregister listeners.
 */
package com.lanlatix.weparty.module.certification

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2

interface ICertificationService : DynamicService<ICertificationService> {
    fun showCertification(fragmentManager: FragmentManager)

    fun getCertificationStatus() : LiveData<Result2<RealAuthConfig>>

    fun startCertification(context: Context, params: CertificationParams)

    fun submitCertificationResult(result: CertificationResult)

    fun addCertificationListener(listener: CertificationListener)

    fun removeCertificationListener(listener: CertificationListener)
}
