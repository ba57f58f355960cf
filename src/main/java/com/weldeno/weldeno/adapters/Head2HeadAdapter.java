/*
 * Lists past head-to-head games, one row each, with team names taken from a team-ID map and logos
 * fetched by team ID. onCreateViewHolder inflates a fixed row layout, onBindViewHolder fills it
 * from the item at that position, and the inner holder caches the row's views.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.gamedetail.Head2head;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Head2HeadAdapter extends RecyclerView.Adapter<Head2HeadAdapter.Head2HeadViewHolder> {

    private Context mCtx;
    private List<Head2head> head2headList;
    /**
     * The empty map is replaced by the constructor's argument. Its keys are Integer team IDs, so
     * string IDs are parsed before each lookup.
     */
    private Map<Integer,String> teamMap = new HashMap<Integer,String>();

    public Head2HeadAdapter(Context mCtx, List<Head2head> head2headList, Map<Integer,String> teamMap) {
        this.mCtx = mCtx;
        this.head2headList = head2headList;
        this.teamMap = teamMap;
    }

    @NonNull
    @Override
    public Head2HeadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params are set explicitly on the next line.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.head2head_game_row, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new Head2HeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Head2HeadViewHolder holder, final int position) {
        final Head2head head2head = head2headList.get(position);

        // Integer.valueOf parses the ID string and throws NumberFormatException on non-numeric
        // text. An ID missing from the map yields null, which TextView shows as empty.
        holder.textViewHomeTeam.setText(teamMap.get(Integer.valueOf(head2head.getHomeTeamID())));
        // Example: 3 and 1 give "3 - 1".
        holder.textViewScore.setText(head2head.getScore().getHomeScore() + " - " + head2head.getScore().getAwayScore());
        // The status field of this row holds the game's date.
        holder.textViewMatchStatus.setText(head2head.getDate());
        holder.textViewAwayTeam.setText(teamMap.get(Integer.valueOf(head2head.getAwayTeamID())));
        // The logo address is a fixed prefix plus the team ID and ".png", so ID 77 ends in
        // "77.png". No placeholder or error image is set.
        Glide.with(mCtx).load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+head2head.getHomeTeamID()+".png").into(holder.imageViewHomeTeamLogo);
        Glide.with(mCtx).load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+head2head.getAwayTeamID()+".png").into(holder.imageViewAwayTeamLogo);
    }

    @Override
    public int getItemCount() {
        return head2headList.size();
    }

    class Head2HeadViewHolder extends RecyclerView.ViewHolder {

        TextView textViewHomeTeam, textViewScore, textViewMatchStatus, textViewAwayTeam, textViewStatus;
        ImageView imageViewHomeTeamLogo, imageViewAwayTeamLogo, imageViewEmptyCircle, imageViewFav;


        public Head2HeadViewHolder(View view) {
            super(view);

            textViewHomeTeam = (TextView) view.findViewById(R.id.textViewHomeTeam);
            textViewScore = (TextView) view.findViewById(R.id.textViewScore);
            textViewMatchStatus = (TextView) view.findViewById(R.id.textViewMatchStatus);
            textViewAwayTeam = (TextView) view.findViewById(R.id.textViewAwayTeam);
            // Only six of the declared views are looked up here; the others stay null.
            imageViewHomeTeamLogo = (ImageView) view.findViewById(R.id.imageViewTeamLogo);
            imageViewAwayTeamLogo = (ImageView) view.findViewById(R.id.imageViewAwayTeamLogo);
        }
    }
}
