/*
 * Shows the home and away lineups of a game as two lists, each built from the model's player list
 * with heading rows inserted between groups of players. onCreateView reads the serialized
 * GameDetailModel argument and turns each side's players into LineUpDataModel rows through
 * getTeamLineUp. It also sets team names and logos and gives each list its own TeamLineUpAdapter.
 * Heading choice depends on the static GameDetailActivity.sportId, which getTeamLineUp reads
 * during view creation.
 */
package com.weldeno.weldeno.fragments.gamedetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeno.weldeno.GameDetailActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.TeamLineUpAdapter;
import com.weldeno.weldeno.model.gamedetail.GameDetailModel;
import com.weldeno.weldeno.model.gamedetail.LineUpDataModel;
import com.weldeno.weldeno.model.gamedetail.Player;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TeamLineUpsFragment extends Fragment {
    RecyclerView recyclerViewHome, recyclerViewAway;
    GameDetailModel gameDetailModel;
    List<LineUpDataModel> homeTeamLineup;
    List<LineUpDataModel> awayTeamLineup;
    LinearLayout emptyMessage_layout;
    RequestOptions options  = new RequestOptions().placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_team_line_ups, container, false);

        recyclerViewHome = (RecyclerView) view.findViewById(R.id.recyclerViewHomeTeamLineup);
        recyclerViewHome.setNestedScrollingEnabled(false);
        recyclerViewHome.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyMessage_layout = (LinearLayout) view.findViewById(R.id.emptyMessage_layout);

        recyclerViewAway = (RecyclerView) view.findViewById(R.id.recyclerViewAwayTeamLineup);
        recyclerViewAway.setNestedScrollingEnabled(false);
        recyclerViewAway.setLayoutManager(new LinearLayoutManager(getActivity()));

        gameDetailModel = (GameDetailModel) getArguments().getSerializable("gameDetailModel");
        // These empty lists are replaced straight away by the results of getTeamLineUp.
        homeTeamLineup = new ArrayList<LineUpDataModel>();
        awayTeamLineup = new ArrayList<LineUpDataModel>();
        homeTeamLineup = getTeamLineUp(gameDetailModel.getHomePlayers());
        awayTeamLineup = getTeamLineUp(gameDetailModel.getAwayPlayers());

        TextView homeShortNameView = (TextView) view.findViewById(R.id.textView4);
        TextView awayShortNameView = (TextView) view.findViewById(R.id.textView5);

        ImageView homeLogoView = (ImageView) view.findViewById(R.id.imageViewTeamLogo);
        ImageView awayLogoView = (ImageView) view.findViewById(R.id.imageViewTeamLogoAway);

        homeShortNameView.setText(gameDetailModel.getGame().getHomeShortName());
        awayShortNameView.setText(gameDetailModel.getGame().getAwayShortName());

        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/" +
                gameDetailModel.getGame().getHomeId()+".png").apply(options).into(homeLogoView);
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/" +
                gameDetailModel.getGame().getAwayId()+".png").apply(options).into(awayLogoView);

        // Both adapters share the activity's layout inflater. The boolean is true for the home
        // list and false for the away list.
        TeamLineUpAdapter adapter = new TeamLineUpAdapter(getActivity(), homeTeamLineup, getActivity().getLayoutInflater(), true);
        recyclerViewHome.setAdapter(adapter);
        TeamLineUpAdapter awayAdapter = new TeamLineUpAdapter(getActivity(), awayTeamLineup, getActivity().getLayoutInflater(), false);
        recyclerViewAway.setAdapter(awayAdapter);

        // Only the home lineup is checked, so an empty away lineup on its own does not show the
        // message.
        if(homeTeamLineup.size() < 1)
            emptyMessage_layout.setVisibility(View.VISIBLE);
        else
            emptyMessage_layout.setVisibility(View.GONE);

        return view;
    }

    /**
     * Walks the players in the given order, skipping any whose last name is "own goal" in any
     * letter case. It appends a heading row (second argument false) when the current sport's rules
     * call for one, then a row for the player (flag true). position remembers the previous
     * player's position, so headings appear only on a change. For any other sport id, only player
     * rows are added.
     */
    private List<LineUpDataModel> getTeamLineUp(List<Player> playerList) {
        List<LineUpDataModel> list = new ArrayList<>();

        int position = 0;
        int linePlayerCount = 0;

        for(Player player : playerList) {
            // A null last name counts as empty, so such players are kept.
            String playerName = player.getLastName() != null ? player.getLastName() : "";
            if (playerName.toLowerCase().equals("own goal"))
                continue;
            if (GameDetailActivity.sportId.equals("6046")) {
                // Positions 1 to 5 map to headings, and any other value updates position without
                // adding one. A heading is added at every change, so a position that reappears
                // after a different one gets a second heading.
                if (position != player.getPosition()) {
                    if (player.getPosition() == 1) {
                        list.add(new LineUpDataModel("GoalKeeper", false));
                    }
                    if (player.getPosition() == 2) {
                        list.add(new LineUpDataModel("Defender", false));
                    }
                    if (player.getPosition() == 3) {
                        list.add(new LineUpDataModel("Midfielder", false));
                    }
                    if (player.getPosition() == 4) {
                        list.add(new LineUpDataModel("Forward", false));
                    }
                    if (player.getPosition() == 5) {
                        list.add(new LineUpDataModel("Substituter", false));
                    }
                }
                position = player.getPosition();
            }
            if(GameDetailActivity.sportId.equals("35232")) {
                // players with position 6 are grouped into lines of five
                if (player.getPosition() == 6)
                    linePlayerCount++;

                if (position != player.position) {
                    int linePlayer = linePlayerCount - 1;
                    double indexInLine = linePlayer % 5;
                    if (player.getPosition() == 1) {
                        list.add(new LineUpDataModel("GoalKeeper", false));
                        linePlayerCount = 0;
                    } else if (indexInLine == 0) {
                        // Integer division picks the line: linePlayer 5 gives 5 / 5 + 1 = 2. Lines
                        // past the fifth get no heading.
                        double lineNumber = (linePlayer / 5 + 1);
                        if(lineNumber == 1) {
                            list.add(new LineUpDataModel("1st line", false));
                        } else if(lineNumber == 2) {
                            list.add(new LineUpDataModel("2nd line", false));
                        } else if(lineNumber == 3) {
                            list.add(new LineUpDataModel("3rd line", false));
                        } else if(lineNumber == 4) {
                            list.add(new LineUpDataModel("4th line", false));
                        } else if(lineNumber == 5) {
                            list.add(new LineUpDataModel("5th line", false));
                        }
                    }
                }
                position = player.getPosition();

                // After every fifth line player, position is reset to 0, which forces the next
                // position-6 player through the change check. There, a count of 6 gives linePlayer
                // 5, index 0 and "2nd line".
                if(position == 6)
                    if(linePlayerCount % 5 == 0)
                        position = 0;
            }

            list.add(new LineUpDataModel("", player, true));
        }

        return list;
    }
}
