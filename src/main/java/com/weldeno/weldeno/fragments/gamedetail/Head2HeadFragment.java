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
import com.weldeno.weldeno.adapters.Head2HeadAdapter;
import com.weldeno.weldeno.model.gamedetail.GameDetailModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * The Head2HeadFragment contains data that were grouped together for teams who have played against each other on basis to win, draw, lose, and also contains data on home/away that shows performance.
 */

public class Head2HeadFragment extends Fragment {

    TextView textViewTPHome, textViewTPAway, textViewTDHome, textViewTDAway, textViewSoTWHome, textViewTWAway;
    TextView textViewHWHome, textViewHWAway, textViewAWHome, textViewAWAway, textViewTLHome, textViewTLAway;
    TextView textViewHLhome, textViewhomeLossesAway, textViewALHome, textViewALAway, homeShortNameView, awayShortNameView;
    TextView textViewhomeShortname, textViewAwayshortname;
    ImageView imageViewTeamLogo, imageViewTeamLogoAway, imageViewTeamLogoFormguide, imageViewTeamLogoAwayFormGuid;
    LinearLayout emptyMessage_layout;
    LinearLayout head2headLinearLayout;
    RecyclerView recyclerViewpreviousmeeting;
    GameDetailModel gameDetailModel;
    private Map<Integer, String> teamMap = new HashMap<>();

    //logo loading options: default logo as placeholder and on error, full disk caching, high priority
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    /**
     * The framework recreates fragments through this constructor, so all data arrives through the
     * arguments bundle.
     */
    public Head2HeadFragment() {
        // Required empty public constructor
    }

