/*
 * Fills each standings row with a team's rank, name and logo and the games, wins, losses, draws
 * and points of one split, and colours a side marker by the team's table position. A tap on a row
 * opens TeamDetailActivity with the team's id, name and short name in the extras. The list passed
 * in is shared with the view holders, so a row's bind and its click read the same TableRow at a
 * given adapter position.
 */
package com.weldeno.weldeno.adapters.standing;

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

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.TeamDetailActivity;
import com.weldeno.weldeno.model.table.TableRow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Binds one team row of a standings table. sortType picks which split (total, home, away) fills
 * the stat columns, and the table lines map picks the colour of textViewZoneMarker.
 */
public class StandingTableRowAdapter extends RecyclerView.Adapter<StandingTableRowAdapter.ItemViewHolder> {
    /**
     * Base address for 25x25 logos; each row appends the team id and .png.
     */
    private static final String LOGO_URL_25X25 = "http://cdn.example/scorecenter/images/team-logo/25x25/";

    /**
     * Shared by every logo load: defaultlogo shows while loading and on failure, and Glide caches
     * both the source and the transformed image on disk.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    /**
     * Keys are table positions and values are table line indices for getTableColor; the
     * constructor replaces this empty default with the caller's map.
     */
    private Map<Integer, Integer> tableLinesMap = new HashMap<>();
    private LayoutInflater inflater;
    private Context context;
    private List<TableRow> arrayList;
    private String sortType;

    public StandingTableRowAdapter(Context context, List<TableRow> arrayList, Map<Integer, Integer> tableLinesMap, String sortType) {
        this.context = context;
        this.arrayList = arrayList;
        this.tableLinesMap = tableLinesMap;
        this.sortType = sortType;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View cell;

        cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.standing_team_row_layout, parent, false);

