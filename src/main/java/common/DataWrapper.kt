package common

import com.google.gson.annotations.SerializedName

/** A server reply that wraps its payload in a data field. */
data class DataWrapper<T>(@SerializedName("data") val data: T?)
