/*
 * Medal data that adds an optional title and subtitle and passes the other fields to the base.
 */
package medal

class MedalLinkInfo(group: Int, level: Int, val title: String?, val subtitle: String?, url: String, label: String?) : MedalData2(group, level, url, label)
