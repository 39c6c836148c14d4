package app.config.provider

interface NameProvider {
    fun getName(): String
}
