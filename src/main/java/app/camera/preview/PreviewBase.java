/*
 * Declares an empty abstract class with no members to inherit.
 */
package app.camera.preview;

public abstract class PreviewBase {
}
