/*
 * Holds a room's rocket state as a visibility flag, level and progress, compared and hashed on all
 * three.
 */
package rocket2

/**
 * 存储对应房间的火箭信息
 */
class RocketInfo(
    /**
     * 当前是否开始火箭
     */
    val show: Boolean,
    /**
     * 当前等级
     */
    val level: Int,
    /**
     * 当前级别升级百分比[0,100]
     */
    val progress: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketInfo) return false

        if (show != other.show) return false
        if (level != other.level) return false
        if (progress != other.progress) return false

        return true
    }

    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true, so show true, level 2 and progress 50 hash to
        // (1231 * 31 + 2) * 31 + 50 = 1183103.
        var result = show.hashCode()
        result = 31 * result + level
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        return "RocketInfo(show=$show, level=$level, progress=$progress)"
    }
}
