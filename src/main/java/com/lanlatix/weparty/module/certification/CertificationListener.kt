/*
 * Callback interface with empty default bodies, so implementers override only the certification
 * results they need.
 */
package com.lanlatix.weparty.module.certification

import com.lanlatix.frame.frame.DnsFrameContext

interface CertificationListener : DnsFrameContext {
    fun onCertificationTypeResult(certificationType: CertificationType, rlt: CertificationResult) {}
    fun onCertificationResult(certificationResult: CertificationResult) {}
}
