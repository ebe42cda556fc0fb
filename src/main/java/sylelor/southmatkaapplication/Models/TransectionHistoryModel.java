/*
 * One wallet entry from GetTransactionHistory, read by Gson into transectionHistoryList. The
 * amount is text, and the direction of the change is held separately in transaction_type. Callers
 * therefore read both fields to show a credit or a debit.
 */
package sylelor.southmatkaapplication.Models;

/**
 * One wallet transaction; transaction_type is "Add" or "Sub".
 */
public class TransectionHistoryModel {
    private String transaction_type;
    private String title;
    private String transaction_amount;
    private String bat_number;
    private String transaction_id;
    private String transaction_update_date;

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getTitle() {
        return title;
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

    public String getTransaction_update_date() {
        return transaction_update_date;
    }
}
