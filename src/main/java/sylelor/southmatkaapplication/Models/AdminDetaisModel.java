package sylelor.southmatkaapplication.Models;

public class AdminDetaisModel {
    private String offerCode;
    private String offerAmount;
    private String min_betting_rate;
    private String maximum_bid_amount;
    private String mobile_number;
    private String whatsapp_number;
    private String upi_id;
    private String marchant_code;
    private String admin_name;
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

    public String getUpi_id() {
        return upi_id;
    }

    public String getMarchant_code() {
        return marchant_code;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public String getApp_url() {
        return app_url;
    }
}
