/*
 * Shows form guide rows side by side, where each FormGuideRow may hold a past Game for the home
 * team and one for the away team of the current match. For each side that is present, the score,
 * date, league and short team names are shown. getMatchResult turns the score into W, L or D from
 * the point of view of homeId or awayId, and that letter picks a result badge. A missing side has
 * all its text blanked.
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
import com.weldeno.weldeno.model.gamedetail.FormGuideRow;
import com.weldeno.weldeno.model.gamedetail.Game;

import java.util.List;

public class FormGuideAdapter extends RecyclerView.Adapter<FormGuideAdapter.FormGuideViewHolder> {

    private Context mCtx;

    private List<FormGuideRow> formGuideRowsList;

    /**
     * homeId judges the games in the home column and awayId those in the away column; an id must
     * match a team in the game for a badge to appear.
     */
    private int gameId, homeId, awayId;

    public FormGuideAdapter(Context mCtx, List<FormGuideRow> formguide, int gameId, int homeId, int awayId) {
        this.mCtx = mCtx;
        this.formGuideRowsList = formguide;
        this.gameId = gameId;
        this.homeId = homeId;
        this.awayId = awayId;

    }

    @NonNull
    @Override
    public FormGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.form_guide_row_layout, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new FormGuideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FormGuideViewHolder holder, int position) {
        FormGuideRow formGuideRow = formGuideRowsList.get(position);
        // Both badges start transparent because the holder may be recycled; a side with no game or
        // a blank result keeps this image.
        holder.imageViewHomeResult.setImageResource(R.drawable.transparent);
        holder.imageViewAwayResult.setImageResource(R.drawable.transparent);
        if (formGuideRow.getHome() != null) {
            // Scores are shown in the game's own home-away order, not from the tracked team's
            // side, e.g. 1 - 3 even when homeId played away.
            holder.textViewHomeFTresult.setText(formGuideRow.getHome().getHomeScore() + " - " + formGuideRow.getHome().getAwayScore());
            holder.textViewHomeDate.setText(formGuideRow.getHome().getDate());
            holder.textViewHomeLeagueName.setText(formGuideRow.getHome().getLeague());
            holder.textViewHomeBoxHomeTeam.setText(formGuideRow.getHome().getHomeShortName());
            holder.textViewHomeBoxAwayTeam.setText(formGuideRow.getHome().getAwayShortName());
            // getMatchResult never returns null, so switching on its string cannot throw; a blank
            // result matches no case.
            switch (getMatchResult(formGuideRow.getHome(), homeId)) {
                case "W":
                    holder.imageViewHomeResult.setImageResource(R.drawable.win_holder);
                    break;
                case "L":
                    holder.imageViewHomeResult.setImageResource(R.drawable.loose_holder);
                    break;
                case "D":
                    holder.imageViewHomeResult.setImageResource(R.drawable.draw_holder);
                    break;
            }
        } else {
            // Every home text view is cleared so a recycled row shows no stale game.
            holder.textViewHomeFTresult.setText("");
            holder.textViewHomeDate.setText("");
            holder.textViewHomeLeagueName.setText("");
            holder.textViewHomeBoxHomeTeam.setText("");
            holder.textViewHomeBoxAwayTeam.setText("");

        }
        if (formGuideRow.getAway() != null) {
            holder.textViewawayFTresult.setText(formGuideRow.getAway().getHomeScore() + " - " + formGuideRow.getAway().getAwayScore());
            holder.textViewAwayDate.setText(formGuideRow.getAway().getDate());
            holder.textViewAwayLeagueName.setText(formGuideRow.getAway().getLeague());
            holder.textViewawayboxHomeTeam.setText(formGuideRow.getAway().getHomeShortName());
            holder.textViewAwayBoxAwayTeam.setText(formGuideRow.getAway().getAwayShortName());
            // Same scheme as the home side, but judged from awayId.
            switch (getMatchResult(formGuideRow.getAway(), awayId)) {
                case "W":
                    holder.imageViewAwayResult.setImageResource(R.drawable.win_holder);
                    break;
                case "L":
                    holder.imageViewAwayResult.setImageResource(R.drawable.loose_holder);
                    break;
                case "D":
                    holder.imageViewAwayResult.setImageResource(R.drawable.draw_holder);
                    break;
            }
        } else {
            holder.textViewawayFTresult.setText("");
            holder.textViewAwayDate.setText("");
            holder.textViewAwayLeagueName.setText("");
            holder.textViewawayboxHomeTeam.setText("");
            holder.textViewAwayBoxAwayTeam.setText("");
        }
    }

    /**
     * Decides the result for the given team id by comparing it with the game's home and away ids,
     * home first. Example: team 7 at home winning 2-1 gives W; team 7 away in a 2-1 game gives L;
     * equal scores give D; a team in neither slot gives an empty string.
     */
    public String getMatchResult(Game formGuide, int formGuideTeamId) {
        if (formGuideTeamId == formGuide.getHomeId()) {
            if (formGuide.getHomeScore() > formGuide.getAwayScore())
                return "W";
            else if (formGuide.getHomeScore() < formGuide.getAwayScore())
                return "L";
            else
                return "D";
        } else if (formGuideTeamId == formGuide.getAwayId()) {
            if (formGuide.getHomeScore() < formGuide.getAwayScore())
                return "W";
            else if (formGuide.getHomeScore() > formGuide.getAwayScore())
                return "L";
            else
                return "D";
        }
        // Reached when the team played on neither side of this game.
        return "";
    }

    @Override
    public int getItemCount() {
        // One list entry per row; the list must not be null.
        return formGuideRowsList.size();
    }

    class FormGuideViewHolder extends RecyclerView.ViewHolder {

        TextView textViewHomeFTresult, textViewHomeDate, textViewHomeLeagueName, textViewHomeBoxHomeTeam,
                textViewHomeBoxAwayTeam, textViewAwayDate, textViewawayFTresult, textViewAwayLeagueName,
                textViewawayboxHomeTeam, textViewAwayBoxAwayTeam;

        ImageView imageViewHomeResult, imageViewAwayResult;

        public FormGuideViewHolder(View itemView) {
            super(itemView);

            // The home-side views use generic ids from the layout, so this mapping is what ties
            // each id to its meaning.
            textViewHomeFTresult = itemView.findViewById(R.id.textView);

            textViewHomeDate = itemView.findViewById(R.id.textView7);
            textViewHomeLeagueName = itemView.findViewById(R.id.textView8);
            textViewHomeBoxHomeTeam = itemView.findViewById(R.id.textView9);

            textViewHomeBoxAwayTeam = itemView.findViewById(R.id.textView10);

            imageViewHomeResult = itemView.findViewById(R.id.imageViewHomePosition);

            textViewAwayDate = itemView.findViewById(R.id.textView16);
            textViewawayFTresult = itemView.findViewById(R.id.textViewawayFTresult);
            textViewAwayLeagueName = itemView.findViewById(R.id.textViewAwayLeagueName);
            textViewawayboxHomeTeam = itemView.findViewById(R.id.textViewawayboxHomeTeam);
            textViewAwayBoxAwayTeam = itemView.findViewById(R.id.textViewAwayBoxAwayTeam);
            imageViewAwayResult = itemView.findViewById(R.id.imageViewAwayResult);


        }
    }

}
