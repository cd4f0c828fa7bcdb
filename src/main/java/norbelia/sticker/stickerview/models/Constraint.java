package norbelia.sticker.stickerview.models;

/**
 * The layout constraints of a template element (StickerInfor.getConstraints()); nothing reads its parts.
 */
public class Constraint {
}
