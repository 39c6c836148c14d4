/*
 * Declares an empty final class with no members.
 */
package app.popup;

public final class PopupHelper {
}
