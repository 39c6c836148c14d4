/*
 * Declares suspend calls that report a location to two paths, fetch country info for a list of
 * uids, and calculate distances; every result is a Result2 wrapping an ApiResponse, so callers
 * unwrap two layers.
 */
package app.country

import app.location.GetCountryInfoRes
import app.location.LocationCalculateDistanceInfo
import app.location.LocationCalculateDistanceReq
import app.location.NearbyLocationReq
import app.location.ReportLocationReq
import com.lanlatix.frame.base.Result2
import socket.ApiResponse
import http.ApiPath
import http.Body
import http.GET
import http.Query

interface LocationService {
    @ApiPath("country/report_location")
    suspend fun reportLocation(@Body req: ReportLocationReq): Result2<ApiResponse<Any>>

    @GET("country/get")
    suspend fun getUserCountryInfos(
        @Query("uids") uids: List<Long>,
        @Query("seqid") seqId: Long = System.currentTimeMillis()
    ): Result2<ApiResponse<GetCountryInfoRes>>

    @ApiPath("es/search/reportLocation")
    suspend fun reportEsLocation(@Body req: NearbyLocationReq): Result2<ApiResponse<Any>>

    /**
     * Results come back keyed by Long, one LocationCalculateDistanceInfo per key.
     */
    @ApiPath("es/search/calculateDistance")
    suspend fun calculateDistance(@Body req: LocationCalculateDistanceReq): Result2<ApiResponse<Map<Long, LocationCalculateDistanceInfo>>>
}
