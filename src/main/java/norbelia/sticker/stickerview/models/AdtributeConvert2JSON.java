/*
 * Declares an empty class with no fields or methods.
 */
package norbelia.sticker.stickerview.models;

public class AdtributeConvert2JSON {
}
