package com.lanlatix.frame.oss.data

/**
 * 场景类，可根据不同业务场景创建自定义场景数据
 *
 * @property dir 场景文件存储相对路径
 * @property description 场景描述
 */
class Scene private constructor(val dir: String, val description: String) {

    companion object {

        /**
         * 创建场景类
         *
         * @param dir OSS存储目录，合法性检查详见[SceneDirChecker]，不合法则默认为"default"
         * @param description 对[dir]的描述
         *
         * @return [Scene]对象
         */
        fun create(dir: String, description: String): Scene {
            // An invalid dir, including an empty one, gives the default scene and drops the given
            // description; for example "Chat" becomes "default".
            return if (SceneDirChecker.isValidDir(dir)) {
                Scene(dir, description)
            } else {
                Scene("default", "默认场景")
            }
        }
    }
}
