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

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.MatchActionAdapter;
import com.weldeno.weldeno.model.gamedetail.GameDetailModel;
import com.weldeno.weldeno.model.gamedetail.Player;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

/**
 *The MatchActionsFragment retrieves data of goals, cards, sub, corner, etc and details of both teams.
 *
 */
public class MatchActionsFragment extends Fragment {

    LinearLayout emptyMessage_layout;
    RecyclerView recyclerViewMatchAction;
    GameDetailModel gameDetailModel;

    /**
     * Home and away players are kept in separate maps, so the same id on both sides does not
     * collide. For a repeated id within one team, the last player wins.
     */
    private Map<Integer, Player> homePlayerMap = new HashMap<>();
    private Map<Integer, Player> awayPlayerMap = new HashMap<>();

    //logo loading options: default logo as placeholder and on error, full disk caching, high priority
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    public MatchActionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match_actions, container, false);

        // Needs arguments holding a GameDetailModel under "gameDetailModel", the same key the
        // head-to-head screen uses.
        gameDetailModel = (GameDetailModel) getArguments().getSerializable("gameDetailModel");
        // The maps are fields and are never cleared, so a recreated view overwrites entries by id
        // but keeps any others.
        for (Player player : gameDetailModel.getHomePlayers()){ //map all home players by id
            homePlayerMap.put(player.id, player);
        }

        for (Player player : gameDetailModel.getAwayPlayers()){ //map all away players by id
            awayPlayerMap.put(player.id, player);
        }

        emptyMessage_layout = view.findViewById(R.id.emptyMessage_layout);
        TextView textViewHT = view.findViewById(R.id.textView4);//find id for home team name
        TextView textViewAT = view.findViewById(R.id.textView5); //find id for away team name
        ImageView imageViewHomeTeamLogo = view.findViewById(R.id.imageViewTeamLogo);//find the imageview home team logo
        ImageView imageViewAwayTeamLogo = view.findViewById(R.id.imageViewTeamLogoAway);//find the imageview for away team logo to display
        textViewHT.setText(gameDetailModel.getGame().getHomeShortName()); //set text on the textview for home team name by getting home short name from gameDetailModel
        textViewAT.setText(gameDetailModel.getGame().getAwayShortName());  //set text on the textview for away team name by getting away short name from gameDetailModel
        //load home team logo from the server depending on the home id
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                + gameDetailModel.getGame().getHomeId() + ".png").apply(options).into(imageViewHomeTeamLogo);

        //load away team logo from the server depending on the away id
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                + gameDetailModel.getGame().getAwayId() + ".png").apply(options).into(imageViewAwayTeamLogo);

        //find the recycler that displays the match actions
        recyclerViewMatchAction = view.findViewById(R.id.recyclerViewMatchActions);
        // This promises the RecyclerView that its own size does not change with adapter contents.
        recyclerViewMatchAction.setHasFixedSize(true);
        recyclerViewMatchAction.setNestedScrollingEnabled(false);
        //set up the layout for the recycler. It use linelayoutmanager. In this case it is on vertical scroll
        recyclerViewMatchAction.setLayoutManager(new LinearLayoutManager(getActivity()));
        //set the adapter to set the data in list form for the goals cards
        MatchActionAdapter adapter = new MatchActionAdapter(getActivity(), gameDetailModel.getHistory(),homePlayerMap, awayPlayerMap);
        // The adapter is set even for an empty history, which then shows no rows.
        recyclerViewMatchAction.setAdapter(adapter);
        // size() < 1 means an empty history, the only case where the empty message is visible.
        if (gameDetailModel.getHistory().size() < 1) { //show the empty message when there are no match actions
            emptyMessage_layout.setVisibility(View.VISIBLE);
        }else {
            emptyMessage_layout.setVisibility(View.GONE);
        }
        return view;
    }
}
