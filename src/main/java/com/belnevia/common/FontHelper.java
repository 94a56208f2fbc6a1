/*
 * Applies a bundled font to a view. setFontForView maps a FONT_HELPER choice to an .otf file under
 * fonts/ in the assets and loads it. It then casts the view to the class named by the
 * FONT_HELPER_VIEW_TYPE and sets the typeface. The single instance keeps the first Context it is
 * given, and later getInstance arguments are ignored.
 */
package com.belnevia.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontHelper {

    static FontHelper instance;
    Context context;
    /**
     * Shared by every call and holds the most recently loaded typeface.
     */
    Typeface fontTypeface;

    public static FontHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FontHelper();
            instance.context = context;
        }
        return instance;
    }

    public void setFontForView(View view, Enum.FONT_HELPER fontChoice, Enum.FONT_HELPER_VIEW_TYPE viewType) {
        // Each call creates a new Typeface from the asset file, with no caching, so binding a view
        // repeatedly reloads the font each time.
        if (fontChoice == Enum.FONT_HELPER.WHITNEY_SEMIBOLD) {
            fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Whitney-Semibold.otf");
        } else if (fontChoice == Enum.FONT_HELPER.CEICILIALTSTD_HEAVY) {
            fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/CaeciliaLTStd-Heavy.otf");
        } else if (fontChoice == Enum.FONT_HELPER.CEICILIALTSTD_BOLD) {
            fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/CaeciliaLTStd-Bold.otf");
        } else if (fontChoice == Enum.FONT_HELPER.CEICILIALTSTD_LIGHT) {
            fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/CaeciliaLTStd-Light.otf");
        } else if (fontChoice == Enum.FONT_HELPER.WHITNEY_MEDIUM) {
            fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Whitney-Medium.otf");
        }
        else if (fontChoice == Enum.FONT_HELPER.CEICILIALTSTD_ROMAN) {
            fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/CaeciliaLTStd-Roman.otf");
        }
        else if (fontChoice == Enum.FONT_HELPER.CEICILIALTSTD_LIGHT_ITALIC) {
            fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/CaeciliaLTStd-LightItalic.otf");
        }
        // The cast must match the view: a plain TextView passed with BUTTON throws
        // ClassCastException. TEXTVIEW works for all three kinds, since Button and EditText extend
        // TextView.
        if (viewType == Enum.FONT_HELPER_VIEW_TYPE.BUTTON) {
            ((Button) view).setTypeface(fontTypeface);
        } else if (viewType == Enum.FONT_HELPER_VIEW_TYPE.EDITTEXT) {
            ((EditText) view).setTypeface(fontTypeface);
        } else if (viewType == Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW) {
            ((TextView) view).setTypeface(fontTypeface);
        }
    }
}