    /**
     * Needs arguments holding a GameDetailModel under "gameDetailModel". The header names and
     * logos are filled before the size check, so they show even when there are no previous
     * meetings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_head2_head, container, false);

        // This key must match the one used when the fragment's arguments bundle is built.
        gameDetailModel = (GameDetailModel) getArguments().getSerializable("gameDetailModel");
        recyclerViewpreviousmeeting = view.findViewById(R.id.recyclerViewpreviousmeeting);
        // Keyed by team id so the adapter can turn ids in past meetings into names. If home and
        // away ids were equal, the away name would overwrite the home name.
        teamMap.put(gameDetailModel.getGame().getHomeId(), gameDetailModel.getGame().getHomeName());
        teamMap.put(gameDetailModel.getGame().getAwayId(), gameDetailModel.getGame().getAwayName());
        homeShortNameView = view.findViewById(R.id.textView4);
        homeShortNameView.setText(gameDetailModel.getGame().getHomeShortName());

        awayShortNameView = view.findViewById(R.id.textView5);
        awayShortNameView.setText(gameDetailModel.getGame().getAwayShortName());

        emptyMessage_layout =  view.findViewById(R.id.emptyMessage_layout);
        // The logo URL is built from the team id, e.g. id 123 gives ".../team-logo/60x60/123.png".
        imageViewTeamLogo = view.findViewById(R.id.imageViewTeamLogo);

        //load home team logo from the server depending on the home id
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                + gameDetailModel.getGame().getHomeId() + ".png").apply(options).into(imageViewTeamLogo);

        imageViewTeamLogoAway = view.findViewById(R.id.imageViewTeamLogoAway);

        //load away team logo from the server depending on the away id
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                + gameDetailModel.getGame().getAwayId() + ".png").apply(options).into(imageViewTeamLogoAway);

        // Stats are read only when at least one previous meeting exists, so an empty list never
        // calls getHead2HeadStats().
        if (gameDetailModel.getHead2head().size() > 0) {

            textViewTPHome = view.findViewById(R.id.textViewTPHome);
            //get total played team home from gameDetailModel and convert to string
            textViewTPHome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalPlayed()));
            // Total played is shared by both teams, so both columns show the same number, e.g. 5
            // meetings shows "5" on each side.
            textViewTPAway = view.findViewById(R.id.textViewTPAway);
            //get total played team away from gameDetailModel and convert to string
            textViewTPAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalPlayed()));

            textViewTDHome = view.findViewById(R.id.textViewTDHome);
            //get total draw team home from gameDetailModel and convert to string
            textViewTDHome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalDraws()));
            // Draws are shared the same way, e.g. 2 draws shows "2" in both columns.
            textViewTDAway = view.findViewById(R.id.textViewTDAway);
            //get total draw team away from gameDetailModel and convert to string
            textViewTDAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalDraws()));

            // Each wins/losses pair holds both teams' values: getHomeScore() fills the home column
            // and getAwayScore() fills the away column.
            textViewSoTWHome =  view.findViewById(R.id.textViewSoTWHome);
            //get total wins at home and away for team home from gameDetailModel and convert to string
            textViewSoTWHome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalWINS().getHomeScore()));
            textViewTWAway = view.findViewById(R.id.textViewTWAway);
            //get total wins at home and away for team away from gameDetailModel and convert to string
            textViewTWAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalWINS().getAwayScore()));

            textViewHWHome = view.findViewById(R.id.textViewHWHome);
            //get total home wins for team home from gameDetailModel and convert to string
            textViewHWHome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getHomeWINS().getHomeScore()));
            textViewHWAway = view.findViewById(R.id.textViewHWAway);
            //get total home wins for team away from gameDetailModel and convert to string
            textViewHWAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getHomeWINS().getAwayScore()));

            textViewAWHome = view.findViewById(R.id.textViewAWHome);
            //get total away wins for team home from gameDetailModel and convert to string
            textViewAWHome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getAwayWINS().getHomeScore()));
            textViewAWAway = view.findViewById(R.id.textViewAWAway);
            //get total away wins for team away from gameDetailModel and convert to string
            textViewAWAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getAwayWINS().getAwayScore()));

            textViewTLHome = view.findViewById(R.id.textViewTLHome);
            //get all total losses for team home from gameDetailModel and convert to string
            textViewTLHome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalLosses().getHomeScore()));
            textViewTLAway =  view.findViewById(R.id.textViewTLAway);
            //get all total losses for team away from gameDetailModel and convert to string
            textViewTLAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getTotalLosses().getAwayScore()));

            textViewHLhome =  view.findViewById(R.id.textViewHLhome);
            //get all home losses for home team from gameDetailModel and convert to string
            textViewHLhome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getHomeLosses().getHomeScore()));
            textViewhomeLossesAway =  view.findViewById(R.id.textViewhomeLossesAway);
            //get all home losses for away team from gameDetailModel and convert to string
            textViewhomeLossesAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getHomeLosses().getAwayScore()));

            textViewALHome = view.findViewById(R.id.textViewALHome);
            //get all away losses for home team from gameDetailModel and convert to string
            textViewALHome.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getAwayLosses().getHomeScore()));
            textViewALAway =view.findViewById(R.id.textViewALAway);
            //get all away losses for away team from gameDetailModel and convert to string
            textViewALAway.setText(String.valueOf(gameDetailModel.getHead2HeadStats().getAwayLosses().getAwayScore()));

            homeShortNameView = view.findViewById(R.id.textView4);
             //get home team short name from gameDetailModel
            homeShortNameView.setText(gameDetailModel.getGame().getHomeShortName());

            awayShortNameView = view.findViewById(R.id.textView5);
            //get away team short name from gameDetailModel
            awayShortNameView.setText(gameDetailModel.getGame().getAwayShortName());

            textViewhomeShortname = view.findViewById(R.id.textViewhomeShortname);
             //get home team short name from gameDetailModel
            textViewhomeShortname.setText(gameDetailModel.getGame().getHomeShortName());

             textViewAwayshortname = view.findViewById(R.id.textViewAwayshortname);
            //get away team short name from gameDetailModel
            textViewAwayshortname.setText(gameDetailModel.getGame().getAwayShortName());

            imageViewTeamLogo = view.findViewById(R.id.imageViewTeamLogo);
             //get home team logo by team id
            Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                    + gameDetailModel.getGame().getHomeId() + ".png").apply(options).into(imageViewTeamLogo);


            imageViewTeamLogoAway = view.findViewById(R.id.imageViewTeamLogoAway);
             //get away team logo by team id
            Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                    + gameDetailModel.getGame().getAwayId() + ".png").apply(options).into(imageViewTeamLogoAway);


            // The form guide logos use the same URLs as the header logos, so with
            // DiskCacheStrategy.ALL they can come from the disk cache.
            imageViewTeamLogoFormguide = view.findViewById(R.id.imageViewTeamLogoFormguide);

            Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                    + gameDetailModel.getGame().getHomeId() + ".png").apply(options).into(imageViewTeamLogoFormguide);

            imageViewTeamLogoAwayFormGuid = view.findViewById(R.id.imageViewTeamLogoAwayFormGuid);

            Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/"
                    + gameDetailModel.getGame().getAwayId() + ".png").apply(options).into(imageViewTeamLogoAwayFormGuid);

        }else {
            // This layout is only looked up here, so the field stays null whenever meetings exist.
            head2headLinearLayout = view.findViewById(R.id.head2headLinearLayout);
            head2headLinearLayout.setVisibility(View.GONE);
        }

        // Uses the same condition as above, so the empty message shows exactly when the stats
        // block is hidden.
        if (gameDetailModel.getHead2head().size() > 0) {

            emptyMessage_layout.setVisibility(View.GONE);
        }else {
            emptyMessage_layout.setVisibility(View.VISIBLE);
        }

        //setting the adapter for the recyclerview
        recyclerViewpreviousmeeting.setNestedScrollingEnabled(false);
        recyclerViewpreviousmeeting.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the list even when it is empty, which simply renders no rows; teamMap
        // maps team ids to names for each row.
        Head2HeadAdapter adapter = new Head2HeadAdapter(getActivity(),
                                                        gameDetailModel.getHead2head(),
                                                        teamMap);
        recyclerViewpreviousmeeting.setAdapter(adapter);
        return view;
    }

}
