/*
 * Refer-and-earn details from getReferDetails: a video link and the app address, both as text.
 */
package sylelor.southmatkaapplication.Models;

public class ReferDetailModel {
    private String youtubelink;
    private String appurl;

    public String getYoutubelink() {
        return youtubelink;
    }

    public String getAppurl() {
        return appurl;
    }
}
