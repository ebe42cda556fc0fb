package sylelor.southmatkaapplication.Models;

/**
 * One notification. A model made with the title "load" is the row that loads the next page.
 */
public class NotificationListModel {
    private String id;
    private String title;
    private String cotent;
    private String created_time;

    public NotificationListModel(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCotent() {
        return cotent;
    }

    public String getCreated_time() {
        return created_time;
    }
}
