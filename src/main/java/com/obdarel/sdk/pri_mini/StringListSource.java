/*
 * Interface for any source that supplies a list of strings.
 */
package com.obdarel.sdk.pri_mini;

import java.util.List;

public interface StringListSource {
    List<String> listStrings();
}
