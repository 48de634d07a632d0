// Stand-in for a community SDK's language type; it only passes through to the third plugin.
package com.taptap.sdk.core;

public enum TapTapLanguage {
    AUTO,
    ZH_HANS,
    ZH_HANT,
    EN,
    JA,
    KO
}
