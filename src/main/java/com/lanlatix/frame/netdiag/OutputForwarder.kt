/*
 * Wraps a line consumer and hands each line to it unchanged.
 */
package com.lanlatix.frame.netdiag

private class OutputForwarder(private val outputWithFile: (String) -> Unit) : (String) -> Unit {
    override fun invoke(input: String) {
        outputWithFile(input)
    }
}
