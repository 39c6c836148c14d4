package toolarge

/** The names App gives toolargetool's formatter and logger. */
typealias TooLargeConfig = com.gu.toolargetool.DefaultFormatter

typealias TooLargeToolLogger = com.gu.toolargetool.Logger
