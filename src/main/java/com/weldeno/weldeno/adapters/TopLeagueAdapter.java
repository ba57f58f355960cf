/*
 * Fills a RecyclerView with a mixed list of league rows and heading rows, and picks each row's
 * layout from the item's getIs_league_only flag. League rows show a country flag loaded with
 * Glide, the league name and a star icon. The star shows and toggles the league's favorite state,
 * which is stored through SharedPreference. Tapping the name opens FixturesStandingsScorerFragment
 * in the home frame for that league. Heading rows show only the heading text. The type from
 * getItemViewType decides both which holder onCreateViewHolder builds and which cast
 * onBindViewHolder makes, so the three methods must stay in step.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.fragments.FixturesStandingsScorerFragment;
import com.weldeno.weldeno.model.TopLeagues;
import com.weldeno.weldeno.preferences.SharedPreference;
import com.bumptech.glide.Glide;

import java.util.List;

public class TopLeagueAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {


    /**
     * These view type codes are returned by getItemViewType. 1 selects the league layout and
     * TopLeaguesViewHolder, and 0 selects the heading layout and TopLeaguesHeaderViewHolder.
     */
    private final int LeaguesOnlyRows = 1;
    private final int NotLeaguesOnlyRows = 0;


    private Context mCtx;
    private LayoutInflater inflater;

    private List<TopLeagues> topLeaguesList;

    /**
     * One instance serves both for reading the favorite ids on each bind and for adding or
     * removing them on a star tap.
     */
    SharedPreference sharedPreference;

    public TopLeagueAdapter(Context mCtx, List<TopLeagues> topLeaguesList, LayoutInflater inflater) {
        this.mCtx = mCtx;
        this.topLeaguesList = topLeaguesList;
        this.inflater = inflater;
        sharedPreference = new SharedPreference();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater= LayoutInflater.from(mCtx);
        RecyclerView.ViewHolder itemViewHolder = null;

        View v;
        // viewType is the value getItemViewType returned for the position being created.
        switch(viewType) {
            case LeaguesOnlyRows:
                v = inflater.inflate(R.layout.top_league_league_layout, null);
                // The view is inflated without a parent, so it has no layout params. They are set
                // here to full width and content height.
                v.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                itemViewHolder = new TopLeaguesViewHolder(v);
                break;

            case NotLeaguesOnlyRows:
                v = inflater.inflate(R.layout.top_league_leagueheader_layout, null);
                v.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                itemViewHolder = new TopLeaguesHeaderViewHolder(v);
                break;

        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Both row kinds read the same item type. The holder's view type decides which getters are
        // used.
        final TopLeagues leagues= topLeaguesList.get(position);
        switch (holder.getItemViewType()) {
            case LeaguesOnlyRows:
                final TopLeaguesViewHolder topLeaguesViewHolder = (TopLeaguesViewHolder) holder;

                Glide.with(mCtx).load(leagues.getCountryFlag()).into(topLeaguesViewHolder.imageViewCountryFlag);
                topLeaguesViewHolder.textViewLeagueName.setText(leagues.getLeagueName());

                // Favorite state is read again on every bind because holders are recycled, and a
                // reused star must not keep a previous league's icon.
                if (checkFavoriteLeagueItem(leagues.getLeagueId())) {
                    topLeaguesViewHolder.imageViewFav.setImageResource(R.drawable.fav);
                }
                else {
                    topLeaguesViewHolder.imageViewFav.setImageResource(R.drawable.transparent);
                    topLeaguesViewHolder.imageViewFav.setImageResource(R.drawable.star);
                }

                // The click checks the stored state at tap time, not the state seen at bind, so
                // taps alternate. On a league that is not a favorite, the first tap adds its id
                // and shows fav, and the next tap removes it and shows star.
                topLeaguesViewHolder.imageViewFav.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (checkFavoriteLeagueItem(leagues.getLeagueId())) {
                            topLeaguesViewHolder.imageViewFav.setImageResource(R.drawable.star);
                            sharedPreference.removeFavoriteLeagues(mCtx, leagues.getLeagueId());
                        }
                        else {
                            topLeaguesViewHolder.imageViewFav.setImageResource(R.drawable.fav);
                            sharedPreference.addFavoriteLeagues(mCtx, leagues.getLeagueId());

                        }

                    }
                });


                topLeaguesViewHolder.textViewLeagueName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The fragment receives leagueName, leagueId and leagueType as string
                       // arguments.
                       Bundle args = new Bundle();
                        args.putString("leagueName", leagues.getLeagueName());
                        args.putString("leagueId", leagues.getLeagueId());
                        args.putString("leagueType", leagues.getLeagueType());

                        FixturesStandingsScorerFragment ldf = new FixturesStandingsScorerFragment();
                        ldf.setArguments(args);
                        // The list is replaced in home_frame and the step goes on the back stack,
                        // so Back returns to this list. The static MainActivity.fragmentManager
                        // must already be set.
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.home_frame, ldf, null).addToBackStack(null).commit();


                    }
                });

                break;

            case NotLeaguesOnlyRows:
                final TopLeaguesHeaderViewHolder headerViewHolder = (TopLeaguesHeaderViewHolder)holder;
                headerViewHolder.textViewLeagueHeader.setText(leagues.getLeagueHeading());
                break;

        }

    }

    @Override
    public int getItemCount() {
        return topLeaguesList.size();
    }

    /**
     * Scans the whole stored favorites list for an equal id. It returns false when the list is
     * null, empty or lacks the id, and also for a null leagueId, since equals(null) is false.
     */
    public boolean checkFavoriteLeagueItem(String leagueId) {
        boolean check = false;
        List<String> favorites = sharedPreference.getFavoritesLeagues(mCtx);
        if (favorites != null) {
            for (String favorite : favorites) {
                if (favorite.equals(leagueId)) {
                    check = true;
                }
            }
        }
        return check;
    }

    @Override
    public int getItemViewType(int position) {
        // A true flag gives LeaguesOnlyRows (1), and a false flag gives NotLeaguesOnlyRows (0).
        int viewType = RecyclerView.INVALID_TYPE;

        //check what kind of view should be used
        if (topLeaguesList.get(position).getIs_league_only()) {
            viewType = LeaguesOnlyRows;
        } else {
            if (!topLeaguesList.get(position).getIs_league_only()) {
                viewType = NotLeaguesOnlyRows;
            }
        }

        return viewType;
    }


}
