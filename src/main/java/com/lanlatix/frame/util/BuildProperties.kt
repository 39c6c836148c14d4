/*
 * Loads the system build.prop once, on first access to the object, into a shared Properties table
 * and answers lookups from it.
 */
package com.lanlatix.frame.util

import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

object BuildProperties {

    val properties: Properties = Properties()

    init {
        val f = File(Environment.getRootDirectory(), "build.prop")
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(f)
            properties.load(inputStream)
        } catch (e: IOException) {
            // On a read failure the table stays empty or partly filled, so lookups return their
            // defaults.
            Log.e("BuildPropertiesUtil", "failed to create BuildProperties$e")
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                //Do nothing
            }
        }
    }

    fun getProperty(name: String?, defValue: String?): String? =properties.getProperty(name, defValue)

}
