/*
 * Stores font entry fields, including a loaded Typeface, with no accessors; DEFAULT_CATEGORY is a
 * public constant.
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Typeface;

public class FontModel {
    public static final int DEFAULT_CATEGORY = 1;
    private int categoryId;
    private int count;
    private boolean isSelected;
    private String name;
    private String nameFile;
    private Typeface typeface;
}
