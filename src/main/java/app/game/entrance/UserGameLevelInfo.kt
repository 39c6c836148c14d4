package app.game.entrance

import com.google.gson.annotations.SerializedName

/**
 * 用户游戏等级信息实体类
 *
 * 表示用户在游戏中的等级信息，包含等级、分数、时间等数据
 */
data class UserGameLevelInfo(
    /**
     * 用户 ID
     *
     * 标识此等级信息所属的用户
     */
    @SerializedName("uid")
    private val uid: Long = 0,

    /**
     * 游戏等级
     *
     * 用户当前的游戏等级
     */
    @SerializedName("gameLevel")
    val gameLevel: Int = 0,

    /**
     * 等级过期时间
     */
    @SerializedName("expire")
    private val expire: Long = 0,

    /**
     * 当前分数
     */
    @SerializedName("score")
    private val score: Long = 0,

    /**
     * 星级数量
     */
    @SerializedName("starNum")
    private val starNum: Int = 0,

    /**
     * 上一个游戏等级
     */
    @SerializedName("lastGameLevel")
    private val lastGameLevel: Int = 0,

    /**
     * 上一个等级的分数
     */
    @SerializedName("lastScore")
    private val lastScore: Long = 0,

    /**
     * 下一个游戏等级
     */
    @SerializedName("nextGameLevel")
    private val nextGameLevel: Int = 0,

    /**
     * 下一等级所需分数
     */
    @SerializedName("nextScore")
    private val nextScore: Long = 0,

    /**
     * 等级时间
     */
    @SerializedName("levelTime")
    private val levelTime: Long = 0,

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private val createTime: Long = 0
)
