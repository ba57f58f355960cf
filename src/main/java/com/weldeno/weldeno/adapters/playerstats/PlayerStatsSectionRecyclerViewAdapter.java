/*
 * Lists a player's stats one league section at a time. Each section row shows the league and team
 * name, relabels the column headers for the sport id, and hosts a nested RecyclerView whose
 * PlayerStatsRowAdapter gets that league's Stat list and the same sport id. The header branches
 * here and the value branches in the row adapter use the same two sport ids, so each heading sits
 * over the matching data.
 */
package com.weldeno.weldeno.adapters.playerstats;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.playerStats.PlayerLeagueStats;
import com.weldeno.weldeno.model.playerStats.Stat;

import java.util.List;

public class PlayerStatsSectionRecyclerViewAdapter extends RecyclerView.Adapter<PlayerStatsSectionRecyclerViewAdapter.SectionViewHolder> {
    private Context context;
    List<PlayerLeagueStats> leagueStats;
    private String sportId;

    public PlayerStatsSectionRecyclerViewAdapter(Context context, List<PlayerLeagueStats> leagueStats, String sportId) {
        this.context = context;
        this.leagueStats = leagueStats;
        this.sportId = sportId;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View cell;

        cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_history_section_row_layout, parent, false);
        // Replaces the inflated params with match-parent width and wrap-content height so each
        // section spans the outer list and grows to fit its nested rows.
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        return new SectionViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        PlayerLeagueStats modalSection = leagueStats.get(position);
        holder.sectionLabel.setText(modalSection.getLeagueName());
        holder.teamName.setText(modalSection.getTeamName());

        // For 6046 only the Pts header is blanked, keeping the layout's YC and RC labels; 35232
        // renames the three headers to Ass., PIM and TP to match the values PlayerStatsRowAdapter
        // puts under them.
        if(sportId.equals("6046")) {
            holder.textViewPts.setText("");
        } else if(sportId.equals("35232")) {
            holder.textViewYC.setText("Ass.");
            holder.textViewRC.setText("PIM");
            holder.textViewPts.setText("TP");
        }

        List<Stat> seasonStats = modalSection.getStats();
        // The nested list does not scroll by itself, so its rows move with the outer list; a new
        // layout manager and adapter are built on every bind, replacing those of a recycled
        // section.
        holder.itemRecyclerView.setHasFixedSize(true);
        holder.itemRecyclerView.setNestedScrollingEnabled(false);
        holder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        PlayerStatsRowAdapter itemRecyclerViewAdapter = new PlayerStatsRowAdapter(context,seasonStats, sportId);
        holder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);
    }

    @Override
    public int getItemCount() {
        return leagueStats.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionLabel, teamName, textViewYC, textViewRC, textViewPts;
        private RecyclerView itemRecyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);

            sectionLabel = itemView.findViewById(R.id.textViewSectionName);
            teamName = itemView.findViewById(R.id.textViewSectionLeagueName);
            textViewYC = itemView.findViewById(R.id.textViewYC);
            textViewRC = itemView.findViewById(R.id.textViewRC);
            textViewPts = itemView.findViewById(R.id.textViewPts);
            itemRecyclerView = itemView.findViewById(R.id.recyclerViewTableRows);
        }
    }
}
