/*
 * Passes each line to the callback first, then writes it to the buffered writer with a newline
 * added.
 */
package com.lanlatix.frame.netdiag

import java.io.BufferedWriter

class FileOutputWriter(private val onMessage: (String) -> Unit, private val writer: BufferedWriter) : (String) -> Unit {
    override fun invoke(input: String) {
        onMessage(input)
        writer.write("$input\n")
    }
}
