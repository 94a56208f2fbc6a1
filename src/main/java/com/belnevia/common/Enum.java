/*
 * Groups the shared enums: ring gender, the font choices FontHelper maps to asset files, the view
 * kinds it casts to, and the analytics tracker keys.
 */
package com.belnevia.common;

public class Enum {
    public enum RING_GENDER {
        GENDER_MALE,
        GENDER_FEMALE,
    }

    public enum FONT_HELPER {
        WHITNEY_SEMIBOLD,
        CEICILIALTSTD_HEAVY,
        CEICILIALTSTD_BOLD,
        CEICILIALTSTD_LIGHT,
        WHITNEY_MEDIUM,
        CEICILIALTSTD_ROMAN,
        CEICILIALTSTD_LIGHT_ITALIC
    }

    public enum FONT_HELPER_VIEW_TYPE {
        BUTTON,
        TEXTVIEW,
        EDITTEXT
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
}
