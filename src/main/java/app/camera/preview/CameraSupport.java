/*
 * Holds no members; it is a final class with an empty body.
 */
package app.camera.preview;

public final class CameraSupport {
}
