/*
 * Declares a single-method sink that receives one line of text per call.
 */
package app.log;

public interface LogWriter {
    void write(String line);
}
