/*
 * Describes one sticker on a canvas as mutable state: a type tag, constraints, text content, text
 * styling (color, font, alignment, shadow, gradient, stroke, letter spacing), rotation and scale,
 * lock flags and an optional static drawable. The constructor fixes type, constraints and text and
 * resets color, angle, shape, background and font. Other values start from field initializers or
 * Java defaults and change through setters that store arguments as given, with no checks, or
 * through the two public stroke fields. Template reads getType and getUriPath to find the first
 * image sticker.
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public class StickerInfor {

    public final static int SHAPE_DEFAUT = 0;
    public final static int SHAPE_CIRCLE = 1;
    public final static int SHAPE_DACBIET_TEMPLATE = 3;
    public final static String TYPE_STICKER_TXT = "TXT";
    public final static String TYPE_STICKER_IMG = "IMG";
    public final static String DEFAUT_COLOR = "#FFFFFF";
    public final static int DEFAUT_ANGLE = 0;

    /**
     * Codes for typeDrawableStatic; DRAWABLE_NONE is the starting value while drawableStatic is
     * null.
     */
    public final static int DRAWABLE_NONE = 10;
    public final static int DRAWABLE_TYPE1 = 11;
    public final static int DRAWABLE_TYPE2 = 12;
    public final static int DRAWABLE_TYPE3 = 13;
    public final static int DRAWABLE_TYPE4 = 14;
    public final static int DRAWABLE_TYPE5 = 15;
    public final static int DRAWABLE_TYPE6 = 16;
    public final static int DRAWABLE_TYPE7 = 17;
    public final static int DRAWABLE_TYPE8 = 18;

    private Constraint constraints;
    private String type;
    private String uriPath;
    /**
     * Filled from a raw List by setPathPercent without element checks, so it can hold non-Float
     * entries; it stays null until set.
     */
    private List<Float> PathPercent;
    private String textContent;
    private String textColor;
    private int alig;
    private int rotate;
    private int shape;
    private String bgColor;
    private int bgColorindex = 0;
    private int font;
    /**
     * The constructor never sets alpha, so it starts at 0 until setAlpha is called; alig likewise
     * starts at 0.
     */
    private int alpha;
    private boolean isBold = false;
    private boolean isU = false;
    private boolean isI = false;
    private boolean isLockAll = false;
    private boolean isLockApart = false;
    private Drawable drawableStatic = null;
    private int typeDrawableStatic = DRAWABLE_NONE;
    private int displayMode = 0;

    /**
     * Starts from the same gradient and, below, the same shadow and shader index of -1 that
     * TextProperties.createDefault uses.
     */
    TextProperties.GradientProperty gradientProperty = new TextProperties.GradientProperty(0,
            0, Color.RED, Color.WHITE);


    private int textShaderIndex = -1;
    private TextProperties.TextShadow textShadow = new TextProperties.TextShadow(0, 0, 0, Color.RED);
    /**
     * Public stroke settings, read and written directly with no accessors.
     */
    public float
            strokePaintWidth = 0;
    public int strokePaintColor = Color.RED;


    private float spaceLetter = 0.0f;


    public StickerInfor(final String _type, final Constraint _constraints, final String _textContent) {
        this.type = _type;
        this.constraints = _constraints;
        this.textContent = _textContent;
        this.textColor = DEFAUT_COLOR;
        this.rotate = DEFAUT_ANGLE;
        this.shape = SHAPE_DEFAUT;
        // Formats 0 as six upper-case hex digits, so the background string starts as # followed by
        // six zeros.
        this.bgColor = String.format("#%06X", 0);
        this.font = 0;
        this.isLockAll = false;
    }

    private boolean isIcon = false;
    private int colorIconFilter = Color.WHITE;
    private int colorIconpos = 0;
    private int posTextColor = 2;
    private int posIcon;

    public final int getPosIcon() {
        return posIcon;
    }

    public final boolean isBold() {
        return isBold;
    }

    /**
     * Returns the isI field; isUnderline likewise reads isU.
     */
    public final boolean isItalic() {
        return isI;
    }

    public final boolean isUnderline() {
        return isU;
    }

    public final void setAlignment(int alig) {
        this.alig = alig;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setBackgroundColor(String bgColor, final int index) {
        this.bgColor = bgColor;
        this.bgColorindex = index;
    }

    public final void setBold(boolean bold) {
        this.isBold = bold;
    }

    public final void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Sets drawable and type together, while setStaticDrawableType changes only the type and
     * leaves the drawable as it was.
     */
    public final void setStaticDrawable(Drawable drawable, int type) {
        this.drawableStatic = drawable;
        this.typeDrawableStatic = type;
    }

    public final void setFont(int font) {
        this.font = font;
    }

    public final void setGradientProperty(TextProperties.GradientProperty property) {
        this.gradientProperty = property;
    }

    public final void setItalic(boolean italic) {
        this.isI = italic;
    }

    public final void setIconFilter(int colorIconFilter, int colorPos) {
        this.colorIconFilter = colorIconFilter;
        this.colorIconpos = colorPos;
    }

    public final void setIconPosition(int iconPosition, boolean isIcon) {
        this.isIcon = isIcon;
        this.posIcon = iconPosition;
    }

    public final void setLockAll(boolean lockAll) {
        this.isLockAll = lockAll;
    }

    public final void setLockApart(boolean lockApart) {
        this.isLockApart = lockApart;
    }

    public final void setMutiLine(float mutiLine) {
        this.mutiLine = mutiLine;
    }

    /**
     * The list reference is kept, not copied, so later changes made by the caller show through
     * getPathPercent.
     */
    public final void setPathPercent(List pathPercent) {
        this.PathPercent = pathPercent;
    }

    public final void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setShape(int shape) {
        this.shape = shape;
    }

    public final void setSpaceLetter(float spaceLetter) {
        this.spaceLetter = spaceLetter;
    }

    public final void setTextColor(String textColor, int pos) {
        this.posTextColor = pos;
        this.textColor = textColor;
    }

    public final void setTextShaderIndex(int textShaderIndex) {
        this.textShaderIndex = textShaderIndex;
    }

    public final void setTextShadow(TextProperties.TextShadow textShadow) {
        this.textShadow = textShadow;
    }

    public final int getAlignment() {
        return this.alig;
    }

    /**
     * Although declared after the constructor, scale, textSize and mutiLine receive 1, 20 and 1
     * before the constructor body runs, since field initializers run first.
     */
    private float scale = 1f;

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    private float textSize = 20f;

    public final int getAlpha() {
        return this.alpha;
    }

    public final void setStaticDrawableType(int type) {
        this.typeDrawableStatic = type;
    }

    public final int getIconFilterColor() {
        return colorIconFilter;
    }

    public final int getIconFilterPos() {
        return colorIconpos;
    }

    public final void setUnderline(boolean underline) {
        this.isU = underline;
    }

    public final void setUriPath(String uriIconPath) {
        this.uriPath = uriIconPath;
    }

    public final Constraint getConstraints() {
        return this.constraints;
    }

    public final int getDisplayMode() {
        return this.displayMode;
    }

    public final Drawable getStaticDrawable() {
        return drawableStatic;
    }

    public final int getFont() {
        return this.font;
    }

    public final TextProperties.GradientProperty getGradientProperty() {
        return gradientProperty;
    }

    public final boolean isIcon() {
        return isIcon;
    }

    public final boolean isLockAll() {
        return isLockAll;
    }

    private float mutiLine = 1f;

    public final float getMultiLine() {
        return mutiLine;
    }

    public final List getPathPercent() {
        return PathPercent;
    }

    public final int getTextColorPos() {
        return posTextColor;
    }

    public final int getRotate() {
        return rotate;
    }

    public final float getScale() {
        return scale;
    }

    public final int getShape() {
        return this.shape;
    }

    public final float getSpaceLetter() {
        return spaceLetter;
    }

    public final String getTextColor() {
        return textColor;
    }

    public final String getTextContent() {
        return textContent;
    }

    public final int getTextShaderIndex() {
        return textShaderIndex;
    }

    public final TextProperties.TextShadow getTextShadow() {
        return textShadow;
    }

    public final float getTextSize() {
        return textSize;
    }

    /**
     * Nothing limits type to TYPE_STICKER_TXT or TYPE_STICKER_IMG; Template.getImagePath calls
     * equals on it, so a null type throws there.
     */
    public final String getType() {
        return type;
    }

    public final int getStaticDrawableType() {
        return typeDrawableStatic;
    }

    /**
     * Null until setUriPath is called; Template.getImagePath skips image stickers whose path is
     * null.
     */
    public final String getUriPath() {
        return uriPath;
    }
}
