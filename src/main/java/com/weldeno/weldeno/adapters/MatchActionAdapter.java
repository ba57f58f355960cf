/*
 * Turns a list of match History entries into timeline rows, placing each entry on the home or away
 * side by looking up its player ID in two maps of players keyed by ID. Binding reads the static
 * GameDetailActivity.sportId to choose how the time, score and icon are drawn, with separate
 * formats for sport IDs "6046" and "35232". The view holder keeps the same history list, so a tap
 * on a player name can find the row's entry by adapter position and open PlayerStatsActivity for
 * that player.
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

import com.weldeno.weldeno.GameDetailActivity;
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.PlayerStatsActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.gamedetail.History;
import com.weldeno.weldeno.model.gamedetail.Player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchActionAdapter extends RecyclerView.Adapter<MatchActionAdapter.MactchActionViewHolder> {

    private Context mCtx;
    private List<History> historyList;
    /**
     * The constructor replaces both maps with its arguments. A player ID is looked up in both
     * maps, and the home branch is tested first, so an ID present in both maps is drawn as a home
     * action.
     */
    private Map<Integer, Player> homePlayerMap = new HashMap<>();
    private Map<Integer, Player> awayPlayerMap = new HashMap<>();

    public MatchActionAdapter(Context mCtx, List<History> historyList, Map<Integer, Player> homePlayerMap, Map<Integer, Player> awayPlayerMap) {
        this.mCtx = mCtx;
        this.historyList = historyList;
        this.homePlayerMap = homePlayerMap;
        this.awayPlayerMap = awayPlayerMap;
    }

    @NonNull
    @Override
    public MactchActionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout params of the row layout's root, so the
        // next line sets full width and content height explicitly.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.match_action_row_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The holder gets the context and the same list reference, so its click listeners index
        // the list the adapter binds from.
        return new MactchActionViewHolder(view, mCtx, historyList);
    }

    @Override
    public void onBindViewHolder(@NonNull MactchActionViewHolder mactchActionViewHolder, int i) {
        History history = historyList.get(i);

        // Both lookups use the same player ID, and whichever result is non-null decides the row's
        // side below.
        Player homePlayer = homePlayerMap.get(history.getPlayerID());
        Player awayPlayer = awayPlayerMap.get(history.getPlayerID());

        // Both action icons are cleared to the transparent drawable before the side is chosen.
        // Only the acting side then shows an icon, and a type code with no matching case leaves
        // both blank.
        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.transparent);
        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.transparent);

        // Text fields are set inside the home and away branches. An ID found in neither map gets
        // an empty row, so a recycled view keeps no earlier entry.
        if (homePlayer != null) {
            // A missing first or last name becomes an empty string, so a player with only a last
            // name shows a leading space before it.
            String homePlayerFirstName = "";
            String homePlayerLastName = "";
            if (homePlayer.getFirstName() != null) {
                homePlayerFirstName = homePlayer.getFirstName();
            }
            if (homePlayer.getLastName() != null) {
                homePlayerLastName = homePlayer.getLastName();
            }
            mactchActionViewHolder.textViewHomePlayer.setText(homePlayerFirstName + " " + homePlayerLastName);

            // Action Time
            if (GameDetailActivity.sportId.equals("6046")) {
                // For sport "6046" the time is the base minute, an apostrophe, and "+extra" only
                // when extra is non-zero: base 45 with extra 2 gives "45'+2", and base 30 with
                // extra 0 gives "30'".
                mactchActionViewHolder.textViewActionTime.setText(String.valueOf(history.getMinute().getBase())
                        + "'" + (history.getMinute().getExtra() != 0 ? "+" : "")
                        + (history.getMinute().getExtra() != 0 ? String.valueOf(history.getMinute().getExtra()) : ""));
            } else if (GameDetailActivity.sportId.equals("35232")) {
                String timepoint = "";
                // For sport "35232" the minutes come first, and a colon is added only when seconds
                // are non-zero; seconds 1 to 9 get a leading zero. Minutes 12 with seconds 5 give
                // "12:05", with seconds 45 give "12:45", and with seconds 0 give just "12".
                timepoint += (String.valueOf(history.timePoint.getMinutes()) + (history.timePoint.getSeconds() != 0 ? ":" : ""));
                if(history.timePoint.getSeconds() > 0 && history.timePoint.getSeconds() < 10){
                   timepoint += "0" + history.timePoint.getSeconds();
                }else {
                   timepoint += (history.timePoint.getSeconds() == 0 ? "" : history.timePoint.getSeconds());
                }
                mactchActionViewHolder.textViewActionTime.setText(timepoint);
            }


            // Action Result

            if (GameDetailActivity.sportId.equals("6046")) {
                // Sport "6046" reads the score from getResult(), while "35232" reads it from
                // getScore(). Either is shown as home-away, and a null score clears the text so a
                // recycled row loses its old score.
                if (history.getResult() != null) {
                    mactchActionViewHolder.homeResult.setText(String.valueOf(history.getResult().getHomeScore()) + "-" + String.valueOf(history.getResult().getAwayScore()));
                } else {
                    mactchActionViewHolder.homeResult.setText("");
                }
            }

            if (GameDetailActivity.sportId.equals("35232")) {
                if (history.getScore() != null) {
                    mactchActionViewHolder.homeResult.setText(String.valueOf(history.getScore().getHomeScore()) + "-" + String.valueOf(history.getScore().getAwayScore()));
                } else {
                    mactchActionViewHolder.homeResult.setText("");
                }
            }

            // The away name and score are blanked because this row belongs to the home side; the
            // away branch does the same for the home fields.
            mactchActionViewHolder.textViewAwayPlayer.setText("");
            mactchActionViewHolder.awayResult.setText("");

            // Action Type
            if (GameDetailActivity.sportId.equals("6046")) {
                // Sport "6046" picks the icon from getType(): 1 subsitutein, -1 subsituteout, 3
                // yellowcard, 4 red_to_yellow, 5 redcard, 6 football_icon. Any other code leaves
                // the transparent drawable set above.
                switch (history.getType()) {
                    case 1:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.subsitutein);
                        break;
                    case -1:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.subsituteout);
                        break;
                    case 3:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.yellowcard);
                        break;
                    case 4:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.red_to_yellow);
                        break;
                    case 5:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.redcard);
                        break;
                    case 6:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.football_icon);
                        break;
                }
            } else if (GameDetailActivity.sportId.equals("35232")) {
                // Sport "35232" picks the icon from getResultType() instead: 10 icehockey_puck, 20
                // whistle, 30 icehockey_stick, and any other value stays transparent.
                switch (history.getResultType()) {
                    case 10:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.icehockey_puck);
                        break;
                    case 20:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.whistle);
                        break;
                    case 30:
                        mactchActionViewHolder.imageViewHomeAction.setImageResource(R.drawable.icehockey_stick);
                        break;
                }
            }


        } else if (awayPlayer != null) {
            // Reached only when the ID is absent from the home map, this branch mirrors the home
            // one but writes the away name, awayResult and imageViewAwayAction.
            String awayPlayerFirstName = "";
            String awayPlayerLastName = "";
            if (awayPlayer.getFirstName() != null) {
                awayPlayerFirstName = awayPlayer.getFirstName();
            }
            if (awayPlayer.getLastName() != null) {
                awayPlayerLastName = awayPlayer.getLastName();
            }
            mactchActionViewHolder.textViewAwayPlayer.setText(awayPlayerFirstName + " " + awayPlayerLastName);

            // Action Time
            if (GameDetailActivity.sportId.equals("6046")) {
                mactchActionViewHolder.textViewActionTime.setText(String.valueOf(history.getMinute().getBase())
                        + "'" + (history.getMinute().getExtra() != 0 ? "+" : "")
                        + (history.getMinute().getExtra() != 0 ? String.valueOf(history.getMinute().getExtra()) : ""));
            }else if(GameDetailActivity.sportId.equals("35232")){
                String timepoint = "";
                timepoint += (String.valueOf(history.timePoint.getMinutes()) + (history.timePoint.getSeconds() != 0 ? ":" : ""));
                if(history.timePoint.getSeconds() > 0 && history.timePoint.getSeconds() < 10){
                    timepoint += "0" + history.timePoint.getSeconds();
                }else {
                    timepoint += (history.timePoint.getSeconds() == 0 ? "" : history.timePoint.getSeconds());
                }
                mactchActionViewHolder.textViewActionTime.setText(timepoint);
            }

            // Action Result

            if (GameDetailActivity.sportId.equals("6046")) {
                if (history.getResult() != null) {
                    // The score still reads home then away, so both columns use the same home-away
                    // ordering.
                    mactchActionViewHolder.awayResult.setText(String.valueOf(history.getResult().getHomeScore()) + "-" + String.valueOf(history.getResult().getAwayScore()));
                } else {
                    mactchActionViewHolder.awayResult.setText("");
                }
            }

            if (GameDetailActivity.sportId.equals("35232")) {
                if (history.getScore() != null) {
                    mactchActionViewHolder.awayResult.setText(String.valueOf(history.getScore().getHomeScore()) + "-" + String.valueOf(history.getScore().getAwayScore()));
                } else {
                    mactchActionViewHolder.awayResult.setText("");
                }
            }


            mactchActionViewHolder.textViewHomePlayer.setText("");
            mactchActionViewHolder.homeResult.setText("");

            // Action Type

            if (GameDetailActivity.sportId.equals("6046")) {
                switch (history.getType()) {
                    case 1:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.subsitutein);
                        break;
                    case -1:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.subsituteout);
                        break;
                    case 3:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.yellowcard);
                        break;
                    case 4:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.red_to_yellow);
                        break;
                    case 5:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.redcard);
                        break;
                    case 6:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.football_icon);
                        break;
                }
            } else if (GameDetailActivity.sportId.equals("35232")) {
                switch (history.getResultType()) {
                    case 10:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.icehockey_puck);
                        break;
                    case 20:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.whistle);
                        break;
                    case 30:
                        mactchActionViewHolder.imageViewAwayAction.setImageResource(R.drawable.icehockey_stick);
                        break;
                }
            }

        } else {
            mactchActionViewHolder.textViewHomePlayer.setText("");
            mactchActionViewHolder.homeResult.setText("");
            // The action time is cleared only here; in the two branches above it is written only
            // for the two known sport IDs.
            mactchActionViewHolder.textViewActionTime.setText("");
            mactchActionViewHolder.textViewAwayPlayer.setText("");
            mactchActionViewHolder.awayResult.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the list the constructor received, which the adapter holds by
        // reference.
        return historyList.size();
    }


    /**
     * Holds the row's seven views, looked up once, plus the context and history list needed to
     * start PlayerStatsActivity from a tap.
     */
    class MactchActionViewHolder extends RecyclerView.ViewHolder {

        TextView homeResult, textViewHomePlayer, textViewActionTime, textViewAwayPlayer, awayResult;
        ImageView imageViewHomeAction, imageViewAwayAction;
        Context ctx;
        List<History> historyList;

        public MactchActionViewHolder(@NonNull View itemView, Context ctx, List<History> historyList) {
            super(itemView);

            this.ctx = ctx;
            this.historyList = historyList;

            homeResult = itemView.findViewById(R.id.homeResult);
            textViewHomePlayer = itemView.findViewById(R.id.textViewHomePlayer);
            textViewActionTime = itemView.findViewById(R.id.textViewActionTime);
            textViewAwayPlayer = itemView.findViewById(R.id.textViewAwayPlayer);
            awayResult = itemView.findViewById(R.id.awayResult);
            imageViewHomeAction = itemView.findViewById(R.id.imageViewHomeAction);
            imageViewAwayAction = itemView.findViewById(R.id.imageViewAwayAction);

            // Both name listeners take the entry at the holder's current adapter position, so the
            // player ID sent is the row's own whichever side was tapped. The sportId extra comes
            // from MainActivity.selectedSport, not from the GameDetailActivity.sportId used while
            // binding.
            textViewHomePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty name means the row's player is on the other side or matched neither
                    // map, so the tap does nothing.
                    if (!textViewHomePlayer.getText().equals("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("playerId",String.valueOf(historyList.get(getAdapterPosition()).getPlayerID()));
                        bundle.putString("sportId", MainActivity.selectedSport);
                        Intent intent = new Intent(ctx, PlayerStatsActivity.class);
                        intent.putExtras(bundle);
                        ctx.startActivity(intent);
                    }
                }
            });
            textViewAwayPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!textViewAwayPlayer.getText().equals("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("playerId",String.valueOf(historyList.get(getAdapterPosition()).getPlayerID()));
                        bundle.putString("sportId", MainActivity.selectedSport);
                        Intent intent = new Intent(ctx, PlayerStatsActivity.class);
                        intent.putExtras(bundle);
                        ctx.startActivity(intent);
                    }
                }
            });

        }
    }
}
