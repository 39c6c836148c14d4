/*
 * Binds KeyedCache to String keys whose entries are File objects.
 */
package com.opensource.svgaplayer.disk

import java.io.File

interface StringFileCache : KeyedCache<String, File, Void>
