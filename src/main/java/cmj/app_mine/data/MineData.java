/*
 * The title and icon are fixed at construction; only the message can change later.
 */
package cmj.app_mine.data;

/**
 * One row of the member page's menu: a title, a message shown at the row's end (cache size,
 * invite code...) and an icon.
 */
public class MineData {
    private String title;
    private String message;
    private int icon;

    /**
     * The message may start empty or stale and be filled later through setMessage, so a row can be
     * built before its value is known.
     */
    public MineData(String title, String message, int icon) {
        this.title = title;
        this.message = message;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the row itself, so the changed row can be handed straight back to the adapter.
     */
    public MineData setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getIcon() {
        return icon;
    }
}
