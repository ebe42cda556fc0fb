/*
 * One game from getGameDetails, holding only its icon value as text.
 */
package sylelor.southmatkaapplication.Models;

public class GameListModel {
    private String gameIcon;

    public String getGameIcon() {
        return gameIcon;
    }
}
