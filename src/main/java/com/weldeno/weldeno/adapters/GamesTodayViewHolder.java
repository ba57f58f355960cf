/*
 * Holds one game row's views and handles two taps on it. Tapping the row opens GameDetailActivity
 * with the game's league and IDs as extras; tapping the star toggles the game's ID in the stored
 * favourites. Both handlers read the game from the list shared with GamesTodayAdapter at the
 * holder's current adapter position. The star handler writes through that adapter's static
 * preference helper and context.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.GameDetailActivity;
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.fragments.gamedetail.GameDetailFragment;
import com.weldeno.weldeno.model.GamesToday;

import java.util.ArrayList;
import java.util.List;

class GamesTodayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    List<GamesToday> gamesTodayList = new ArrayList<>();
    Context ctx;
    TextView textViewHomeTeam, textViewScore, textViewMatchStatus, textViewAwayTeam, textViewStatus;
    ImageView imageViewHomeTeamLogo, imageViewAwayTeamLogo, imageViewEmptyCircle, imageViewFav;

    public GamesTodayViewHolder(View v, Context ctx, List<GamesToday> gamesTodayList) {
        super(v);
        this.gamesTodayList = gamesTodayList;
        this.ctx = ctx;
        //OnClickEvent
        v.setOnClickListener(this);

        textViewHomeTeam = (TextView) v.findViewById(R.id.textViewHomeTeam);
        textViewScore = (TextView) v.findViewById(R.id.textViewScore);
        textViewMatchStatus = (TextView) v.findViewById(R.id.textViewMatchStatus);
        textViewAwayTeam = (TextView) v.findViewById(R.id.textViewAwayTeam);
        imageViewHomeTeamLogo = (ImageView) v.findViewById(R.id.imageViewTeamLogo);
        imageViewAwayTeamLogo = (ImageView) v.findViewById(R.id.imageViewAwayTeamLogo);
        // Bound to the imageTeamLogo view, which the adapter uses as the status icon.
        imageViewEmptyCircle = (ImageView) v.findViewById(R.id.imageTeamLogo);
        imageViewFav = (ImageView) v.findViewById(R.id.imageViewFav);

        /* FAV STUFF */
        imageViewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row being refreshed or removed has no position, and the tap is dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The direction comes from the stored state, not the icon, so an out-of-date icon
                // is corrected on the next tap. The icon changes before the preference is written.
                if (GamesTodayAdapter.checkFavoriteItem(gamesTodayList.get(getAdapterPosition()).getId())) {
                    imageViewFav.setImageResource(R.drawable.star);
                    GamesTodayAdapter.sharedPreference.removeFavorite(GamesTodayAdapter.mCtx, gamesTodayList.get(getAdapterPosition()).getId());
                } else {
                    imageViewFav.setImageResource(R.drawable.fav);
                    GamesTodayAdapter.sharedPreference.addFavorite(GamesTodayAdapter.mCtx, gamesTodayList.get(getAdapterPosition()).getId());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GamesToday thisItem = this.gamesTodayList.get(position);

        // leagueType carries the item's sport ID, while sportId carries MainActivity's current
        // selection, so the two values can differ.
        Bundle arguments = new Bundle();
        arguments.putString("leagueName", thisItem.getLeague());
        arguments.putString("leagueId", thisItem.getLeagueId());
        arguments.putString("leagueType", thisItem.getSportId());
        arguments.putString("gameId", thisItem.getId());
        arguments.putString("sportId", MainActivity.selectedSport);

        GameDetailFragment fragment = new GameDetailFragment();
        fragment.setArguments(arguments);

        Intent detailIntent = new Intent(ctx, GameDetailActivity.class);

        detailIntent.putExtras(arguments);
        // Sets MainActivity's static refreshUpdates flag before the detail screen starts.
        MainActivity.refreshUpdates = true;

        ctx.startActivity(detailIntent);
    }

}
