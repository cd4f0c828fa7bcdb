/*
 * Top-level reply pairing a success flag with the list of Category records.
 */
package norbelia.sticker.stickerview.models_server;

import java.util.List;

public class CategoryResponse {
    public List<Category> data;
    public boolean success;
}
