/*
 * Used for both star-line markets and their results, so a given answer may fill only some of the
 * fields. Gson reads duration as a long, and it stays 0 when an entry has no duration key. The
 * other values, including the winning number, are server text.
 */
package sylelor.southmatkaapplication.Models;

/**
 * One star-line market (also a star-line result). duration is the number of minutes left.
 */
public class StarLineMarketModel {
    private String marketId;
    private long duration;
    private String market_time;
    private String market_date;
    private String winningNumberStarLine;
    private String active_status;

    public String getMarketId() {
        return marketId;
    }

    public long getDuration() {
        return duration;
    }

    public String getMarket_time() {
        return market_time;
    }

    public String getMarket_date() {
        return market_date;
    }

    public String getWinningNumberStarLine() {
        return winningNumberStarLine;
    }

    public String getActive_status() {
        return active_status;
    }
}
