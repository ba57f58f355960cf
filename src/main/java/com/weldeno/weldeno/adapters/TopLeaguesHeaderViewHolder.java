/*
 * Holds the heading row's one TextView, found once by id so TopLeagueAdapter can set the heading
 * text each time the row is bound.
 */
package com.weldeno.weldeno.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldeno.weldeno.R;

class TopLeaguesHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView textViewLeagueHeader;


    public TopLeaguesHeaderViewHolder(View itemView) {
        super(itemView);
        textViewLeagueHeader = (TextView) itemView.findViewById(R.id.textViewLeagueHeader);


    }
}
