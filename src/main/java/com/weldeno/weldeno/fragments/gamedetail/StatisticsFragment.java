/*
 * Builds the statistics tab of a game's detail screen from a serialized GameDetailModel passed in
 * the fragment arguments. onCreateView first pairs the home and away form-guide match lists into
 * rows. It then shows or hides the stat blocks according to the static GameDetailActivity.sportId
 * and the model's coverage level, and fills the per-team text views when the summary carries data.
 * Both team short names and logos are set twice, once in the stats header and once above the form
 * guide. The paired rows, with the game and team ids, go to a FormGuideAdapter in a RecyclerView.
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
import com.weldeno.weldeno.adapters.FormGuideAdapter;
import com.weldeno.weldeno.model.gamedetail.FormGuideRow;
import com.weldeno.weldeno.model.gamedetail.Game;
import com.weldeno.weldeno.model.gamedetail.GameDetailModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is assigned only inside onCreateView; a sport's stat text views stay null unless its
 * sport branch and data check are taken.
 */
public class StatisticsFragment extends Fragment {
    GameDetailModel gameDetailModel;
    ImageView imageViewTeamLogo, imageViewTeamLogoAway, imageViewTeamLogoFormguide, imageViewTeamLogoAwayFormGuid;
    /**
     * Shared Glide options for all four logo loads: the default logo shows while loading and on
     * error, and with DiskCacheStrategy.ALL both the source and the transformed image are cached
     * on disk.
     */
    RequestOptions options  = new RequestOptions().placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);
    TextView homeShortNameView, awayShortNameView, textViewhomeShortname, textViewAwayshortname;
    RecyclerView recyclerViewFormGuide;
    List<Game> homeMatches, awayMatches;
    /**
     * Holds one row per index of the longer match list; the side with fewer matches contributes
     * null to the trailing rows.
     */
    List<FormGuideRow> formGuideRows;
    /**
     * Copied from the model's game so they can be handed to FormGuideAdapter together with the
     * rows.
     */
    int gameId, homeId, awayId;
    //SoccerViews
    LinearLayout gameStatsLinearLayout, TeamHeader;
    TextView textViewBPHome,textViewBPAway,textViewSonTHome,textViewSOTAway,textViewSoFFTHome,textViewSOFFTAway,
            textViewCHome,textViewCAway,textViewFHome,textViewFAway,textViewOHome,textViewOAway;

    //IceHockey
    LinearLayout gameStatsLinearLayoutIceHockey;
    TextView textViewShotsHome,textViewShotsAway,textViewSavesHome,textViewSavesAway,textViewtotalPIMsHome,
            textViewtotalPIMsAway,textViewpim2Home,textViewpim2Away,textViewpim5Home,textViewpim5Away,textViewpim10Home,
            textViewpim10Away,textViewpim20Home, textViewpim20Away;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A fresh list is made on each view creation, so rows from an earlier view are not added
        // to again when the view is recreated.
        formGuideRows = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Precondition: the arguments must hold a GameDetailModel under the key "gameDetailModel",
        // since every later step reads from it.
        gameDetailModel = (GameDetailModel) getArguments().getSerializable("gameDetailModel");
        gameId = gameDetailModel.getGame().getId();
        homeId = gameDetailModel.getGame().getHomeId();
        awayId = gameDetailModel.getGame().getAwayId();
        homeMatches = gameDetailModel.getFormGuide().getHomeMatches();
        awayMatches = gameDetailModel.getFormGuide().getAwayMatches();

        // Pairs matches index by index up to the longer list. With 5 home and 3 away matches, rows
        // 0 to 2 hold both sides, and rows 3 and 4 hold the home match with a null away match.
        // Equal sizes take the else branch, whose null case is then never reached, and two empty
        // lists give no rows.
        if(homeMatches.size() > awayMatches.size()) {
            for(int i=0; i < homeMatches.size(); i++) {
                if(i < awayMatches.size())
                    formGuideRows.add(new FormGuideRow(homeMatches.get(i), awayMatches.get(i)));
                else
                    formGuideRows.add(new FormGuideRow(homeMatches.get(i), null));
            }
        } else {
            // Mirror case: with 2 home and 4 away matches, rows 2 and 3 carry a null home match.
            for(int i=0; i < awayMatches.size(); i++) {
                if(i < homeMatches.size())
                    formGuideRows.add(new FormGuideRow(homeMatches.get(i), awayMatches.get(i)));
                else
                    formGuideRows.add(new FormGuideRow(null, awayMatches.get(i)));
            }
        }

        gameStatsLinearLayout=(LinearLayout)view.findViewById(R.id.gameStatsLinearLayout);
        TeamHeader=(LinearLayout)view.findViewById(R.id.TeamHeader);
        gameStatsLinearLayoutIceHockey=(LinearLayout)view.findViewById(R.id.gameStatsLinearLayoutIceHockey);
        // Branch for sport id "6046". The first stats block is made visible, then hidden again
        // together with the team header unless the coverage level is exactly "SCORECENTER".
        if(GameDetailActivity.sportId.equals("6046")) {
            gameStatsLinearLayout.setVisibility(View.VISIBLE);
            if (gameDetailModel.getCoverageLevel().equals("SCORECENTER")) {
                // Ball possession is the only value checked for null. When it is present, the
                // shots-on, shots-off, corners, fouls and offsides pairs are read from the summary
                // as well. When it is absent, the block stays visible with its views as inflated.
                if (gameDetailModel.getSummary().getBallPossession()!=null) {
                    textViewBPHome=(TextView)view.findViewById(R.id.textViewBPHome);
                    textViewBPAway=(TextView)view.findViewById(R.id.textViewBPAway);
                    textViewSonTHome=(TextView)view.findViewById(R.id.textViewSonTHome);
                    textViewSOTAway=(TextView)view.findViewById(R.id.textViewSOTAway);
                    textViewSoFFTHome=(TextView)view.findViewById(R.id.textViewSoFFTHome);
                    textViewSOFFTAway=(TextView)view.findViewById(R.id.textViewSOFFTAway);
                    textViewCHome=(TextView)view.findViewById(R.id.textViewCHome);
                    textViewCAway=(TextView)view.findViewById(R.id.textViewCAway);
                    textViewFHome=(TextView)view.findViewById(R.id.textViewFHome);
                    textViewFAway=(TextView)view.findViewById(R.id.textViewFAway);
                    textViewOHome=(TextView)view.findViewById(R.id.textViewOHome);
                    textViewOAway=(TextView)view.findViewById(R.id.textViewOAway);

                    // Possession gets a " %" suffix. The other counts go through String.valueOf so
                    // each text view receives a string.
                    textViewBPHome.setText(gameDetailModel.getSummary().getBallPossession().getHomeScore()+" %");
                    textViewBPAway.setText(gameDetailModel.getSummary().getBallPossession().getAwayScore()+" %");
                    textViewSonTHome.setText(String.valueOf(gameDetailModel.getSummary().getShotsOn().getHomeScore()));
                    textViewSOTAway.setText (String.valueOf(gameDetailModel.getSummary().getShotsOn().getAwayScore()));
                    textViewSoFFTHome.setText(String.valueOf(gameDetailModel.getSummary().getShotsOff().getHomeScore()));
                    textViewSOFFTAway.setText(String.valueOf(gameDetailModel.getSummary().getShotsOff().getAwayScore()));
                    textViewCHome.setText(String.valueOf(gameDetailModel.getSummary().getCorners().getHomeScore()));
                    textViewCAway.setText(String.valueOf(gameDetailModel.getSummary().getCorners().getAwayScore()));
                    textViewFHome.setText(String.valueOf(gameDetailModel.getSummary().getFouls().getHomeScore()));
                    textViewFAway.setText(String.valueOf(gameDetailModel.getSummary().getFouls().getAwayScore()));
                    textViewOHome.setText(String.valueOf(gameDetailModel.getSummary().getOffsides().getHomeScore()));
                    textViewOAway.setText(String.valueOf(gameDetailModel.getSummary().getOffsides().getAwayScore()));

                }
            }else {
                gameStatsLinearLayout.setVisibility(View.GONE);
                TeamHeader.setVisibility(View.GONE);
            }
        }

        // Same pattern for sport id "35232", using the second stats block. It is shown, then
        // hidden along with the team header unless coverage is "SCORECENTER". Shots is the only
        // null check, and it guards all seven home/away pairs below.
        if(GameDetailActivity.sportId.equals("35232")) {
            gameStatsLinearLayoutIceHockey.setVisibility(View.VISIBLE);
            if (gameDetailModel.getCoverageLevel().equals("SCORECENTER")) {
                if (gameDetailModel.getSummary().getShots()!=null) {
                    textViewShotsHome=(TextView)view.findViewById(R.id.textViewShotsHome);
                    textViewShotsAway=(TextView)view.findViewById(R.id.textViewShotsAway);
                    textViewShotsHome.setText(String.valueOf(gameDetailModel.getSummary().getShots().getHomeScore()));
                    textViewShotsAway.setText(String.valueOf(gameDetailModel.getSummary().getShots().getAwayScore()));

                    textViewSavesHome=(TextView)view.findViewById(R.id.textViewSavesHome);
                    textViewSavesAway=(TextView)view.findViewById(R.id.textViewSavesAway);
                    textViewSavesHome.setText(String.valueOf(gameDetailModel.getSummary().getSaves().getHomeScore()));
                    textViewSavesAway.setText(String.valueOf(gameDetailModel.getSummary().getSaves().getAwayScore()));

                    textViewtotalPIMsHome=(TextView)view.findViewById(R.id.textViewtotalPIMsHome);
                    textViewtotalPIMsAway=(TextView)view.findViewById(R.id.textViewtotalPIMsAway);
                    textViewtotalPIMsHome.setText(String.valueOf(gameDetailModel.getSummary().getTotalPIMs().getHomeScore()));
                    textViewtotalPIMsAway.setText(String.valueOf(gameDetailModel.getSummary().getTotalPIMs().getAwayScore()));

                    textViewpim2Home=(TextView)view.findViewById(R.id.textViewpim2Home);
                    textViewpim2Away=(TextView)view.findViewById(R.id.textViewpim2Away);
                    textViewpim2Home.setText(String.valueOf(gameDetailModel.getSummary().getPim2().getHomeScore()));
                    textViewpim2Away.setText(String.valueOf(gameDetailModel.getSummary().getPim2().getAwayScore()));

                    textViewpim5Home=(TextView)view.findViewById(R.id.textViewpim5Home);
                    textViewpim5Away=(TextView)view.findViewById(R.id.textViewpim5Away);
                    textViewpim5Home.setText(String.valueOf(gameDetailModel.getSummary().getPim5().getHomeScore()));
                    textViewpim5Away.setText(String.valueOf(gameDetailModel.getSummary().getPim5().getAwayScore()));

                    textViewpim10Home=(TextView)view.findViewById(R.id.textViewpim10Home);
                    textViewpim10Away=(TextView)view.findViewById(R.id.textViewpim10Away);
                    textViewpim10Home.setText(String.valueOf(gameDetailModel.getSummary().getPim10().getHomeScore()));
                    textViewpim10Away.setText(String.valueOf(gameDetailModel.getSummary().getPim10().getAwayScore()));

                    textViewpim20Home=(TextView)view.findViewById(R.id.textViewpim20Home);
                    textViewpim20Away=(TextView)view.findViewById(R.id.textViewpim20Away);
                    textViewpim20Home.setText(String.valueOf(gameDetailModel.getSummary().getPim20().getHomeScore()));
                    textViewpim20Away.setText(String.valueOf(gameDetailModel.getSummary().getPim20().getAwayScore()));
                }
            }else {
                gameStatsLinearLayoutIceHockey.setVisibility(View.GONE);
                TeamHeader.setVisibility(View.GONE);
            }
        }
        // For sport id "35709" the second stats block and the team header are hidden outright,
        // with no coverage check.
        if(GameDetailActivity.sportId.equals("35709")) {
            gameStatsLinearLayoutIceHockey.setVisibility(View.GONE);
            TeamHeader.setVisibility(View.GONE);
        }
        // Header names and logos are set for every sport, after the visibility choices above, even
        // when the header has just been hidden.
        homeShortNameView = (TextView) view.findViewById(R.id.textView4);
        awayShortNameView = (TextView) view.findViewById(R.id.textView5);
        imageViewTeamLogo = (ImageView) view.findViewById(R.id.imageViewTeamLogo);
        imageViewTeamLogoAway = (ImageView) view.findViewById(R.id.imageViewTeamLogoAway);
        homeShortNameView.setText(gameDetailModel.getGame().getHomeShortName());
        awayShortNameView.setText(gameDetailModel.getGame().getAwayShortName());

        // The logo URL is the fixed 60x60 team-logo path plus the team id and ".png". Glide loads
        // it against the activity with the shared options. The same two URLs are requested again
        // below for the form-guide header.
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/" +
                gameDetailModel.getGame().getHomeId() + ".png").apply(options).into(imageViewTeamLogo);
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/" +
                gameDetailModel.getGame().getAwayId() + ".png").apply(options).into(imageViewTeamLogoAway);

        // A second copy of the team names and logos, this time for the header above the form-guide
        // list.
        textViewhomeShortname=(TextView)view.findViewById(R.id.textViewhomeShortname);
        textViewAwayshortname=(TextView)view.findViewById(R.id.textViewAwayshortname);
        imageViewTeamLogoFormguide=(ImageView)view.findViewById(R.id.imageViewTeamLogoFormguide);
        imageViewTeamLogoAwayFormGuid=(ImageView)view.findViewById(R.id.imageViewTeamLogoAwayFormGuid);
        textViewhomeShortname.setText(gameDetailModel.getGame().getHomeShortName());
        textViewAwayshortname.setText(gameDetailModel.getGame().getAwayShortName());

        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/" +
                gameDetailModel.getGame().getHomeId() + ".png").apply(options).into(imageViewTeamLogoFormguide);
        Glide.with(getActivity()).load("http://images.example/scorecenter/images/team-logo/60x60/" +
                gameDetailModel.getGame().getAwayId() + ".png").apply(options).into(imageViewTeamLogoAwayFormGuid);
        recyclerViewFormGuide = (RecyclerView) view.findViewById(R.id.recyclerViewFormGuide);
        // Nested scrolling is turned off, so the list moves with its enclosing scrolling layout
        // rather than scrolling on its own.
        recyclerViewFormGuide.setNestedScrollingEnabled(false);
        recyclerViewFormGuide.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the rows built at the start of this method along with the game and
        // team ids.
        FormGuideAdapter adapter = new FormGuideAdapter(getActivity(), formGuideRows, gameId, homeId, awayId);
        recyclerViewFormGuide.setAdapter(adapter);

        return view;
    }
}
