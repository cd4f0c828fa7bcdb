/*
 * Holds a list of ObjectPurchase entries and a boxed, nullable Success flag.
 */
package norbelia.sticker.stickerview.models;

import java.util.List;

public class PerchaseCheck {
    private List<ObjectPurchase> PList;
    private Boolean Success;
}
