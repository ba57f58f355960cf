/*
 * Holds the league header row's name text, country flag and favourite star; GamesTodayAdapter
 * fills these views and attaches the star's click listener on each bind.
 */
package com.weldeno.weldeno.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.R;

class GamesTodayWithLeagueViewHolder extends RecyclerView.ViewHolder {

    TextView textViewLeagueName;
    ImageView imageViewCountryFlag, imageViewFavLeague;

    public GamesTodayWithLeagueViewHolder(View v) {
        super(v);
        textViewLeagueName = (TextView) v.findViewById(R.id.textViewLeagueName);
        imageViewCountryFlag = (ImageView) v.findViewById(R.id.imageViewCountryFlag);
        imageViewFavLeague = (ImageView) v.findViewById(R.id.imageViewFavLeague);
    }
}
