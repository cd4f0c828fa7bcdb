/*
 * Wraps a package-visible list of Template objects with no accessors.
 */
package norbelia.sticker.stickerview.models;

import java.util.List;

public class PhotoStoryIn4 {
    List<Template> templateList;
}