        // The holder gets the adapter's context and list so its click handler can look up the
        // tapped row and start an activity.
        return new ItemViewHolder(cell, context, arrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TableRow model = arrayList.get(position);
        // Maps table position to table line index. A position with no entry gets colour index 0.
        Map<Integer, Integer> inputMap = new TreeMap<>(tableLinesMap);

        String rank = String.valueOf(model.getPos());
        String teamName = model.getTeam().name;
        // The stat strings start empty, so an unrecognised sortType shows blank stat columns while
        // rank, team and logo are still filled, and the marker and rank keep the visibility the
        // holder last had.
        String gamesPlayed = "";
        String wins = "";
        String losses = "";
        String draws = "";
        String points = "";

        if(sortType.equals("total")) {
            gamesPlayed = String.valueOf(model.getTotal().getGp());
            wins = String.valueOf(model.getTotal().getW());
            losses = String.valueOf(model.getTotal().getL());
            draws = String.valueOf(model.getTotal().getD());
            points = String.valueOf(model.getTotal().getPts());
            // Only the total split shows the zone marker and rank; home and away use INVISIBLE,
            // which keeps the space of both views so the remaining columns stay aligned.
            holder.textViewZoneMarker.setVisibility(View.VISIBLE);
            holder.textViewRank.setVisibility(View.VISIBLE);
        } else if(sortType.equals("home")) {
            gamesPlayed = String.valueOf(model.getHome().getGp());
            wins = String.valueOf(model.getHome().getW());
            losses = String.valueOf(model.getHome().getL());
            draws = String.valueOf(model.getHome().getD());
            points = String.valueOf(model.getHome().getPts());
            holder.textViewZoneMarker.setVisibility(View.INVISIBLE);
            holder.textViewRank.setVisibility(View.INVISIBLE);
        } else if(sortType.equals("away")) {
            gamesPlayed = String.valueOf(model.getAway().getGp());
            wins = String.valueOf(model.getAway().getW());
            losses = String.valueOf(model.getAway().getL());
            draws = String.valueOf(model.getAway().getD());
            points = String.valueOf(model.getAway().getPts());
            holder.textViewZoneMarker.setVisibility(View.INVISIBLE);
            holder.textViewRank.setVisibility(View.INVISIBLE);
        }

        // For a team id of 42 this gives the base address followed by 42.png.
        String logoStr = LOGO_URL_25X25 + String.valueOf(model.getTeam().getId()) + ".png";

        holder.textViewRank.setText(rank);

        // Glide ties the request to the context and, when the holder is reused, replaces any
        // earlier load into the same ImageView.
        Glide.with(context)
                .load(logoStr)
                .apply(options)
                .into(holder.imageTeamLogo);

        holder.textViewTeam.setText(teamName);
        holder.textViewGP.setText(gamesPlayed);
        holder.textViewWin.setText(wins);
        holder.textViewLost.setText(losses);
        holder.textViewDraw.setText(draws);
        holder.textViewPts.setText(points);
        // Looks up the row's pos: if pos 1 maps to 1, the marker gets line1GreenColor, while a pos
        // with no entry passes 0 and so gets colorWhite.
        holder.textViewZoneMarker.setBackgroundResource(getTableColor(inputMap.get(model.getPos()) != null ? inputMap.get(model.getPos()) : 0));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textViewRank, textViewTeam,textViewGP, textViewWin, textViewLost, textViewDraw, textViewPts, textViewZoneMarker;
        private ImageView imageTeamLogo;
        Context ctx;
        private List<TableRow> teamList;

        public ItemViewHolder(View view, Context ctx, List<TableRow> teamList) {
            super(view);
            // The holder is its own listener, set once when the view is created, so recycled rows
            // keep it.
            itemView.setOnClickListener(this);

            textViewRank = itemView.findViewById(R.id.textViewRank);
            textViewTeam = itemView.findViewById(R.id.textViewTeam);
            textViewGP = itemView.findViewById(R.id.textViewGP);
            textViewWin = itemView.findViewById(R.id.textViewWin);
            textViewLost = itemView.findViewById(R.id.textViewLost);
            textViewDraw = itemView.findViewById(R.id.textViewDraw);
            textViewPts = itemView.findViewById(R.id.textViewPts);
            textViewZoneMarker = itemView.findViewById(R.id.textView14);
            imageTeamLogo = itemView.findViewById(R.id.imageViewTeamLogo);
            this.ctx = ctx;
            this.teamList = teamList;
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition gives the row's current place in the adapter, used as an index
            // into the same list that onBindViewHolder reads.
            int position = getAdapterPosition();
            final TableRow model = this.teamList.get(position);
            Bundle bundle = new Bundle();
            // All three extras are stored as strings under the keys teamId, teamName and
            // teamshortName, which the receiving activity has to read by the same keys.
            bundle.putString("teamId", String.valueOf(model.getTeam().getId()));
            bundle.putString("teamName", String.valueOf(model.getTeam().getName()));
            bundle.putString("teamshortName", String.valueOf(model.getTeam().getShortName()));
            Intent intenttoDetail = new Intent(this.ctx, TeamDetailActivity.class);
            intenttoDetail.putExtras(bundle);
            // Starts the activity from the context given at construction; the Intent carries no
            // new-task flag, so that context needs to be an Activity.
            this.ctx.startActivity(intenttoDetail);

        }
    }

    // Maps a table line index to the colour of the row's side marker
    public int getTableColor(int tableLine) {
        // Any index outside 1 to 6, including the 0 used for positions missing from the table
        // lines map, falls through to white.
        if(tableLine == 1) {
            return R.color.line1GreenColor;
        } else if(tableLine == 2) {
            return R.color.line2BrownColor;
        } else if(tableLine == 3) {
            return R.color.line3BlueColor;
        } else if(tableLine == 4) {
            return R.color.line4CyanColor;
        } else if(tableLine == 5) {
            return R.color.line5OrangeColor;
        } else if(tableLine == 6) {
            return R.color.line6RedColor;
        } else {
            return R.color.colorWhite;
        }
    }
}
