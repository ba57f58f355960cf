/*
 * Holds the views of one game row and handles its two kinds of tap: the star toggles the game in
 * the favorite store held by TeamFixtureAdapter's static members, and a tap elsewhere on the row
 * opens GameDetailActivity for that game. Both handlers look the game up by getAdapterPosition in
 * the list shared with the adapter, so they use the row's position at tap time rather than at bind
 * time.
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

class TeamFixtureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    List<GamesToday> gamesTodayList = new ArrayList<>();
    TextView textViewHomeTeam;
    TextView textViewScore;
    TextView textViewStatus;
    TextView textViewAwayTeam;
    TextView textViewMatchStatus;
    ImageView imageViewHomeTeamLogo;
    ImageView imageViewAwayTeamLogo;
    ImageView imageViewEmptyCircle;
    ImageView imageViewFav;
    Context ctx;

    public TeamFixtureViewHolder(final View itemView, Context ctx, final List<GamesToday> gamesTodayList) {
        super(itemView);
        this.gamesTodayList = gamesTodayList;
        this.ctx = ctx;
        // The holder is the whole row's click listener; the star gets its own listener below, so a
        // tap on the star is handled there and does not open the detail screen.
        itemView.setOnClickListener(this);

        textViewHomeTeam = (TextView) itemView.findViewById(R.id.textViewHomeTeam);
        textViewScore = (TextView) itemView.findViewById(R.id.textViewScore);
        textViewMatchStatus = itemView.findViewById(R.id.textViewMatchStatus);
        textViewAwayTeam = (TextView) itemView.findViewById(R.id.textViewAwayTeam);
        imageViewHomeTeamLogo = (ImageView) itemView.findViewById(R.id.imageViewTeamLogo);
        imageViewAwayTeamLogo = (ImageView) itemView.findViewById(R.id.imageViewAwayTeamLogo);
        imageViewEmptyCircle = itemView.findViewById(R.id.imageTeamLogo);
        imageViewFav = (ImageView) itemView.findViewById(R.id.imageViewFav);

        imageViewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the store on each tap, so taps alternate between removing and adding;
                // the star image changes before the store is written.
                if (TeamFixtureAdapter.checkFavoriteItem(gamesTodayList.get(getAdapterPosition()).getId())) {
                    imageViewFav.setImageResource(R.drawable.star);
                    TeamFixtureAdapter.sharedPreference.removeFavorite(TeamFixtureAdapter.mCtx, gamesTodayList.get(getAdapterPosition()).getId());

                } else {
                    imageViewFav.setImageResource(R.drawable.fav);
                    TeamFixtureAdapter.sharedPreference.addFavorite(TeamFixtureAdapter.mCtx, gamesTodayList.get(getAdapterPosition()).getId());
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        GamesToday mGames = gamesTodayList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("leagueName", mGames.getLeague());
        bundle.putString("leagueId", mGames.getLeagueId());
        // The selected sport id is sent under both leagueType and sportId.
        bundle.putString("leagueType", MainActivity.selectedSport);
        bundle.putString("gameId", mGames.getId());
        bundle.putString("sportId", MainActivity.selectedSport);
        GameDetailFragment gameDetailFragment = new GameDetailFragment();
        gameDetailFragment.setArguments(bundle);


        // ctx is the screen context passed in by the adapter, which starts the detail activity.
        Intent i=new Intent(ctx,GameDetailActivity.class);
        i.putExtras(bundle);
        // Raises the shared MainActivity.refreshUpdates flag before the detail screen is started.
        MainActivity.refreshUpdates = true;
        ctx.startActivity(i);
    }

}
