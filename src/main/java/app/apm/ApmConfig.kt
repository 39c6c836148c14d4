/*
 * Configuration object, created only through its Builder's build method.
 */
package app.apm

class ApmConfig private constructor(builder: Builder) {

    class Builder {
        fun build(): ApmConfig {
            return ApmConfig(this)
        }
    }
}
