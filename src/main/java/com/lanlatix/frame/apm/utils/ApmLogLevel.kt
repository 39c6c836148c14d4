/*
 * Three log severities whose ordinals run DEBUG 0, INFO 1, ERROR 2.
 */
package com.lanlatix.frame.apm.utils

enum class ApmLogLevel{
    DEBUG,INFO,ERROR
}
