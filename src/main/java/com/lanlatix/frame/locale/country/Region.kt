/*
 * Lists region identifiers, each carrying a string equal to its constant's name.
 */
package com.lanlatix.frame.locale.country

enum class Region(val region: String) {
    EG("EG"), IN("IN"), TR("TR"), TH("TH"), RU("RU"), RU2("RU2"), CN("CN"), CNA("CNA");

    companion object
}
