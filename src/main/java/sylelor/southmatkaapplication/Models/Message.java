package sylelor.southmatkaapplication.Models;

/**
 * One chat message. type is "1" sent text, "2" sent image, "3" received text, "4" received image.
 */
public class Message {
    private String timestamp;
    private String content;
    private String username;
    private String type;

    public String getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getType() {
        return type;
    }
}
