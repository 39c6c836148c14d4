/*
 * Holds a mutable timestamp and counter pair, ts and count.
 */
package app.banner

data class BannerShowCount(var ts: Long, var count: Int) {

}
