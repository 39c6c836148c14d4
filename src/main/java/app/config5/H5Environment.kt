/*
 * Each read picks the H5 environment name from the production flag.
 */
package app.config5

import com.lanlatix.frame.base.AppBase

val AppConfig.h5Environment: String
    get() = if (AppBase.instance.isProdEnv) "h5-prod" else "h5-test"
