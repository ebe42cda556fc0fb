/*
 * One gali game from getGaliDeshawarGames, with its id, name, open and close times and active
 * status, all as server text. The active status is a string, not a boolean.
 */
package sylelor.southmatkaapplication.Models;

public class RouttetGameModel {
    private String gameId;
    private String gameName;
    private String gameOpenTime;
    private String gameCloseTime;
    private String gameActiveStatus;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameOpenTime() {
        return gameOpenTime;
    }

    public String getGameCloseTime() {
        return gameCloseTime;
    }

    public String getGameActiveStatus() {
        return gameActiveStatus;
    }
}
