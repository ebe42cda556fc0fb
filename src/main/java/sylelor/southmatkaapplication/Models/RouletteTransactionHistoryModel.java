/*
 * One past bet in a gali game, filled by Gson from the galiTransactions list of
 * getGaliDeshawarHistory. Every value is text, including the amount and the open, close and
 * betting times, so any sum or date arithmetic must parse them first. The field names match the
 * server's snake_case keys.
 */
package sylelor.southmatkaapplication.Models;

public class RouletteTransactionHistoryModel {
    private String game_name;
    private String transaction_amount;
    private String bat_number;
    private String transaction_id;
    private String roulette_open_time;
    private String roulette_close_time;
    private String roulette_betting_date;

    public String getGame_name() {
        return game_name;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public String getBat_number() {
        return bat_number;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getRoulette_open_time() {
        return roulette_open_time;
    }

    public String getRoulette_close_time() {
        return roulette_close_time;
    }

    public String getRoulette_betting_date() {
        return roulette_betting_date;
    }
}
