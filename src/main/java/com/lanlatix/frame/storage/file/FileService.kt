/*
 * Extends FileSaver with a configurable root directory and creation of a WeFile from a path.
 */
package com.lanlatix.frame.storage.file

interface FileService:FileSaver{

    /**提供自定义化的目录*/
    val rootDir:String

    fun createFile(path: String): WeFile
}
