/*
 * One row from getGameRates, holding a game name and its amount, both as text.
 */
package sylelor.southmatkaapplication.Models;

public class GameRateModel {
    private String gameName;
    private String gameAmount;

    public String getGameName() {
        return gameName;
    }

    public String getGameAmount() {
        return gameAmount;
    }
}
