/*
 * One gali result from getGaliDeshawarResults: the date, time and winning number, all as text. The
 * getter keeps the triple-n spelling of the key.
 */
package sylelor.southmatkaapplication.Models;

public class WinningNumberModelRoulette {
    private String winnningDate;
    private String winningTime;
    private String winningNumber;

    public String getWinnningDate() {
        return winnningDate;
    }

    public String getWinningTime() {
        return winningTime;
    }

    public String getWinningNumber() {
        return winningNumber;
    }
}
