/*
 * One number from getGameNumbers, kept as the server's text rather than parsed.
 */
package sylelor.southmatkaapplication.Models;

public class GameNumberModel {
    private String number;

    public String getNumber() {
        return number;
    }
}
