/*
 * Exposes the excel feature as a singleton IExcelService whose export call is forwarded to the
 * service returned by getService(). emptyService supplies an implementation whose export always
 * fails.
 */
package com.lanlatix.weparty.module.excel

import app.excel.ExcelRow
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2

object ExcelModule : BaseDynamicModule<IExcelService>(IExcelService::class), IExcelService {
    override fun getFeatureName(): String = "excel"

    // Stand-in service used while the feature module is not loaded.
    override fun emptyService(): IExcelService {
        return object : IExcelService {
            override suspend fun exportExcel(
                fileName: String,
                title: String,
                rows: List<ExcelRow>
            ): Result2<String> {
                // The export fails with AABModuleNotInitError inside the Result2 instead of
                // throwing, so callers handle it like any other failure.
                return Result2.Failure(AABModuleNotInitError())
            }
        }
    }

    override suspend fun exportExcel(
        fileName: String,
        title: String,
        rows: List<ExcelRow>
    ): Result2<String> {
        return getService().exportExcel(fileName, title, rows)
    }
}
