/*
 * Keeps the league row's name text, country flag and favorite star, each found once by id.
 * TopLeagueAdapter fills these views and attaches its click listeners to them on every bind.
 */
package com.weldeno.weldeno.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.R;

class TopLeaguesViewHolder extends RecyclerView.ViewHolder {

    TextView textViewLeagueName;
    ImageView imageViewCountryFlag, imageViewFav;



    public TopLeaguesViewHolder(View itemView) {
        super(itemView);
        textViewLeagueName = (TextView) itemView.findViewById(R.id.textViewLeagueName);
        imageViewCountryFlag = (ImageView) itemView.findViewById(R.id.imageViewCountryFlag);
        imageViewFav = (ImageView) itemView.findViewById(R.id.imageViewFav);

    }
}
