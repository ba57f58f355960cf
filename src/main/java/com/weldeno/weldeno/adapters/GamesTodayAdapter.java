/*
 * Feeds a RecyclerView from one flat list of GamesToday items, where each item becomes either a
 * league header row or a game row according to its game-only flag. getItemViewType picks the row
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * that holder from the item at the same position. Game rows show logos, team names, a score or
 * start time, and a status whose wording depends on gamesView. Header rows show the league name, a
 * flag and a favourite star. Favourite game and league IDs are read and written through the static
 * sharedPreference and mCtx, which the game holders' star taps also use.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.GamesToday;
import com.weldeno.weldeno.preferences.SharedPreference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GamesTodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static so that the static checkFavoriteItem and the holders' click handlers can reach it.
     * Each new adapter overwrites it for every instance, with the application context, which only
     * reads and writes preferences; each adapter inflates, loads images and opens games with its
     * own screen's context.
     */
    public static Context mCtx;
    private Context context;
    ArrayList<String> favouriteGamesList = new ArrayList<String>();
    /**
     * The list is stored by reference, not copied, and is handed to every game holder, so the
     * holders' click handlers index this same list by adapter position.
     */
    private List<GamesToday> gamesTodayList;
    private LayoutInflater inflater;
    /**
     * Compared with "favGamesView" in onBindViewHolder; any other value selects the general
     * wording, and a null value would throw on that equals call.
     */
    private String gamesView;

    /* FAV STUFF */
    static SharedPreference sharedPreference;
    private SharedPreferences sharedPreferences;
    /**
     * Shared by both logo loads of every game row: the default logo shows while loading and when a
     * load fails, both source and decoded data are kept in Glide's disk cache, and the requests
     * get high priority.
     */
    RequestOptions options = new RequestOptions().placeholder(R.drawable.defaultlogo).error(R.drawable.defaultlogo).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);

    /* GamesOnly and NonGamesOnly */
    private final int gamesOnlyRows = 1;
    /**
     * Together with gamesOnlyRows these are the two view-type codes that getItemViewType returns
     * and both switches test; being final ints with constant initialisers lets them serve as case
     * labels.
     */
    private final int NotGamesOnlyRows = 0;

    /**
     * The Object argument is cast unchecked to List<GamesToday>, so wrong element types surface
     * only when an item is read. Each new adapter also replaces the static sharedPreference that
     * every instance and holder uses.
     */
    public GamesTodayAdapter(Context mCtx, Object gamesTodayList, LayoutInflater inflater, String gamesView) {
        this.mCtx = mCtx.getApplicationContext();
        this.context = mCtx;
        this.gamesTodayList = (List<GamesToday>) gamesTodayList;
        this.inflater = inflater;
        sharedPreference = new SharedPreference();
        this.gamesView = gamesView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the inflater passed to the constructor with one built from context.
        inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NotGamesOnlyRows:
                // Inflated with no parent, so the root's layout attributes from the XML are not
                // applied; the next line sets full width and content height explicitly instead.
                View view0 = inflater.inflate(R.layout.games_today_leagueheader_layout, null);
                view0.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new GamesTodayWithLeagueViewHolder(view0);
                break;
            case gamesOnlyRows:
                // Same explicit layout params as the header row, for the same reason.
                View view1 = inflater.inflate(R.layout.games_today_game_layout, null);
                view1.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // Game holders get this adapter's context and its own list, which their row and
                // star click handlers index by adapter position.
                holder = new GamesTodayViewHolder(view1, context, gamesTodayList);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Both row types read the same item: a header row uses its league fields, a game row its
        // teams, score and status.
        final GamesToday games = gamesTodayList.get(position);
        switch (holder.getItemViewType()) {
            case gamesOnlyRows:

                final GamesTodayViewHolder gamesTodayViewHolder = (GamesTodayViewHolder) holder;

                Glide.with(context).load(games.getHomeTeamLogo()).apply(options).into(gamesTodayViewHolder.imageViewHomeTeamLogo);
                Glide.with(context).load(games.getAwayTeamLogo()).apply(options).into(gamesTodayViewHolder.imageViewAwayTeamLogo);

                gamesTodayViewHolder.textViewHomeTeam.setText(games.getHomeName());
                // Reset before the status switch because holders are recycled: only finished and
                // active statuses set their own icon, so any other status would otherwise keep the
                // previous row's icon.
                gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.transparent);

                // Score suffix for games decided in sudden death, overtime or penalties
                String scoreSuffix = "";
                // Each pair tests two different lastPeriod values, so at most one suffix applies.
                // Example: sportId "6046" with lastPeriod "500" gives " pen", and home 2, away 2
                // then shows as "2 - 2 pen". Other sports or periods keep the empty suffix.
                if (games.getSportId().equals("35232")) {
                    if (games.getLastPeriod().equals("400"))
                        scoreSuffix = " sd";
                    if (games.getLastPeriod().equals("500"))
                        scoreSuffix = " pen";
                }
                if (games.getSportId().equals("6046")) {
                    if (games.getLastPeriod().equals("400"))
                        scoreSuffix = " ot";
                    if (games.getLastPeriod().equals("500"))
                        scoreSuffix = " pen";
                }

                //favourite stuff
                if (gamesView.equals("favGamesView")) {
                    // A home score equal to the text "null" means no score yet, so the start time
                    // shows instead; the status switch below may still overwrite this text.
                    if (games.getHomeScore().equals("null"))
                        gamesTodayViewHolder.textViewScore.setText(games.getTime());
                    else
                        gamesTodayViewHolder.textViewScore.setText(games.getHomeScore() + " - " + games.getAwayScore() + scoreSuffix);

                    gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.transparent);

                    //game starting or active or notstarted
                    switch (games.getStatus()) {
                        // In favourites, finished games show their date as the status with the
                        // full-time icon. Not-started, cancelled, postponed, walk-over and
                        // interrupted games replace any score with the time and show their own
                        // wording.
                        case "CLOSED":
                            gamesTodayViewHolder.textViewMatchStatus.setText(games.getDate());
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                            break;
                        case "FINISHED_CONFIRMED_1":
                            gamesTodayViewHolder.textViewMatchStatus.setText(games.getDate());
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                            break;
                        case "FINISHED_CONFIRMED_2":
                            gamesTodayViewHolder.textViewMatchStatus.setText(games.getDate());
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                            break;
                        case "NOT_STARTED":
                            gamesTodayViewHolder.textViewScore.setText(games.getTime());
                            gamesTodayViewHolder.textViewMatchStatus.setText(games.getDate());
                            break;
                        case "AWAITING_KICKOFF":
                            gamesTodayViewHolder.textViewScore.setText(games.getTime());
                            gamesTodayViewHolder.textViewMatchStatus.setText(games.getDate());
                            break;
                        case "ACTIVE":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Active");
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.active_icon);
                            break;
                        case "CANCELLED":
                            gamesTodayViewHolder.textViewScore.setText(games.getTime());
                            gamesTodayViewHolder.textViewMatchStatus.setText("Cancelled");
                            break;
                        case "POSTPONED_UNDECIDED":
                            gamesTodayViewHolder.textViewScore.setText(games.getTime());
                            gamesTodayViewHolder.textViewMatchStatus.setText("Postponed");
                            break;
                        case "POSTPONED":
                            gamesTodayViewHolder.textViewScore.setText(games.getTime());
                            gamesTodayViewHolder.textViewMatchStatus.setText("Postponed");
                            break;
                        case "WALK_OVER":
                            gamesTodayViewHolder.textViewScore.setText(games.getTime());
                            gamesTodayViewHolder.textViewMatchStatus.setText("Walk Over");
                            break;
                        case "INTERRUPTED":
                            gamesTodayViewHolder.textViewScore.setText(games.getTime());
                            gamesTodayViewHolder.textViewMatchStatus.setText("Interrupted");
                            break;
                        // Any status not listed above is shown as its raw string.
                        default:
                            gamesTodayViewHolder.textViewMatchStatus.setText(games.getStatus());
                    }
                } else {
                    // In the general view the score or time set here is never overwritten.
                    // Statuses change only the status text and icon, and WALK_OVER and INTERRUPTED
                    // have no case here, so they show their raw names.
                    if (games.getHomeScore().equals("null"))
                        gamesTodayViewHolder.textViewScore.setText(games.getTime());
                    else
                        gamesTodayViewHolder.textViewScore.setText(games.getHomeScore() + " - " + games.getAwayScore() + scoreSuffix);

                    switch (games.getStatus()) {
                        case "CLOSED":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Finished");
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                            break;
                        case "FINISHED_CONFIRMED_1":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Finished");
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                            break;
                        case "FINISHED_CONFIRMED_2":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Finished");
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.ft);
                            break;
                        case "NOT_STARTED":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Not Started");
                            break;
                        case "AWAITING_KICKOFF":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Not Started");
                            break;
                        case "ACTIVE":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Active");
                            gamesTodayViewHolder.imageViewEmptyCircle.setImageResource(R.drawable.active_icon);
                            break;
                        case "CANCELLED":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Cancelled");
                            break;
                        case "POSTPONED_UNDECIDED":
                            gamesTodayViewHolder.textViewMatchStatus.setText("Postponed");
                            break;
                        default:
                            gamesTodayViewHolder.textViewMatchStatus.setText(games.getStatus());
                    }

                }

                gamesTodayViewHolder.textViewAwayTeam.setText(games.getAwayName());

                /* FAV STUFF */
                gamesTodayViewHolder.imageViewFav.setImageResource(R.drawable.star);
                // The star line above resets the icon so a recycled holder drops an earlier row's
                // favourite mark. checkFavoriteItem then reads the stored IDs afresh on every
                // bind.
                if (checkFavoriteItem(games.getId())) {
                    gamesTodayViewHolder.imageViewFav.setImageResource(R.drawable.fav);
                }

                break;
            case NotGamesOnlyRows:

                final GamesTodayWithLeagueViewHolder gamesTodayWithLeagueViewHolder = (GamesTodayWithLeagueViewHolder) holder;

                gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.transparent);
                gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.star);

                // Decides the header star from the stored league favourites. Both branches set the
                // image, so no state from a recycled header survives.
                if (checkFavoriteLeagueItem(games.getLeagueId())) {
                    gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.fav);
                } else {
                    gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.transparent);
                    gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.star);
                }

                // Each bind replaces the previous listener with one that captures this bind's
                // item. It re-reads preferences on every tap, so the toggle follows the stored
                // state rather than the icon.
                gamesTodayWithLeagueViewHolder.imageViewFavLeague.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkFavoriteLeagueItem(games.getLeagueId())) {
                            gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.star);
                            sharedPreference.removeFavoriteLeagues(mCtx, games.getLeagueId());
                        } else {
                            gamesTodayWithLeagueViewHolder.imageViewFavLeague.setImageResource(R.drawable.fav);
                            sharedPreference.addFavoriteLeagues(mCtx, games.getLeagueId());
                        }
                    }
                });

                gamesTodayWithLeagueViewHolder.textViewLeagueName.setText(games.getLeague());
                // The country ID itself is the Glide model, loaded without the shared options.
                Glide.with(context).load(games.getCountryId()).into(gamesTodayWithLeagueViewHolder.imageViewCountryFlag);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Headers are counted too, since both row types come from the one list.
        return gamesTodayList.size();
    }

    /* FAV STUFF */
    public static boolean checkFavoriteItem(String gameId) {
        // Static so the game holders can call it. It makes a linear scan over the game IDs
        // reloaded from preferences on each call and returns false when none are stored. Example:
        // stored "12","40" with gameId "40" stops at the second entry and returns true. It reads
        // the statics a constructor sets, so an adapter must exist first.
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

    /**
     * Same scan over the stored league IDs. It is an instance method but still goes through the
     * static preference fields.
     */
    public boolean checkFavoriteLeagueItem(String leagueId) {
        boolean check = false;
        List<String> leagueFavorites = sharedPreference.getFavoritesLeagues(mCtx);
        if (leagueFavorites != null) {
            for (String favoriteId : leagueFavorites) {
                if (favoriteId.equals(leagueId)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's flag, not its position, decides the type, so headers and games may interleave
        // in any order: true gives a game row, false a league header.
        if (gamesTodayList.get(position).getIs_game_only())
            return gamesOnlyRows;
        else if (!gamesTodayList.get(position).getIs_game_only())
            return NotGamesOnlyRows;
        return RecyclerView.INVALID_TYPE;
    }
}
