/*
 * Shows the commentary tab for one game from a GameDetailModel passed in the fragment arguments.
 * onCreateView reads the model, fills the home and away short names and loads both team logos with
 * Glide. It then lists the model's comments in a RecyclerView through a CommentryAdapter, and
 * shows an empty-message layout when there are no comments.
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

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.CommentryAdapter;
import com.weldeno.weldeno.model.gamedetail.GameDetailModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Observable;
import java.util.Observer;

public class CommentaryFragment extends Fragment implements Observer {
    GameDetailModel gameDetailModel;
    RecyclerView recyclerViewCommentry;
    LinearLayout emptyMessage_layout;
    /**
     * Shared by both logo loads: the default logo is shown while loading and when the load fails,
     * results are disk-cached in every form Glide supports, and the request runs at high priority.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commentary,container,false);
        // The fragment must be created with arguments holding a GameDetailModel under the key
        // "gameDetailModel"; GameDetailFragment sets exactly this key on every child fragment it
        // builds.
        gameDetailModel = (GameDetailModel) getArguments().getSerializable ("gameDetailModel");
        TextView textViewHomeTeam = (TextView)view.findViewById(R.id.textView4);
        TextView textViewAwayTeam = (TextView)view.findViewById(R.id.textView5);
        emptyMessage_layout = (LinearLayout) view.findViewById(R.id.emptyMessage_layout);
        final ImageView homeTeamLogo = (ImageView)view.findViewById(R.id.imageViewTeamLogo);
        final ImageView awayTeamLogo = (ImageView)view.findViewById(R.id.imageViewTeamLogoAway);

        // Short names are shown here, while the header in GameDetailFragment uses the full names.
        textViewHomeTeam.setText(gameDetailModel.getGame().getHomeShortName());
        textViewAwayTeam.setText(gameDetailModel.getGame().getAwayShortName());

        Glide.with(getActivity()).load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/60x60/"+gameDetailModel.getGame().getHomeId()+".png").apply(options).into(homeTeamLogo);
        Glide.with(getActivity()).load("http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/60x60/"+gameDetailModel.getGame().getAwayId()+".png").apply(options).into(awayTeamLogo);
        recyclerViewCommentry = (RecyclerView)view.findViewById(R.id.recyclerViewCommentry);
        // Turning off nested scrolling keeps the list from taking part in nested scroll dispatch
        // with an enclosing scrolling container.
        recyclerViewCommentry.setNestedScrollingEnabled(false);
        recyclerViewCommentry.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the model's comment list directly, so the rows match what the empty
        // check below counts.
        CommentryAdapter commentryAdapter = new CommentryAdapter(getActivity(),gameDetailModel.getComments());
        recyclerViewCommentry.setAdapter(commentryAdapter);
        // A list of size 0 shows the empty message. The adapter is still attached and simply draws
        // no rows, so the message and the list never both have content.
        if(gameDetailModel.getComments().size() < 1)
        {
            emptyMessage_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyMessage_layout.setVisibility(View.GONE);
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void update(Observable observable, Object o) {
        View view = getView();
    }
}
