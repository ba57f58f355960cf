/*
 * Row holder for a lineup player that shows a shirt number and name text, and the whole row is
 * clickable. The lineup list is handed in by the creating adapter. A tap takes that list's entry
 * at the holder's adapter position and opens PlayerStatsActivity with the player's ID and
 * MainActivity.selectedSport as string extras.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.PlayerStatsActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.gamedetail.LineUpDataModel;

import java.util.ArrayList;
import java.util.List;

class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView textViewShirt, textViewPlayerName;
    List<LineUpDataModel> lineUpDataModels = new ArrayList<>();
    Context ctx;
    public PlayerViewHolder(@NonNull View itemView, Context ctx, List<LineUpDataModel> lineUpDataModels) {
        super(itemView);
        this.ctx = ctx;
        this.lineUpDataModels = lineUpDataModels;
        itemView.setOnClickListener(this);
        textViewShirt = itemView.findViewById(R.id.textViewShirt);
        textViewPlayerName = itemView.findViewById(R.id.textView3);
    }
    @Override
    public void onClick(View v) {
        // The position indexes lineUpDataModels directly, so the list passed in must line up
        // one-to-one with the adapter's positions.
        int clickedPosition = getAdapterPosition();
        LineUpDataModel lineUpDataModel = lineUpDataModels.get(clickedPosition);
        Bundle bundle = new Bundle();
        bundle.putString("playerId",String.valueOf(lineUpDataModel.getPlayer().getId()));
        bundle.putString("sportId", MainActivity.selectedSport);
        Intent intent = new Intent(ctx, PlayerStatsActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }
}
