/*
 * Holds seven private string fields, including Package and NumberCoin, with no accessors or
 * constructor.
 */
package norbelia.sticker.stickerview.models;

public class MoreApps {
    private String AID;
    private String Description;
    private String Icon;
    private String Link_To_App;
    private String Name;
    private String NumberCoin;
    private String Package;
}
