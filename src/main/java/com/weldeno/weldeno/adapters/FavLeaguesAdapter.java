/*
 * Lists leagues from CoverageList items with a name, a country flag and a favourite star, and lets
 * the user toggle the star or open the league. Favourite state lives in SharedPreference as a list
 * of event ids stored as strings. checkFavoriteLeagueItem reads that list on each bind and on each
 * click, so the icon always follows the saved list rather than whatever icon is on screen. Tapping
 * the name replaces the home frame with a FixturesStandingsScorerFragment set up for that league.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.fragments.FixturesStandingsScorerFragment;
import com.weldeno.weldeno.model.favleagues.CoverageList;
import com.weldeno.weldeno.preferences.SharedPreference;
import com.bumptech.glide.Glide;

import java.util.List;

public class FavLeaguesAdapter extends RecyclerView.Adapter<FavLeaguesAdapter.FavLeaguesViewHolder> {

    SharedPreference sharedPreference;
    private Context mCtx;
    private List<CoverageList> coverageLists;

    public FavLeaguesAdapter(Context mCtx, List<CoverageList> coverageLists) {
        this.mCtx = mCtx;
        this.coverageLists = coverageLists;
        sharedPreference = new SharedPreference();
    }

    @NonNull
    @Override
    public FavLeaguesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the XML root params are lost, so they are replaced just below.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.fav_league_row_layout, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new FavLeaguesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavLeaguesViewHolder holder, int position) {
        final CoverageList coverageList = coverageLists.get(position);
        holder.textViewLeagueName.setText(coverageList.getLeagueName());
        // Glide loads the flag image whose file name is the country id into the row
        // asynchronously.
        Glide.with(mCtx).load("http://cdn.example/images/icons/flags/gif/" + coverageList.getCountryId() + ".gif").into(holder.imageViewCountryFlag);
        // A recycled row may still show another league's icon, so it is set from the saved state.
        holder.imageViewFav.setImageResource(R.drawable.star);
        if (checkFavoriteLeagueItem(String.valueOf(coverageList.getEventId()))) {
            holder.imageViewFav.setImageResource(R.drawable.fav);
        }

        holder.imageViewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The saved list decides which way the toggle goes: a league already stored is
                // removed and shown as a plain star, otherwise it is added and shown as a
                // favourite.
                if (checkFavoriteLeagueItem(String.valueOf(coverageList.getEventId()))) {
                    holder.imageViewFav.setImageResource(R.drawable.star);
                    sharedPreference.removeFavoriteLeagues(mCtx, String.valueOf(coverageList.getEventId()));
                } else {
                    holder.imageViewFav.setImageResource(R.drawable.fav);
                    sharedPreference.addFavoriteLeagues(mCtx, String.valueOf(coverageList.getEventId()));
                }


            }
        });

        holder.textViewLeagueName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys leagueName, leagueId and leagueType are what the opened fragment
                // receives as arguments; the league id is the event id as a string.
                Bundle bundle = new Bundle();
                bundle.putString("leagueName", coverageList.getLeagueName());
                bundle.putString("leagueId", String.valueOf(coverageList.getEventId()));
                bundle.putString("leagueType", coverageList.getCoverage());

                // Kept in a static field of MainActivity, shared across the app, before the
                // fragment is shown.
                MainActivity.lastSelectedFavLeague=coverageList.getLeagueName();
                FixturesStandingsScorerFragment fragment = new FixturesStandingsScorerFragment();
                fragment.setArguments(bundle);
                // Replacing home_frame and adding to the back stack under FAV_LEAGUES_TAG lets the
                // back button return to this list.
                MainActivity.fragmentManager.beginTransaction().replace(R.id.home_frame, fragment, null).addToBackStack("FAV_LEAGUES_TAG")
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return coverageLists.size();
    }

    class FavLeaguesViewHolder extends RecyclerView.ViewHolder {

        TextView textViewLeagueName;

        ImageView imageViewCountryFlag;

        ImageView imageViewFav;

        public FavLeaguesViewHolder(View itemView) {
            super(itemView);
            textViewLeagueName = itemView.findViewById(R.id.textViewLeagueName);
            imageViewCountryFlag = itemView.findViewById(R.id.imageViewCountryFlag);
            imageViewFav = itemView.findViewById(R.id.imageViewFav);


        }
    }

    /**
     * Returns true when eventID equals any stored favourite id, scanning only until the first
     * match; a null saved list or no match gives false. Ids compare as strings, so "7" and "07"
     * differ.
     */
    public boolean checkFavoriteLeagueItem(String eventID) {
        boolean check = false;
        List<String> favorites = sharedPreference.getFavoritesLeagues(mCtx);
        if (favorites != null) {
            for (String favoriteId : favorites) {
                if (favoriteId.equals(eventID)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

}
