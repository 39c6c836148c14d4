/*
 * Validates and formats phone numbers for a region code with libphonenumber, and reads line and
 * SIM operator data from TelephonyManager. Validation pads seven-digit Jamaican numbers with 876,
 * parses the number, formats it as E.164 and checks that length against the region's allowed
 * lengths from the phone_lengths.json asset. National formatting first feeds the digits through an
 * as-you-type formatter and then parses and formats that output again.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.json.JSONException
import org.json.JSONObject

object PhoneNumberHelper {

    /**
     * 牙买加(JM)的7位号码补充默认区号876
     */
    private fun normalizeJamaicaNumber(phone: String, countryCode: String): String {
        if ("JM" != countryCode) {
            return phone
        }
        val strippedPhone = PhoneNumberUtils.stripSeparators(phone) // 去除空白和placeholder等符号
        // Length is checked after stripping separators, e.g. "555-1234" becomes "5551234" and
        // yields "8765551234"; any other length returns the original, unstripped phone.
        return if (strippedPhone.length == 7) {
            "876$strippedPhone" // 补充默认的牙买加的区号876
        } else {
            // 已经包含区域号码
            phone
        }
    }

    /**
     * 格式手机号，主要是去除中间的空格
     */
    fun formatNationalNumberNoSpaces(phone: String, countryCode: String): String? {
        return formatNationalNumber(phone, countryCode)?.replace(" ", "")
    }

    fun formatNationalNumber(phone: String, countryCode: String): String? {
        var result: String? = null
        // 先将手机号调整为NATIONAL格式
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val asYouTypeFormatter = phoneNumberUtil.getAsYouTypeFormatter(countryCode)
        // Non-digits, including a leading '+', are skipped; result holds the formatter output
        // after the last digit, so it stays null when phone has no digits.
        for (character in phone.toCharArray()) {
            if (Character.isDigit(character)) {
                result = asYouTypeFormatter.inputDigit(character)
            }
        }
        if (result != null) {
            result = try {
                // Parsing the as-you-type output again makes the final text the library's NATIONAL
                // format; a parse failure gives null, as the caller's invalid case.
                val phoneNumber = phoneNumberUtil.parse(result, countryCode)
                PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            } catch (e: NumberParseException) {
                null // 当作不合法电话后续处理
            }
        }
        return result
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getLine1Number(): String? {
        // Returns null when the TelephonyManager cannot be obtained; the lint checks for the
        // permission and hardware ID are suppressed here.
        return AppUtil.getSystemService2<TelephonyManager>(Context.TELEPHONY_SERVICE)?.line1Number
    }

    fun getSimOperator(): String {
        return try {
            // A missing TelephonyManager or null operator gives an empty string, as does any
            // exception during the lookup.
            AppUtil.getSystemService2<TelephonyManager>(Context.TELEPHONY_SERVICE)?.simOperator ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取sim卡的MCC部分，前3位
     */
    fun getSimMccPrefix(): String {
        val simOperator = getSimOperator()
        // An operator string such as "310260" gives "310"; a shorter or empty string gives an
        // empty result.
        return if (simOperator.length >= 3) {
            simOperator.substring(0, 3)
        } else ""
    }

    /**
     * 检测电话号码是否合法
     */
    fun isValidPhoneNumber(phone: String, countryCode: String): Boolean {
        return if (TextUtils.isEmpty(phone)) {
            false
        } else try {
            val normalizedNumber = normalizeJamaicaNumber(phone, countryCode)
            val phoneNumber = PhoneNumberUtil.getInstance().parse(normalizedNumber, countryCode)
            val internationalE164PhoneNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            // E.164 text includes '+' and the country code, e.g. "+18765551234" has length 12,
            // which must appear in the region's list; an empty list makes every number invalid.
            getPhoneLengths(countryCode).contains(internationalE164PhoneNumber.length)
        } catch (e: NumberParseException) {
            false
        }
    }

    fun formatInternationalNumber(phone: String, countryCode: String): String? {
        return try {
            val phoneNumber = PhoneNumberUtil.getInstance().parse(phone, countryCode)
            PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: NumberParseException) {
            null
        }
    }

    fun getPhoneLengths(countryCode: String): List<Int> {
        if (countryCode.isEmpty()) return emptyList()
        // The asset is read and parsed on each call; a missing file, bad JSON or an absent region
        // key gives an empty list.
        val jsonString = AssetReader.readAssetText("phone_lengths.json") ?: return emptyList()
        val lengths = mutableListOf<Int>()
        try {
            val jsonObject = JSONObject(jsonString)
            if (jsonObject.has(countryCode)) {
                val jsonArray = jsonObject.getJSONArray(countryCode)
                val length = jsonArray.length()
                for (i in 0 until length) {
                    try {
                        val value = jsonArray.get(i) as Int
                        lengths.add(value)
                    } catch (e: JSONException) {
                        // Ignore
                    }
                }
            } else {
                return emptyList()
            }
        } catch (e: JSONException) {
            return emptyList()
        }
        return lengths
    }

    fun withCountryCodePrefix(phone: String, countryCode: String): String {
        // getCountryCodeForRegion returns 0 for an unknown region, leaving phone unchanged; for
        // "JM" it returns 1, so "8765551234" becomes "18765551234", with no '+' added.
        val internationalCountryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode)
        val prefix = if (internationalCountryCode == 0) {
            ""
        } else {
            "$internationalCountryCode"
        }
        return "$prefix$phone"
    }
}
