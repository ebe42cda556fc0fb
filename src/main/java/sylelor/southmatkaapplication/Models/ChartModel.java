/*
 * One chart row from getChartList, holding a date and its number as server text.
 */
package sylelor.southmatkaapplication.Models;

public class ChartModel {
    private String date;
    private String number;

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }
}
