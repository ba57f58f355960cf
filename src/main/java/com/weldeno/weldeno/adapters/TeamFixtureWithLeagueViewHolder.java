/*
 * Holds the views of a league header row, which TeamFixtureAdapter fills on each bind with the
 * league name and a favorite star whose click listener it attaches.
 */
package com.weldeno.weldeno.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.R;

class TeamFixtureWithLeagueViewHolder extends RecyclerView.ViewHolder {
    ImageView imageViewFavLeague;
    TextView textViewLeagueName;
    ImageView imageViewCountryFlag;

    public TeamFixtureWithLeagueViewHolder(View itemView) {
        super(itemView);
        textViewLeagueName = (TextView) itemView.findViewById(R.id.textViewLeagueName);
        imageViewCountryFlag = (ImageView) itemView.findViewById(R.id.imageViewCountryFlag);
        imageViewFavLeague = (ImageView) itemView.findViewById(R.id.imageViewFavLeague);

    }
}
