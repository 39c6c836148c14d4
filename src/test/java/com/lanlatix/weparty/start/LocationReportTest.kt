package com.lanlatix.weparty.start

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.location.datasource.local.LocationLocalService
import com.lanlatix.weparty.module.profile.ProfileModule
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in home reports where the user is: the location from the system provider for nearby (location
 * permission held), the device's country info; the country the server then gives back is kept, in the user's
 * profile too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LocationReportTest {

    @Test
    fun homeReportsTheSystemLocationForNearbyAndKeepsTheCountryTheServerGives() {
        val server = LocalServer().start()
        val nearby = CopyOnWriteArrayList<JsonObject>()
        val reported = CopyOnWriteArrayList<JsonObject>()
        server.http("es/search/reportLocation") { req -> nearby.add(req.body!!); null }
        server.http("country/report_location") { req -> reported.add(JsonParser.parseString(req.body!!.get("locationInfo").asString).asJsonObject); null }
        server.http("country/get") { req ->
            mapOf("userCountry" to req.query.getValue("uids").associateWith { mapOf("country" to "SG", "region" to "Asia", "countryFlag" to "", "lang" to "en") })
        }
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val system = main.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        main.setup()
        // the home asks the system provider for a location, which the test then gives
        AppStart.idleUntil(15_000) { shadowOf(system).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        shadowOf(system).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.29; longitude = 103.85 })
        AppStart.idleUntil(15_000) { nearby.isNotEmpty() && ProfileModule.getCurrentUserInfo()?.country == "SG" }
        assertEquals(1.29, nearby.single().get("latitude").asDouble, 1e-6)
        assertEquals(103.85, nearby.single().get("longitude").asDouble, 1e-6)
        assertTrue(nearby.single().get("locationEnabled").asBoolean)
        assertTrue(reported.single().has("country_code"))
        assertEquals("SG", LocationLocalService.countryCode)
        // and in the signed-in user's profile
        assertEquals("SG" to "Asia", ProfileModule.getCurrentUserInfo()!!.let { it.country to it.region })
        server.shutdown()
    }
}
