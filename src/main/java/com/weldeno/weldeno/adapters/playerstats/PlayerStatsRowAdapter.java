/*
 * Shows one season of a player's stats per row for a single league, binding each Stat in the list
 * into a player_history_row_layout row. The sport id given at construction decides what the three
 * middle columns hold, so one row layout serves both sport ids.
 */
package com.weldeno.weldeno.adapters.playerstats;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.playerStats.Stat;

import java.util.List;

public class PlayerStatsRowAdapter extends RecyclerView.Adapter<PlayerStatsRowAdapter.ItemViewHolder> {
    private Context context;
    private List<Stat> arrayList;
    /**
     * Compared with the literal ids 6046 and 35232 on each bind; any other value sets none of the
     * YC, RC and Pts columns.
     */
    private String sportId;

    public PlayerStatsRowAdapter(Context context, List<Stat> arrayList, String sportId) {
        this.context = context;
        this.arrayList = arrayList;
        this.sportId = sportId;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View cell;

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_history_row_layout, parent, false);

        return new ItemViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Stat model = arrayList.get(position);

        holder.textViewSeason.setText(model.getSeason());

        // For 6046 the YC and RC views show getYc and getRc and Pts is blanked; for 35232 the same
        // two views are reused for getAss and getPim, and Pts shows getTp.
        if(sportId.equals("6046")) {
            holder.textViewYC.setText(String.valueOf(model.getYc()));
            holder.textViewRC.setText(String.valueOf(model.getRc()));
            holder.textViewPts.setText("");
        } else if(sportId.equals("35232")) {
            holder.textViewYC.setText(String.valueOf(model.getAss()));
            holder.textViewRC.setText(String.valueOf(model.getPim()));
            holder.textViewPts.setText(String.valueOf(model.getTp()));
        }

        // Games played and getGf are filled outside the branch, so they appear for every sport id.
        holder.textViewGP.setText(String.valueOf(model.getGp()));
        holder.textViewG.setText(String.valueOf(model.getGf()));
    }

    @Override
    public int getItemCount() {
        // One row per Stat; the constructor keeps the caller's list itself, so changes to it need
        // a notify call to reach the screen.
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewSeason, textViewGP, textViewG,  textViewYC, textViewRC, textViewPts;

        public ItemViewHolder(View itemView) {
            super(itemView);

            textViewSeason = itemView.findViewById(R.id.textViewSeason);
            textViewGP = itemView.findViewById(R.id.textViewGP);
            textViewG = itemView.findViewById(R.id.textViewG);
            textViewYC = itemView.findViewById(R.id.textViewYC);
            textViewRC = itemView.findViewById(R.id.textViewRC);
            textViewPts = itemView.findViewById(R.id.textViewPts);

        }
    }
}
