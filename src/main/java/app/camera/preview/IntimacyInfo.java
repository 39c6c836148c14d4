/*
 * Declares an opt-in marker annotation that is kept in class files but not at runtime, and is
 * restricted to the library group.
 */
package app.camera.preview;

import androidx.annotation.RequiresOptIn;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@RequiresOptIn
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface IntimacyInfo {
}
