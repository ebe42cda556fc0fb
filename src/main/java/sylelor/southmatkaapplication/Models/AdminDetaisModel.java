/*
 * Gson fills this record of admin settings from getAdminDetails, keeping each value as the
 * server's text. DataViewModel reads whatsapp_number from the first record only. The snake_case
 * fields must keep the JSON key spelling, because Gson matches keys by field name.
 */
package sylelor.southmatkaapplication.Models;

public class AdminDetaisModel {
    private String offerCode;
    private String offerAmount;
    private String min_betting_rate;
    private String maximum_bid_amount;
    private String mobile_number;
    private String whatsapp_number;
    private String app_url;

    public String getOfferCode() {
        return offerCode;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getMin_betting_rate() {
        return min_betting_rate;
    }

    public String getMaximum_bid_amount() {
        return maximum_bid_amount;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getWhatsapp_number() {
        return whatsapp_number;
    }

    public String getApp_url() {
        return app_url;
    }
}
