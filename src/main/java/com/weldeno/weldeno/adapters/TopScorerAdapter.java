/*
 * Shows one row per Stat in a scorer table: the player's name, team short name, getGp, getGf, two
 * more number columns and a team logo that Glide loads from a URL built from the team id. The
 * sportId given to the constructor decides whether the two extra columns show getYc and getRc or
 * getAss and getTp. Every holder gets the adapter's context and list. Tapping a row looks up the
 * Stat at the holder's current adapter position and starts PlayerStatsActivity with that player's
 * id and MainActivity.selectedSport as extras.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.PlayerStatsActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.topscorers.Stat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TopScorerAdapter extends RecyclerView.Adapter<TopScorerAdapter.TopScorerViewHolder> {

    private Context mCtx;
    private List<Stat> topScorerList;

    /**
     * These Glide options are shared by all rows. defaultlogo shows while a logo loads and when it
     * fails, results are disk-cached, and requests run at high priority.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);


    String sportId;

    public TopScorerAdapter(Context mCtx, List<Stat> topScorerList, String sportId) {
        this.mCtx = mCtx;
        this.topScorerList = topScorerList;
        this.sportId = sportId;
    }

    @NonNull
    @Override
    public TopScorerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so width and height params are set by hand.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.top_scorer_row_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        // The holder keeps the same list reference, which its click handler reads by position.
        return new TopScorerViewHolder(view, mCtx, this.topScorerList);
    }

    @Override
    public void onBindViewHolder(@NonNull TopScorerViewHolder topScorerViewHolder, int i) {
        Stat stat = topScorerList.get(i);

        // Missing name parts become empty strings so the label never shows "null". For example, a
        // null first name and the last name "Smith" gives " Smith".
        String playerFName = "";
        String playerLName = "";
        String teamImageUrl = "http://cdn.example/images/team-logo/25x25/";

        if(stat.getPlayerFName() != null) {
            playerFName = stat.getPlayerFName();
        }
        if(stat.getPlayerLName() != null) {
            playerLName = stat.getPlayerLName();
        }

        topScorerViewHolder.textViewPlayer.setText(playerFName+" "+playerLName);
        topScorerViewHolder.textViewTeamName.setText(stat.getTeamShortName());
        topScorerViewHolder.textViewGP.setText(String.valueOf(stat.getGp()));
        topScorerViewHolder.textViewG.setText(String.valueOf(stat.getGf()));


        // sportId must not be null, because equals is called on it. Matching this one id shows
        // getYc and getRc in the last two columns, and any other id shows getAss and getTp there.
        if(sportId.equals("6046")) {
            topScorerViewHolder.textViewYC.setText(String.valueOf(stat.getYc()));
            topScorerViewHolder.textViewRC.setText(String.valueOf(stat.getRc()));
        }
        else {
            topScorerViewHolder.textViewYC.setText(String.valueOf(stat.getAss()));
            topScorerViewHolder.textViewRC.setText(String.valueOf(stat.getTp()));
        }

        // The logo URL is the fixed base, then the team id, then ".png". For team 42 it ends in
        // "42.png".
        Glide.with(mCtx).load(teamImageUrl+String.valueOf(stat.getTeamId())+".png").apply(options).into(topScorerViewHolder.imageViewTeamLogo);

    }

    @Override
    public int getItemCount() {
        return topScorerList.size();
    }

    class TopScorerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        List<Stat> topScorerList;
        Context ctx;

        TextView textViewPlayer,textViewTeamName,textViewGP,textViewG,textViewYC,textViewRC;
        ImageView imageViewTeamLogo;

        public TopScorerViewHolder(View itemView, Context ctx, List<Stat> topScorerList) {
            super(itemView);

            this.ctx = ctx;
            // The whole row is clickable, and this holder is its own listener.
            itemView.setOnClickListener(this);
            this.topScorerList = topScorerList;

            textViewPlayer = (TextView) itemView.findViewById(R.id.textViewPlayer);
            textViewTeamName = (TextView) itemView.findViewById(R.id.textViewTeamName);
            textViewGP = (TextView) itemView.findViewById(R.id.textViewGP);
            textViewG = (TextView) itemView.findViewById(R.id.textViewG);
            textViewYC = (TextView) itemView.findViewById(R.id.textViewYC);
            textViewRC = (TextView) itemView.findViewById(R.id.textViewRC);
            imageViewTeamLogo = (ImageView) itemView.findViewById(R.id.imageViewTeamLogo);
        }

        @Override
        public void onClick(View view) {

            // The position is read at click time, so it matches the item bound to the holder now,
            // not the one bound when the holder was created.
            int postion = getAdapterPosition();
            Stat stats = this.topScorerList.get(postion);

            Bundle args = new Bundle();
            args.putString("playerId", String.valueOf(stats.getPlayerId()));
            // The sport extra comes from the static MainActivity.selectedSport, not from the
            // adapter's sportId field.
            args.putString("sportId", MainActivity.selectedSport);

            Intent intent = new Intent(ctx, PlayerStatsActivity.class);
            intent.putExtras(args);
            ctx.startActivity(intent);

        }

    }
}
