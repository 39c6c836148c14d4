/*
 * Resolves twenty-seven StringTable entries in a fixed order when the class initializes and keeps
 * five results as key names, plus one name built from FlagState.count.
 */
package com.obdarel.sdk.pri_mini;

public abstract class ReportKeys {

    public static final String thirdKeyName;
    public static final String fourthKeyName;
    public static final String fifthKeyName;

    public static final String firstKeyName;
    public static final String secondKeyName;

    public static final String signKeyName;

    static {

        StringTable.resolve(StringTable.ENC_01);
        StringTable.resolve(StringTable.ENC_02);
        StringTable.resolve(StringTable.ENC_03);
        StringTable.resolve(StringTable.ENC_04);
        // firstKeyName comes from the fifth entry; the other kept names come from entries 13, 14,
        // 15 and 20.
        firstKeyName = StringTable.resolve(StringTable.ENC_05);
        StringTable.resolve(StringTable.ENC_06);
        StringTable.resolve(StringTable.ENC_07);
        StringTable.resolve(StringTable.ENC_08);
        StringTable.resolve(StringTable.ENC_09);
        StringTable.resolve(StringTable.ENC_10);
        StringTable.resolve(StringTable.ENC_11);
        StringTable.resolve(StringTable.ENC_12);
        secondKeyName = StringTable.resolve(StringTable.ENC_13);
        thirdKeyName = StringTable.resolve(StringTable.ENC_14);
        fourthKeyName = StringTable.resolve(StringTable.ENC_15);
        StringTable.resolve(StringTable.ENC_16);
        StringTable.resolve(StringTable.ENC_17);
        StringTable.resolve(StringTable.ENC_18);
        StringTable.resolve(StringTable.ENC_19);
        fifthKeyName = StringTable.resolve(StringTable.ENC_20);
        StringTable.resolve(StringTable.ENC_21);
        StringTable.resolve(StringTable.ENC_22);
        StringTable.resolve(StringTable.ENC_23);
        StringTable.resolve(StringTable.ENC_24);
        StringTable.resolve(StringTable.ENC_25);
        StringTable.resolve(StringTable.ENC_26);
        StringTable.resolve(StringTable.ENC_27);

        // Built once, at class initialization: if FlagState.count is 0 at that moment the name is
        // "sign_0", and later changes to count do not alter it.
        signKeyName = "sign_" + FlagState.count;

    }
}
