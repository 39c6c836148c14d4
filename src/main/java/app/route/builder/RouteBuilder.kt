/*
 * Gathers everything needed to open one route: a path, an optional Context and FragmentManager,
 * and one Intent that the chainable put and flag methods fill and that each return the same
 * builder. navigate passes the whole builder to Router.dispatchRequest, and buildIntent turns the
 * path into a target class through Router.getRouteClass. Extras and flags should be set before
 * navigate or buildIntent, since both read the shared intent as it stands.
 */
package app.route.builder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.router.Router
import java.io.Serializable

class RouteBuilder(
    var context: Context? = null,
    var path: String = "",
    var fragmentManager: FragmentManager? = null
) {

    val intent: Intent = Intent()

    fun putSerializable(key: String?, value: Serializable?): RouteBuilder {
        intent.putExtra(key, value)
        return this
    }

    fun putString(key: String?, value: String?): RouteBuilder {
        intent.putExtra(key, value)
        return this
    }

    fun putInt(key: String?, value: Int): RouteBuilder {
        intent.putExtra(key, value)
        return this
    }

    fun putBoolean(key: String?, value: Boolean): RouteBuilder {
        intent.putExtra(key, value)
        return this
    }

    /**
     * Returns null when context is null or the path does not resolve to a class; otherwise it sets
     * the class on the shared intent and returns that same instance.
     */
    fun buildIntent(): Intent? {
        val currentContext = context ?: return null
        val routeClass = Router.getRouteClass(path) ?: return null
        intent.setClass(currentContext, routeClass)
        return intent
    }

    fun putLong(key: String?, value: Long): RouteBuilder {
        intent.putExtra(key, value)
        return this
    }

    fun navigate() {
        Router.dispatchRequest(this)
    }

    /**
     * Merges into existing extras, so a key already present is overwritten by the bundle's value.
     */
    fun putBundleExtras(extras: Bundle): RouteBuilder {
        intent.putExtras(extras)
        return this
    }

    fun putStringArrayList(key: String?, value: ArrayList<String>?): RouteBuilder {
        intent.putStringArrayListExtra(key, value)
        return this
    }

    fun putParcelable(key: String?, value: Parcelable?): RouteBuilder {
        intent.putExtra(key, value)
        return this
    }

    fun putParcelableArrayList(key: String?, value: ArrayList<out Parcelable?>?): RouteBuilder {
        intent.putParcelableArrayListExtra(key, value)
        return this
    }

    /**
     * Replaces all flags already set. With setFlags(A) then addFlags(B) the intent keeps A|B, but
     * addFlags(B) then setFlags(A) leaves only A.
     */
    fun setFlags(intentFlag: Int): RouteBuilder {
        intent.setFlags(intentFlag)
        return this
    }

    fun putIntentExtras(src: Intent): RouteBuilder {
        intent.putExtras(src)
        return this
    }
    fun addFlags(intentFlag: Int): RouteBuilder {
        intent.addFlags(intentFlag)
        return this
    }
}
