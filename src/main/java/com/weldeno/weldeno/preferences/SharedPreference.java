/*
 * Stores favourite game, league and team ids for the sport held in MainActivity.selectedSport, as
 * one JSON list for each kind. Each public method apart from the constructor only picks a file and
 * key suffix pair and passes it to getIds or saveId. Those two prefix both suffixes with the sport
 * they read at call time, so each sport has its own lists. saveId loads the current list through
 * getIds, changes it in memory and writes the whole list back.
 */
package com.weldeno.weldeno.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldeno.weldeno.MainActivity;

import java.util.ArrayList;

/**
 * Favourite game, league and team ids, kept as a JSON list per selected sport. The file is
 * "<sport>Favourite", "<sport>FavouriteLeagues" or "<sport>FavouriteTeams" and the key is
 * "<sport>ids", "<sport>Leagueids" or "<sport>Teamids". The getters return null while nothing
 * was saved; removing the last id leaves an empty list.
 */
public class SharedPreference {

    private static final String GAMES = "Favourite";
    private static final String GAMES_KEY = "ids";
    private static final String LEAGUES = "FavouriteLeagues";
    private static final String LEAGUES_KEY = "Leagueids";
    private static final String TEAMS = "FavouriteTeams";
    private static final String TEAMS_KEY = "Teamids";

    public SharedPreference() {
        super();
    }

    public ArrayList<String> getFavorites(Context context) {
        return getIds(context, GAMES, GAMES_KEY);
    }

    public void addFavorite(Context context, String gameId) {
        saveId(context, GAMES, GAMES_KEY, gameId, true);
    }

    public void removeFavorite(Context context, String gameId) {
        saveId(context, GAMES, GAMES_KEY, gameId, false);
    }

    public ArrayList<String> getFavoritesLeagues(Context context) {
        return getIds(context, LEAGUES, LEAGUES_KEY);
    }

    public void addFavoriteLeagues(Context context, String leagueId) {
        saveId(context, LEAGUES, LEAGUES_KEY, leagueId, true);
    }

    public void removeFavoriteLeagues(Context context, String leagueId) {
        saveId(context, LEAGUES, LEAGUES_KEY, leagueId, false);
    }

    public ArrayList<String> getFavoritesTeams(Context context) {
        return getIds(context, TEAMS, TEAMS_KEY);
    }

    public void addFavoriteTeams(Context context, String teamId) {
        saveId(context, TEAMS, TEAMS_KEY, teamId, true);
    }

    public void removeFavoriteTeams(Context context, String teamId) {
        saveId(context, TEAMS, TEAMS_KEY, teamId, false);
    }

    private ArrayList<String> getIds(Context context, String file, String key) {
        String sport = MainActivity.selectedSport;
        SharedPreferences settings = context.getSharedPreferences(sport + file, Context.MODE_PRIVATE);
        // Example: with selectedSport "35232", getFavorites reads key "35232ids" from the
        // preferences file "35232Favourite".
        String json = settings.getString(sport + key, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type, so Gson
        // builds a list of strings.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    private void saveId(Context context, String file, String key, String id, boolean add) {
        String sport = MainActivity.selectedSport;
        ArrayList<String> ids = getIds(context, file, key);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (add) {
            // Ids are not checked for duplicates, so adding an id twice stores it twice, and a
            // single remove then drops only the first copy.
            ids.add(id);
        } else {
            // An id that is not in the list leaves it unchanged, but the list is still written
            // back. Removing from a kind that was never saved therefore stores an empty list, and
            // the getter then returns that list instead of null.
            ids.remove(id);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(sport + file, Context.MODE_PRIVATE).edit();
        editor.putString(sport + key, new Gson().toJson(ids));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later getIds in the same process sees the change.
        editor.apply();
    }
}
