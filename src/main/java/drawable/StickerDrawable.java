package drawable;

/**
 * A sticker that draws a drawable (TextTickerStyles keeps one).
 */
public class StickerDrawable {
}
