package medal

/**
 * A medal the current user has just achieved, as the home screen queues it for the achieve dialog.
 */
data class MedalAchieveData(
    val medalId: Long,
    val url: String,
    val dynamicUrl: String?,
    val level: Int,
    val userSubLevel: Int,
    val name: String,
    val descStr: String?
)
