/*
 * One star-line rate: a game name and its rate, both kept as the server's text.
 */
package sylelor.southmatkaapplication.Models;

public class StarLineRateModel {
    private String gameName;
    private String gameRate;

    public String getGameName() {
        return gameName;
    }

    public String getGameRate() {
        return gameRate;
    }
}
