/*
 * Groups a folder's name list, thumbnail path, item details and size; no accessors are defined for
 * these fields.
 */
package norbelia.sticker.stickerview.models_server;

import java.util.List;

public class FolderGallery {
    private List<String> listNameFolder;
    private String pathThumb;
    private List<DetailFolderGallery> detailFolderGalleries;
    private int sizeFolder;
}
