/*
 * Pairs a project name with its list of HistoryStickerView snapshots.
 */
package norbelia.sticker.stickerview.models;

import java.util.List;

public class HistoryProject {
    private List<HistoryStickerView> historyStickerViews;
    private String nameProject;
}
