/*
 * Holds no members; it is a final class with an empty body.
 */
package app.sdk.lifecycle;

public final class SdkSupport {
}
