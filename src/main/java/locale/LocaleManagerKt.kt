package locale

import app.config.LocaleManager
import app.config.LocaleManagerHolder

/** The app's locale manager, or null before App installs it. */
fun getLocaleManager(): LocaleManager? = LocaleManagerHolder.getInstance()
