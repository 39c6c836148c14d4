package com.lanlatix.frame.apm.plugins.uiblock

class UIBlockConfig(builder: Builder) {
    /**
     * default is 3000ms
     */
    val timeoutMillis: Int

    /**
     * default is false
     */
    val enabled: Boolean

    /**
     * Values are copied from the builder, so changing the Builder after build() does not affect
     * this config.
     */
    init {
        timeoutMillis = builder.timeoutMillis
        enabled = builder.enabled
    }

    class Builder {
        /**
         * default is 3000ms
         */
        var timeoutMillis = 3000

        /**
         * default is false
         */
        var enabled = false

        fun build(): UIBlockConfig {
            return UIBlockConfig(this)
        }
    }

    companion object {

    }
}
