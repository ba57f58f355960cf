/*
 * Binds a flat list of GamesToday items to a RecyclerView where each item is either a game row or
 * a league header row, chosen by getIs_game_only through getItemViewType. Game rows load home and
 * away logos with Glide, show a score or kickoff time, a status label and icon, and a favorite
 * star. Header rows show the league name and a league star that toggles on click. Favorite state
 * for games and leagues is read and written through the static sharedPreference and mCtx, which
 * TeamFixtureViewHolder also uses, so an adapter must be constructed before any game's star is
 * checked or tapped.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.GamesToday;
import com.weldeno.weldeno.preferences.SharedPreference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class TeamFixtureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by reference with each TeamFixtureViewHolder, which indexes it by adapter position on
     * taps, so it must stay in step with the rows on screen.
     */
    private List<GamesToday> gamesTodayList;
    /**
     * Static, so the context and preference store set by the most recently constructed adapter are
     * the ones used by the static checkFavoriteItem and by TeamFixtureViewHolder. mCtx is the
     * application context, which only reads and writes preferences; each adapter inflates, loads
     * logos and opens games with its own screen's context.
     */
    public static Context mCtx;
    /**
     * The context passed in, not the application one; it inflates rows, loads logos with Glide and
     * is handed to game rows to start the detail screen.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by each constructor call; every favorite lookup and toggle in this adapter and in
     * TeamFixtureViewHolder goes through it.
     */
    static SharedPreference sharedPreference;
    ArrayList<String> favouriteGamesList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * For placeholder
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.defaultlogo)
            .error(R.drawable.defaultlogo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);


    public TeamFixtureAdapter(Context mCtx, List<GamesToday> gamesTodayList,LayoutInflater inflater) {
        this.mCtx = mCtx.getApplicationContext();
        this.context = mCtx;
        this.gamesTodayList = gamesTodayList;
        this.inflater = inflater;
        // Replacing the static store here means older adapter instances now read and write through
        // this one.
        sharedPreference = new SharedPreference();
    }

    /**
     * View type ids: 0 for league header rows and 1 for game rows; getItemViewType returns them
     * and both onCreateViewHolder and onBindViewHolder switch on them.
     */
    private static final int NotGamesOnlyRows = 0;
    private static final int gamesOnlyRows = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rebuilt from context on every call, so the inflater given to the constructor is not the
        // one that inflates rows here.
        inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        switch (i) {
            case gamesOnlyRows:
                // Inflated with no parent, so the layout's root params are dropped; the explicit
                // RecyclerView params make the row fill the list's width and wrap its height.
                view = inflater.inflate(R.layout.games_today_game_layout, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                // The holder gets the same list and the screen context so a row tap can look up
                // its game and open the detail screen.
                viewHolder = new TeamFixtureViewHolder(view, context, gamesTodayList);
                break;
            case NotGamesOnlyRows:
                view = inflater.inflate(R.layout.games_today_leagueheader_layout, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                viewHolder = new TeamFixtureWithLeagueViewHolder(view);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Both row kinds read the same item type; a header row uses only its league name and
        // league id.
        final GamesToday games = gamesTodayList.get(i);


        switch (viewHolder.getItemViewType()) {
            case gamesOnlyRows:

                //then cast to your own viewholder and assign the elements
                final TeamFixtureViewHolder fixtureHolder = (TeamFixtureViewHolder) viewHolder;

                // Logos are fetched by team id, the file name being the id plus .png; a failed or
                // missing image falls back to defaultlogo through options.
                Glide.with(context)
                        .load("http://images.cdn.example/scorecenter/images/team-logo/60x60/" + games.getHomeId() + ".png")
                        .apply(options)
                        .into(fixtureHolder.imageViewHomeTeamLogo);
                Glide.with(context)
                        .load("http://images.cdn.example/scorecenter/images/team-logo/60x60/" + games.getAwayId() + ".png")
                        .apply(options)
                        .into(fixtureHolder.imageViewAwayTeamLogo);

                fixtureHolder.textViewHomeTeam.setText(games.getHomeName());

                // The suffix is set only for sport ids 35232 and 6046 and depends on
                // getLastPeriod: 400 gives sd or ot respectively, 500 gives pen for both, and
                // every other case leaves it empty.
                String scoreSuffix = "";
                if (MainActivity.selectedSport.equals("35232")) {

                    if (games.getLastPeriod().equals("400")) {
                        scoreSuffix = " sd";
                    }
                    if (games.getLastPeriod().equals("500")) {
                        scoreSuffix = " pen";
                    }

                }
               if (MainActivity.selectedSport.equals("6046")) {

                    if (games.getLastPeriod().equals("400")) {
                        scoreSuffix = " ot";
                    }
                    if (games.getLastPeriod().equals("500")) {
                        scoreSuffix = " pen";
                    }

                }

                // Games with no score, or that have not started, show the kickoff time in place of
                // a score. Every other shows home and away scores joined by " - ".
                if (games.getHomeScore().equals("null")) {
                    fixtureHolder.textViewScore.setText(games.getTime());
                } else if (games.getStatus().equals("NOT_STARTED")) {
                    fixtureHolder.textViewScore.setText(games.getTime());
                } else {
                    // E.g. home 2, away 1, selected sport 6046 and last period 400 give the text 2
                    // - 1 ot.
                    fixtureHolder.textViewScore.setText(games.getHomeScore() + " - " + games.getAwayScore() + scoreSuffix);
                }
                // Reset first because holders are recycled; statuses that set no icon, such as
                // NOT_STARTED or CANCELLED, would otherwise keep the previous game's icon.
                fixtureHolder.imageViewEmptyCircle.setImageResource(R.drawable.transparent);
                // Known statuses map to a fixed label or to the game date, the two
                // FINISHED_CONFIRMED statuses and CLOSED add the ft icon, and any other status
                // shows its raw text.
                switch (games.getStatus()) {
                    case "NOT_STARTED":
                        fixtureHolder.textViewMatchStatus.setText(games.getDate());
                        break;
                    case "ACTIVE":
                        fixtureHolder.textViewMatchStatus.setText("Active");
                        fixtureHolder.imageViewEmptyCircle.setImageResource(R.drawable.active_icon);
                        break;
                    case "FINISHED_CONFIRMED_1":
                        fixtureHolder.textViewMatchStatus.setText(games.getDate());
                        fixtureHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                        break;
                    case "FINISHED_CONFIRMED_2":
                        fixtureHolder.textViewMatchStatus.setText(games.getDate());
                        fixtureHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                        break;
                    case "CLOSED":
                        fixtureHolder.textViewMatchStatus.setText(games.getDate());
                        fixtureHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                        break;
                    case "AWAITING_KICKOFF":
                        fixtureHolder.textViewMatchStatus.setText(games.getDate());
                        break;
                    case "CANCELLED":
                        fixtureHolder.textViewMatchStatus.setText("Cancelled");
                        break;
                    case "POSTPONED_UNDECIDED":
                        fixtureHolder.textViewMatchStatus.setText("Postponed");
                        break;
                    default:
                        fixtureHolder.textViewMatchStatus.setText(games.getStatus());
                }
                fixtureHolder.textViewAwayTeam.setText(games.getAwayName());

                //condition to check favorite game list and change the fav star
                fixtureHolder.imageViewFav.setImageResource(R.drawable.star);
                // The plain star is set first so a recycled row never keeps another game's filled
                // star; only a stored favorite id switches it to fav.
                if (checkFavoriteItem(games.getId())) {
                    fixtureHolder.imageViewFav.setImageResource(R.drawable.fav);
                }

                break;
            case NotGamesOnlyRows:



                final TeamFixtureWithLeagueViewHolder gamesTodayWithLeagueViewHolder = (TeamFixtureWithLeagueViewHolder) viewHolder;
                // Ends on the plain star unless the league is stored as a favorite, which keeps
                // recycled header rows correct.
                gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.transparent);
                gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.star);
                if (checkFavoriteLeagueItem(games.getLeagueId())) {
                    gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.fav);
                }else {
                    gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.transparent);
                    gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.star);

                }
                // A new listener replaces the previous one on each bind, and the click re-reads
                // the store instead of using the bind-time result, so repeated taps alternate
                // between adding and removing the league.
                gamesTodayWithLeagueViewHolder.imageViewFavLeague.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkFavoriteLeagueItem(games.getLeagueId())) {
                            gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.star);
                            // Store writes go through the application context held in mCtx, not
                            // the screen context.
                            sharedPreference.removeFavoriteLeagues(mCtx, games.getLeagueId());
                        }else {
                            gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.fav);
                            sharedPreference.addFavoriteLeagues(mCtx, games.getLeagueId());
                        }
                    }
                });
                gamesTodayWithLeagueViewHolder.textViewLeagueName.setText(games.getLeague());

                break;
        }


    }

    // method to check whether particular item is favorite or not
    public static boolean checkFavoriteItem(String gameId) {
        // A linear scan that stops at the first equal id; a null list from the store, an empty
        // list or no match all give false, and duplicates change nothing.
        boolean check = false;
        List<String> favorites = sharedPreference.getFavorites(mCtx);
        if (favorites != null) {
            for (String favoriteId : favorites) {
                if (favoriteId.equals(gameId)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    // method to check whether particular item is favorite or not
    public boolean checkFavoriteLeagueItem(String leagueId) {
        // Same scan as checkFavoriteItem but over the stored favorite leagues; null or empty
        // storage gives false.
        boolean check = false;
        List<String> favoritesLeagues = sharedPreference.getFavoritesLeagues(mCtx);
        if (favoritesLeagues != null) {
            for (String league : favoritesLeagues) {
                if (league.equals(leagueId)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    @Override
    public int getItemCount() {
        // One row per list item, headers included, so adapter positions index gamesTodayList
        // directly.
        return gamesTodayList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // true maps to game rows and false to header rows.
        if (gamesTodayList.get(position).getIs_game_only()) {
            return gamesOnlyRows;
        } else if (!gamesTodayList.get(position).getIs_game_only()) {
            return NotGamesOnlyRows;
        }
        return RecyclerView.INVALID_TYPE;
    }


}
