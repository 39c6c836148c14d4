package probe

/**
 * One hook the crash protector may install; HookInstaller installs only the enabled ones.
 */
interface HookModule {
    fun isEnabled(): Boolean

    fun install()
}
