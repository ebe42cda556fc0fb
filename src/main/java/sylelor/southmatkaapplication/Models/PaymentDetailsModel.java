/*
 * A member's saved payout details from getPaymentDetaislList, mixing wallet numbers and bank
 * fields, all as server text. FetchDataRepository posts the list and DataViewModel hands it on
 * unchanged. Any key absent from the answer leaves its field null.
 */
package sylelor.southmatkaapplication.Models;

public class PaymentDetailsModel {
    private String paytmNum;
    private String googlePayNum;
    private String phonePayNum;
    private String accountHolderName;
    private String accountNum;
    private String ifscCode;
    private String bankName;
    private String branchName;

    public String getPaytmNum() {
        return paytmNum;
    }

    public String getGooglePayNum() {
        return googlePayNum;
    }

    public String getPhonePayNum() {
        return phonePayNum;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }
}
