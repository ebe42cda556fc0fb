/*
 * Supplies the tab pages for a market's game screen. Each position's TabGameList entry picks a
 * fragment by its market game id: "1" CategoriesGameFragment, "2" OpenGameFragment, "3" or "4"
 * JantariFragment, each given the same market id, name and status. The page count comes from
 * totalTabs, not from the list size, so the list must hold at least totalTabs entries or getItem
 * and getPageTitle throw.
 */
package sylelor.southmatkaapplication.AdapterClasses;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Models.TabGameList;
import sylelor.southmatkaapplication.TabFragments.CategoriesGameFragment;
import sylelor.southmatkaapplication.TabFragments.JantariFragment;
import sylelor.southmatkaapplication.TabFragments.OpenGameFragment;

public class MyAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;
    List<TabGameList> list=new ArrayList<>();
    /**
     * Reused across calls; it holds the id from the latest getItem.
     */
    String gameId="";
    String marketId;
    String marketName="";
    String marketStatus="";

    // Adapter for the viewpager game fragments
    public MyAdapter(Context context, FragmentManager fm, int totalTabs,List<TabGameList> list,String marketId,String marketName,String marketStatus) {

        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.list=list;
        this.marketId=marketId;
        this.marketName=marketName;
        this.marketStatus=marketStatus;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when it has no fragment yet for that position,
        // so each page's fragment is built once and then reused. Ids are matched ignoring case,
        // and any id outside "1" to "4" returns null.
        gameId=list.get(position).getMarket_game_id();

        if(gameId.equalsIgnoreCase("1")) {
            return new CategoriesGameFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }
       else if(gameId.equalsIgnoreCase("2")) {
            return new OpenGameFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }
        else if(gameId.equalsIgnoreCase("3") || gameId.equalsIgnoreCase("4"))
        {
            return new JantariFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }
        return null;
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Only positions 0 to 2 get a title; any later position returns null even when totalTabs
        // is larger.
        String title = null;
        if(position == 0){
            title = list.get(position).getTab_game_name();
        } else if (position == 1){
            title = list.get(position).getTab_game_name();
        } else if (position == 2){
            title = list.get(position).getTab_game_name();
        }
        return title;
    }

}
