/*
 * Shows one side's lineup as a RecyclerView list where each LineUpDataModel is either a player row
 * or a position header row, chosen by getIs_player_only. The isHome flag, fixed at construction,
 * picks home or away layouts for both row kinds, while binding is the same for both sides: player
 * rows show the shirt number and full name, and header rows show the position text.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.gamedetail.LineUpDataModel;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class TeamLineUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mCtx;
    private List<LineUpDataModel> lineUpDataModels;
    private LayoutInflater inflater;
    /**
     * Chooses the layout set for every row; a null Boolean passed to the constructor throws on
     * unboxing when assigned here.
     */
    private boolean isHome = false;


    public TeamLineUpAdapter(Context mCtx, List<LineUpDataModel> lineUpDataModels, LayoutInflater inflater, Boolean isHome) {
        this.mCtx = mCtx;
        this.lineUpDataModels = lineUpDataModels;
        this.inflater = inflater;
        this.isHome = isHome;
    }


    /**
     * View type ids returned by getItemViewType: 0 for position headers, 1 for players.
     */
    private static final int NotPlayerOnlyRows = 0;
    private static final int playerOnlyRows = 1;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rebuilt from mCtx on each call, so the constructor's inflater is not the one that
        // inflates rows here.
        inflater = LayoutInflater.from(mCtx);
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (i) {

            case playerOnlyRows:
                // Home and away differ only in layout; both build a PlayerViewHolder with the same
                // context and list.
                if(isHome) {
                    view = inflater.inflate(R.layout.team_line_up_player_row, null);
                    // Inflated with no parent, so these params give the row full width and wrapped
                    // height.
                    view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    viewHolder = new PlayerViewHolder(view, mCtx, lineUpDataModels);
                }else {
                    view = inflater.inflate(R.layout.team_line_up_away_player_row, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    viewHolder = new PlayerViewHolder(view, mCtx, lineUpDataModels);
                }
                break;
            case NotPlayerOnlyRows:
                if(isHome) {
                    view = inflater.inflate(R.layout.team_line_up_position_header, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    viewHolder = new PositionHeaderViewHolder(view);
                }else {
                    view = inflater.inflate(R.layout.team_line_up_away_position_header, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    viewHolder = new PositionHeaderViewHolder(view);
                }
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        LineUpDataModel lineUp = lineUpDataModels.get(i);
        switch (viewHolder.getItemViewType()) {
            case playerOnlyRows:
                final PlayerViewHolder playerViewHolder = (PlayerViewHolder) viewHolder;
                // Missing names become empty strings, so a player with only a last name shows it
                // after a leading space, and one with neither shows a single space.
                String p_firstName = "";
                String l_lastName = "";

                if (lineUp.getPlayer().getFirstName() != null) {
                    p_firstName = lineUp.getPlayer().getFirstName();
                }
                if (lineUp.getPlayer().getLastName() != null) {
                    l_lastName = lineUp.getPlayer().getLastName();
                }
                // A number of 0 is treated as no number and leaves the shirt text blank; e.g. 10
                // shows 10.
                int s_number = lineUp.getPlayer().getNumber();
                String shirtNumber = "";
                if (s_number != 0) {
                    shirtNumber = String.valueOf(s_number);
                }
                String fullName = p_firstName + " " + l_lastName;
                playerViewHolder.textViewShirt.setText(shirtNumber);
                playerViewHolder.textViewPlayerName.setText(fullName);
                break;

            case NotPlayerOnlyRows:
                final PositionHeaderViewHolder positionHeaderViewHolder = (PositionHeaderViewHolder) viewHolder;
                // Header rows show getPlayerPosition as it is.
                positionHeaderViewHolder.textViewPositionHeader.setText(lineUp.getPlayerPosition());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per model, headers included, so positions index lineUpDataModels directly.
        return lineUpDataModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // true gives player rows, false gives position headers.
        if (lineUpDataModels.get(position).getIs_player_only()) {
            return playerOnlyRows;
        } else if (!lineUpDataModels.get(position).getIs_player_only()) {
            return NotPlayerOnlyRows;
        }
        return RecyclerView.INVALID_TYPE;
    }

}
