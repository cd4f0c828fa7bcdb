package stickers;

/**
 * A sticker that can be locked in place (no moves, no icons, no guides) and can hide its border.
 */
public abstract class LockableSticker extends Sticker {

    public boolean locked;

    public boolean borderHidden;
}
