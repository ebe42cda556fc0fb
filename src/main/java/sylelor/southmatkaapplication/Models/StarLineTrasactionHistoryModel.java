/*
 * One star-line bet from the starLineTransactions list of getStarLineHistory. The amount, number,
 * id and date all stay as text, and the field names match the server's snake_case keys.
 */
package sylelor.southmatkaapplication.Models;

public class StarLineTrasactionHistoryModel {
    private String game_name;
    private String transaction_amount;
    private String bat_number;
    private String transaction_id;
    private String bat_date;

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

    public String getBat_date() {
        return bat_date;
    }
}
