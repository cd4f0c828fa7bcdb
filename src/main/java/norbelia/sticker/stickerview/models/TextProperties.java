/*
 * Collects the styling state of a text element: text, color, font, alignment, alpha, size,
 * padding, background and effect settings, plus nested value types for a gradient and a shadow.
 * createDefault fills the main text fields, and the rest keep Java defaults such as 0, false and
 * null. Only some fields have accessors, and the setters store their arguments as given.
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Color;
import android.graphics.Shader;

public class TextProperties {
    private int backgroundAlpha;
    private int backgroundBorder;
    private int backgroundColor;
    private int backgroundColorIndex;
    private int fontIndex;
    private String fontName;
    private GradientProperty gradientProperty;
    private boolean isFullScreen;
    private boolean isShowBackground;
    private int paddingHeight;
    private int paddingWidth;
    private String text;
    private int textAlign;
    private int textAlpha;
    private String textColor;
    private int textColorIndex;
    private int textColorPos;
    private int textHeight;
    private Shader textShader;
    private int textShaderIndex;
    private TextShadow textShadow;
    private int textShadowIndex;
    private int textSize;
    private int textStyle;
    private int textWidth;

    /**
     * Holds a gradient origin and start and end colors; with no setters, a change means building a
     * new instance and passing it to a setter.
     */
    public static class GradientProperty {
        private int colorGradientEnd;
        private int colorGradientStart;
        private int gradientX;
        private int gradientY;

        public final int getColorGradientEnd() {
            return this.colorGradientEnd;
        }

        public final int getColorGradientStart() {
            return this.colorGradientStart;
        }

        public final int getGradientX() {
            return this.gradientX;
        }

        public final int getGradientY() {
            return this.gradientY;
        }

        /**
         * Origin comes first, then colors: new GradientProperty(0, 0, Color.RED, Color.WHITE)
         * starts red and ends white at origin 0,0.
         */
        public GradientProperty(final int mGradientX, final int mGradientY, final int mColorGradientStart, final int mColorGradientEnd) {
            this.colorGradientStart = mColorGradientStart;
            this.colorGradientEnd = mColorGradientEnd;
            this.gradientX = mGradientX;
            this.gradientY = mGradientY;
        }
    }

    /**
     * Shadow radius, offsets and color, likewise fixed once the object is built.
     */
    public static class TextShadow {
        private int colorShadow;
        private int dx;
        private int dy;
        private int radius;

        public final int getColorShadow() {
            return this.colorShadow;
        }

        public final int getDx() {
            return this.dx;
        }

        public final int getDy() {
            return this.dy;
        }

        public final int getRadius() {
            return this.radius;
        }

        /**
         * Argument order is radius, dx, dy, color, unlike GradientProperty, which takes position
         * first; new TextShadow(0, 0, 0, Color.RED) gives zero radius and zero offset.
         */
        public TextShadow(final int mRadius, final int mDx, final int mDy, final int mColorShadow) {
            this.radius = mRadius;
            this.dx = mDx;
            this.dy = mDy;
            this.colorShadow = mColorShadow;
        }
    }

    /**
     * Each call builds fresh shadow and gradient objects, so instances share no defaults.
     * textAlpha 255 is the top of the 0 to 255 alpha range, while textSize, textShader, fontName
     * and the background fields keep Java defaults.
     */
    public static TextProperties createDefault() {
        TextProperties textProperties = new TextProperties();
        textProperties.textColorPos = 0;
        textProperties.textStyle = 0;
        textProperties.text = "DOUBLE TAP TO EDIT";
        textProperties.textColor = "#000000";
        textProperties.fontIndex = 3;
        textProperties.textAlpha = 255;
        textProperties.textShadow = new TextShadow(0, 0, 0, Color.RED);
        textProperties.gradientProperty = new GradientProperty(0, 0, Color.RED, Color.WHITE);
        // -1 matches the starting textShaderIndex in StickerInfor.
        textProperties.textShaderIndex = -1;
        textProperties.textAlign = 4;
        return textProperties;
    }

    public final int getFontIndex() {
        return this.fontIndex;
    }

    public final GradientProperty getGradientProperty() {
        return this.gradientProperty;
    }

    public final String getText() {
        return this.text;
    }

    public final int getTextAlpha() {
        return this.textAlpha;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final int getTextShaderIndex() {
        return this.textShaderIndex;
    }

    public final TextShadow getTextShadow() {
        return this.textShadow;
    }

    public final void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public final void setGradientProperty(GradientProperty gradientProperty) {
        this.gradientProperty = gradientProperty;
    }

    public final void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public final void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public final void setTextShaderIndex(int textShaderIndex) {
        this.textShaderIndex = textShaderIndex;
    }

    public final void setTextShadow(TextShadow textShadow) {
        this.textShadow = textShadow;
    }
}
