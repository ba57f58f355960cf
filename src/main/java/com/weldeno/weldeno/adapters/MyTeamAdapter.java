/*
 * Lists teams with a name, a logo and a star that marks favourites, which SharedPreference stores
 * as a list of team ID strings. Binding and star taps both call the static checkFavoriteTeam,
 * which reads that list through the static application context. A star tap changes the stored
 * entry and the icon together. A tap elsewhere on the row opens TeamDetailActivity with the team's
 * ID and names.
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

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.TeamDetailActivity;
import com.weldeno.weldeno.model.table.Team;
import com.weldeno.weldeno.preferences.SharedPreference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.MyTeamViewHolder> {

    /**
     * mCtx and sharedPreference are static so the static checkFavoriteTeam can use them. Each new
     * adapter overwrites both; mCtx is the application context, which only reads preferences, and
     * each adapter inflates, loads logos and opens teams with its own screen's context.
     */
    public static Context mCtx;
    private Context context;
    private List<Team> teamList;
    /**
     * Logos show defaultlogo while loading and when a load fails, are cached on disk in both
     * original and transformed form through DiskCacheStrategy.ALL, and load at high priority.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);

    static SharedPreference sharedPreference;


    public MyTeamAdapter(Context mCtx, List<Team> teamList) {
        MyTeamAdapter.mCtx = mCtx.getApplicationContext();
        this.context = mCtx;
        this.teamList = teamList;
        // Each construction replaces the static SharedPreference, and checkFavoriteTeam needs it
        // set before its first call.
        sharedPreference = new SharedPreference();
    }

    @NonNull
    @Override
    public MyTeamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null parent drops the root layout params, so width and height are set on the next
        // line.
        View view = LayoutInflater.from(context).inflate(R.layout.my_team_row_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MyTeamViewHolder(view,context,teamList);

    }

    @Override
    public void onBindViewHolder(@NonNull MyTeamViewHolder myTeamViewHolder, int i) {
        Team team = teamList.get(i);

        myTeamViewHolder.textViewTeamName.setText(team.getName());

        // The logo URL is built from the team ID, and Glide applies the shared options and loads
        // the image into the row's logo view.
        Glide.with(context).load("http://cdn.example/scorecenter/images/team-logo/25x25/" + String.valueOf(team.getId()) + ".png").apply(options).into(myTeamViewHolder.imageViewTeamLogo);

        // The star is reset before the favourite check, so a recycled row that showed a favourite
        // does not keep the filled icon.
        myTeamViewHolder.imageViewFav.setImageResource(R.drawable.star);
        String teamId = String.valueOf(team.getId());

        if (checkFavoriteTeam(teamId)) {
            myTeamViewHolder.imageViewFav.setImageResource(R.drawable.fav);
        }
    }
    /**
     * Returns true only when a stored favourite equals id exactly as a string, and a null or empty
     * list gives false. The scan stops at the first match.
     */
    public static boolean checkFavoriteTeam(String id) {
        boolean check = false;
        List<String> favorites = sharedPreference.getFavoritesTeams(mCtx);
        if (favorites != null) {
            for (String item : favorites) {
                if (item.equals(id)) {
                    check = true;
                    break;
                }
            }
        }

        return check;
    }



    @Override
    public int getItemCount() {
        return teamList.size();
    }


    class MyTeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textViewTeamName;
        ImageView imageViewTeamLogo, imageViewFav;
        Context ctx;
        List<Team> teamList;

        public MyTeamViewHolder(@NonNull View itemView, Context ctx, List<Team> teamList) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.ctx = ctx;
            this.teamList = teamList;
            textViewTeamName = itemView.findViewById(R.id.textViewTeamName);
            imageViewTeamLogo = itemView.findViewById(R.id.imageViewTeamLogo);
            imageViewFav = itemView.findViewById(R.id.imageViewFav);

            // The toggle follows the stored state, not the icon: a favourite is removed and shown
            // as star, any other team is added and shown as fav. Both writes go through the static
            // application context.
            imageViewFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String teamId = String.valueOf(teamList.get(getAdapterPosition()).getId());
                    if (checkFavoriteTeam(teamId)) {
                        imageViewFav.setImageResource(R.drawable.star);
                        sharedPreference.removeFavoriteTeams(mCtx, String.valueOf(teamList.get(getAdapterPosition()).getId()));
                    } else {
                        imageViewFav.setImageResource(R.drawable.fav);
                        sharedPreference.addFavoriteTeams(mCtx, String.valueOf(teamList.get(getAdapterPosition()).getId()));
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Opens the team's detail screen and passes teamId, teamName and teamshortName, each
            // built with String.valueOf.
            Team team = teamList.get(getAdapterPosition());
            Bundle bundle = new Bundle();

            bundle.putString("teamId", String.valueOf(team.getId()));
            bundle.putString("teamName", String.valueOf(team.getName()));
            bundle.putString("teamshortName", String.valueOf(team.getShortName()));

            Intent intent = new Intent(ctx, TeamDetailActivity.class);
            intent.putExtras(bundle);
            ctx.startActivity(intent);
        }
    }
}
