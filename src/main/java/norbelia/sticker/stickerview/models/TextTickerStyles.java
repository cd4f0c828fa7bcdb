/*
 * Groups text styling fields, namely alignment, alpha, color, size, shadow values, style, a
 * FontModel, a Typeface and a StickerDrawable, as private state with no accessors.
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Typeface;
import android.text.Layout;

import drawable.StickerDrawable;

public class TextTickerStyles {
    private Layout.Alignment alignment;
    private int alphaText;
    private StickerDrawable drawable;
    private FontModel font;
    private String shadowColor;
    private int shadowDxDy;
    private int shadowRadius;
    private int style;
    private String textColor;
    private int textSize;
    private Typeface typeface;
}
