/*
 * A member's profile row from getProfileDetails. The wallet balance and both status values are
 * kept as text, not parsed. The field names keep the server's snake_case keys so Gson can match
 * them.
 */
package sylelor.southmatkaapplication.Models;

public class ProfileDetailsModal {
    private String member_name;
    private String member_mobile;
    private String member_wallet_balance;
    private String member_bettingstatus;
    private String member_status;

    public String getMember_name() {
        return member_name;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getMember_wallet_balance() {
        return member_wallet_balance;
    }

    public String getMember_bettingstatus() {
        return member_bettingstatus;
    }

    public String getMember_status() {
        return member_status;
    }
}
