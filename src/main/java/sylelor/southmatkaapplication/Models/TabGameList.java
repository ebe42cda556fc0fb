/*
 * One game tab of a market from getTabGameList, holding its market game id and tab name as text.
 */
package sylelor.southmatkaapplication.Models;

public class TabGameList {
    private String market_game_id;
    private String tab_game_name;

    public String getMarket_game_id() {
        return market_game_id;
    }

    public String getTab_game_name() {
        return tab_game_name;
    }
}
