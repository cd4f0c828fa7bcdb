/*
 * Package-private pair of a pID string and a nullable Boolean valid flag.
 */
package norbelia.sticker.stickerview.models;

class ObjectPurchase {
    private String pID;
    private Boolean valid;
}
