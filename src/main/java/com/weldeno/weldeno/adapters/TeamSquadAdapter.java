/*
 * Lists a team's squad, one row per Player, showing the player's full name and a country flag
 * loaded with Glide from the player's country code. Tapping a name opens PlayerStatsActivity for
 * that player, passing the player id and the sport id currently held in
 * MainActivity.selectedSport.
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
import com.weldeno.weldeno.model.gamedetail.Player;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class TeamSquadAdapter extends RecyclerView.Adapter<TeamSquadAdapter.TeamSquadViewHolder> {

    private Context mCtx;
    private List<Player> playerList;
    String sportId;
    /**
     * For placeholder
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);


    public TeamSquadAdapter(Context mCtx, List<Player> playerList, String sportId) {
        this.mCtx = mCtx;
        this.playerList = playerList;
        this.sportId = sportId;
    }

    @NonNull
    @Override
    public TeamSquadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the explicit params make each row fill the width and wrap
        // its height.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.team_squad_row_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Each holder gets the same list so its click handler can find the player by adapter
        // position.
        return new TeamSquadViewHolder(view, mCtx, playerList);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamSquadViewHolder viewHolder, int i) {
        Player player = playerList.get(i);
        // Null names become empty strings, so a missing first name leaves a leading space before
        // the last name.
        String p_firstName = "";
        String p_lastName = "";
        if (player.getFirstName() != null) {
            p_firstName = player.getFirstName();
        }
        if (player.getLastName() != null) {
            p_lastName = player.getLastName();
        }
        viewHolder.textViewPlayerName.setText(p_firstName + " " + p_lastName);

        // The flag file name is the country code plus .gif; this request applies no placeholder or
        // error image.
        Glide.with(mCtx)
                .load("http://images.cdn.example/scorecenter/images/icons/flags/gif/"+ player.getCountryCode() +".gif")
                .into(viewHolder.imageViewCountryFlag);

    }

    @Override
    public int getItemCount() {
        // One row per player, with no header rows.
        return playerList.size();
    }


    /**
     * Inner class, so each holder is tied to an adapter instance; its own playerList field holds
     * the list passed in by onCreateViewHolder.
     */
    class TeamSquadViewHolder extends RecyclerView.ViewHolder {
        List<Player> playerList;
        TextView textViewPlayerName;
        ImageView imageViewCountryFlag;
        Context ctx;

        public TeamSquadViewHolder(@NonNull View itemView, Context ctx, List<Player> playersList) {
            super(itemView);
            this.ctx = ctx;
            this.playerList = playersList;

            textViewPlayerName = (TextView) itemView.findViewById(R.id.textViewPlayerName);
            imageViewCountryFlag = itemView.findViewById(R.id.imageViewCountryFlag);
            // Only the name text opens the stats screen, not the whole row.
            textViewPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The numeric id is sent as a string, e.g. 42 becomes 42, looked up by the
                    // adapter position at tap time.
                    bundle.putString("playerId", String.valueOf(playerList.get(getAdapterPosition()).getId()));
                    bundle.putString("sportId", MainActivity.selectedSport);
                    Intent intent = new Intent(ctx, PlayerStatsActivity.class);
                    intent.putExtras(bundle);
                    // Started with the context given to the adapter.
                    ctx.startActivity(intent);
                }
            });
        }
    }
}
