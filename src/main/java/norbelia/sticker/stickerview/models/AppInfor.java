/*
 * Holds description, icon, name and package1 strings with no accessors.
 */
package norbelia.sticker.stickerview.models;

public class AppInfor {
    private String description;
    private String icon;
    private String name;
    private String package1;
}
