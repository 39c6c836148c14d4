package com.obdarel.sdk.pri_mini;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds a bitmask telling which of six named classes can be loaded.
 */
public abstract class ClassPresenceProbe {

    public static final LinkedHashSet probeClassNames = new LinkedHashSet();

    public static int computeProbeBits() {
        // The names are filled in on first use. LinkedHashSet keeps insertion order, so bit i
        // belongs to the i-th name.
        if (probeClassNames.isEmpty()) {
            probeClassNames.add(StringTable.decode(StringTable.PROBE_CLASS_BIT0));
            probeClassNames.add(StringTable.decode(StringTable.PROBE_CLASS_BIT1));
            probeClassNames.add(StringTable.decode(StringTable.PROBE_CLASS_BIT2));
            probeClassNames.add(StringTable.decode(StringTable.PROBE_CLASS_BIT3));
            probeClassNames.add(StringTable.decode(StringTable.PROBE_CLASS_BIT4));
            probeClassNames.add(StringTable.decode(StringTable.PROBE_CLASS_BIT5));
        }

        // Each class that can be loaded sets the bit at its position in the set
        int index = 0;
        int result = 0;
        for (String className : (Set<String>) probeClassNames) {
            try {
                Class.forName(className);
                result = result | (1 << index);
            } catch (Throwable ignored) {
            }
            index++;
        }

        // Ranges from 0 to 63. For example, if only the first and third classes load, the result
        // is 0b101 = 5.
        return result;
    }

}
