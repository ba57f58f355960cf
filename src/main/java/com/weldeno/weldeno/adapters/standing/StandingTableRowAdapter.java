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
 * the stat columns, and the lineup map picks the colour of textView14.
 */
public class StandingTableRowAdapter extends RecyclerView.Adapter<StandingTableRowAdapter.ItemViewHolder> {
    private static final String LOGO_URL_25X25 = "http://cdn.example/scorecenter/images/team-logo/25x25/";

    /**
     * A placeholder and error image are both set, so a team without a logo file still shows the
     * default logo.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    private Map<Integer, Integer> teamLineupMap = new HashMap<>();
    private LayoutInflater inflater;
    private Context context;
    private List<TableRow> arrayList;
    private String sortType;

    public StandingTableRowAdapter(Context context, List<TableRow> arrayList, Map<Integer, Integer> teamLineupMap, String sortType) {
        this.context = context;
        this.arrayList = arrayList;
        this.teamLineupMap = teamLineupMap;
        this.sortType = sortType;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View cell;

        cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.standing_team_row_layout, parent, false);

        return new ItemViewHolder(cell, context, arrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TableRow model = arrayList.get(position);
        // Maps table position to lineup zone index. A position with no entry gets colour index 0.
        Map<Integer, Integer> inputMap = new TreeMap<>(teamLineupMap);

        String textViewRank = String.valueOf(model.getPos());
        String textViewTeam = model.getTeam().name;
        // Stat texts start empty, so a sortType other than the three handled leaves those cells
        // blank.
        String textViewGP = "";
        String textViewWin = "";
        String textViewLost = "";
        String textViewDraw = "";
        String textViewPts = "";

        if(sortType.equals("total")) {
            textViewGP = String.valueOf(model.getTotal().getGp());
            textViewWin = String.valueOf(model.getTotal().getW());
            textViewLost = String.valueOf(model.getTotal().getL());
            textViewDraw = String.valueOf(model.getTotal().getD());
            textViewPts = String.valueOf(model.getTotal().getPts());
            holder.textView14.setVisibility(View.VISIBLE);
            holder.textViewRank.setVisibility(View.VISIBLE);
        } else if(sortType.equals("home")) {
            textViewGP = String.valueOf(model.getHome().getGp());
            textViewWin = String.valueOf(model.getHome().getW());
            textViewLost = String.valueOf(model.getHome().getL());
            textViewDraw = String.valueOf(model.getHome().getD());
            textViewPts = String.valueOf(model.getHome().getPts());
            // getPos and the zone colour don't change with the split, while rows here are ordered
            // by home or away points. So rank and marker are shown only for the total table.
            holder.textView14.setVisibility(View.INVISIBLE);
            holder.textViewRank.setVisibility(View.INVISIBLE);
        } else if(sortType.equals("away")) {
            textViewGP = String.valueOf(model.getAway().getGp());
            textViewWin = String.valueOf(model.getAway().getW());
            textViewLost = String.valueOf(model.getAway().getL());
            textViewDraw = String.valueOf(model.getAway().getD());
            textViewPts = String.valueOf(model.getAway().getPts());
            holder.textView14.setVisibility(View.INVISIBLE);
            holder.textViewRank.setVisibility(View.INVISIBLE);
        }

        // For team id 42 this loads "42.png" from the 25x25 logo directory.
        String logoStr = LOGO_URL_25X25 + String.valueOf(model.getTeam().getId()) + ".png";

        holder.textViewRank.setText(textViewRank);

        Glide.with(context)
                .load(logoStr)
                .apply(options)
                .into(holder.imageTeamLogo);

        holder.textViewTeam.setText(textViewTeam);
        holder.textViewGP.setText(textViewGP);
        holder.textViewWin.setText(textViewWin);
        holder.textViewLost.setText(textViewLost);
        holder.textViewDraw.setText(textViewDraw);
        holder.textViewPts.setText(textViewPts);
        // For a map {1→1, 4→6}, the row at pos 4 gets line6RedColor and the row at pos 2 gets
        // colorWhite.
        holder.textView14.setBackgroundResource(getTableColor(inputMap.get(model.getPos()) != null ? inputMap.get(model.getPos()) : 0));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textViewRank, textViewTeam,textViewGP, textViewWin, textViewLost, textViewDraw, textViewPts, textView14;
        private ImageView imageTeamLogo;
        Context ctx;
        private List<TableRow> teamList;

        public ItemViewHolder(View view, Context ctx, List<TableRow> teamList) {
            super(view);
            // The whole row is clickable and opens the team's detail screen.
            itemView.setOnClickListener(this);

            textViewRank = itemView.findViewById(R.id.textViewRank);
            textViewTeam = itemView.findViewById(R.id.textViewTeam);
            textViewGP = itemView.findViewById(R.id.textViewGP);
            textViewWin = itemView.findViewById(R.id.textViewWin);
            textViewLost = itemView.findViewById(R.id.textViewLost);
            textViewDraw = itemView.findViewById(R.id.textViewDraw);
            textViewPts = itemView.findViewById(R.id.textViewPts);
            textView14 = itemView.findViewById(R.id.textView14);
            imageTeamLogo = itemView.findViewById(R.id.imageViewTeamLogo);
            this.ctx = ctx;
            this.teamList = teamList;
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();
            // teamList is the same list the adapter binds from, so the click resolves to the team
            // shown at that row.
            final TableRow model = this.teamList.get(position);
            Bundle bundle = new Bundle();
            // All three values go as strings under these keys, the id as its decimal text.
            bundle.putString("teamId", String.valueOf(model.getTeam().getId()));
            bundle.putString("teamName", String.valueOf(model.getTeam().getName()));
            bundle.putString("teamshortName", String.valueOf(model.getTeam().getShortName()));
            Intent intenttoDetail = new Intent(this.ctx, TeamDetailActivity.class);
            intenttoDetail.putExtras(bundle);
            this.ctx.startActivity(intenttoDetail);

        }
    }

    // Maps a lineup zone index to the colour of the row's side marker
    public int getTableColor(int lineupIndex) {
        // Any index outside 1 to 6, including the 0 used for positions missing from the lineup
        // map, falls through to white.
        if(lineupIndex == 1) {
            return R.color.line1GreenColor;
        } else if(lineupIndex == 2) {
            return R.color.line2BrownColor;
        } else if(lineupIndex == 3) {
            return R.color.line3BlueColor;
        } else if(lineupIndex == 4) {
            return R.color.line4CyanColor;
        } else if(lineupIndex == 5) {
            return R.color.line5OrangeColor;
        } else if(lineupIndex == 6) {
            return R.color.line6RedColor;
        } else {
            return R.color.colorWhite;
        }
    }
}
