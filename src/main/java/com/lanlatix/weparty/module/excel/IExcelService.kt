/*
 * Contract for exporting a titled list of ExcelRow under a file name, returning a Result2 that
 * carries a String.
 */
package com.lanlatix.weparty.module.excel

import app.excel.ExcelRow
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2

interface IExcelService : DynamicService<IExcelService> {
    suspend fun exportExcel(
        fileName: String,
        title: String,
        rows: List<ExcelRow>
    ): Result2<String>
}
