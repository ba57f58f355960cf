/*
 * Shows the games of one day for the sport chosen in MainActivity as a scrolling list, fetched as
 * JSON through a Volley queue. onCreateView labels five date buttons, from two days back to two
 * days ahead, and wires a date group and an all-or-live group. Each of the two listeners cancels
 * requests tagged "ALL_GAMES", removes the refresh loop, resets MainActivity.scrollposition and
 * calls loadJsonObj with a yyyy-MM-dd date and a games type. loadJsonObj turns the response into a
 * flat list in which each run of games sharing a leagueId is preceded by a header entry, then
 * installs a new adapter for it. A Handler loop repeats the today or live request every 60000 ms,
 * and selections and scroll state are kept in MainActivity's static fields.
 */
package com.weldeno.weldeno.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.weldeno.weldeno.MainActivity;
import com.weldeno.weldeno.MySingleton;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.adapters.GamesTodayAdapter;
import com.weldeno.weldeno.model.GamesToday;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be MainActivity: onCreateView casts getActivity() to it, and both listeners and
 * loadJsonObj read and write its static fields lastSelectedDate, lastSelectedGames,
 * scrollposition, dataSource and lastFragment.
 */
public class HomeFragment extends Fragment {

    /**
     * Read once when the fragment is constructed and again in onCreateView; loadJsonObj puts this
     * field in every URL, so a view shows the sport that was selected when it was created.
     */
    private String sportId = MainActivity.selectedSport;
    private String sportName = MainActivity.selectedSportName;
    private ProgressBar progressBar;

    RecyclerView recyclerView;

    /**
     * Replaced by a new list rather than cleared, both on selection and in each response, so a
     * list already handed to MainActivity.dataSource keeps its old entries.
     */
    List<GamesToday> gamesTodayList;

    //radio buttons
    private RadioGroup radioGroup,dateRadioGroup;
    private RadioButton allGamesRadioButton,liveGamesRadioButton,yesterdayDateRadioButton,TodayDateRadioButton,tomorrowDateRadioButton,yesterdayDate2,dayAftertomorrowDate;

    //No games
    private TextView no_games_message;

    //auto silently refresh
    private Runnable runnable;
    /**
     * Created in onCreateView on the main thread, so the no-argument Handler posts the refresh
     * runnable to the main looper, where it may touch views.
     */
    private Handler refreshHandler;
    /**
     * The yyyy-MM-dd date that the refresh loop passes to loadJsonObj.
     */
    private String refreshDate;
    /**
     * Either "allGames" or "liveGames", the two values loadJsonObj compares against; any other
     * value builds an empty list and shows the all-games "no games" text.
     */
    private String refreshGamesType;

    /**
     * Kept in a field so that the refresh runnable can read the first visible row and each
     * response can scroll back to a stored row through the same manager.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one has
     * to stay even though it is empty.
     */
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = v.findViewById(R.id.recyclerViewGamesToday);
        // Tells the RecyclerView that changes to its content do not change its own size, so item
        // updates need no new layout of the parent.
        recyclerView.setHasFixedSize(true);

        // Keeps up to 20 off-screen item views bound, so scrolling back within that range does not
        // bind them again.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Initialize mLinearLayoutManager Object, use this initialized object to set RecyclerView Scroll position
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLinearLayoutManager);

        gamesTodayList = new ArrayList<>();
        progressBar = v.findViewById(R.id.progress_loader);
        sportId = MainActivity.selectedSport;

        // The cast throws ClassCastException under any other activity; the subtitle is set to "All
        // Games" each time the view is created, whichever games button is checked.
        MainActivity main = (MainActivity)getActivity();
        main.toolbar_subtitle.setText("All Games");

        //no games
        no_games_message = v.findViewById(R.id.no_games_message);
        // The message stays hidden until a response comes back empty or a request fails.
        no_games_message.setVisibility(View.GONE);

        //Date Radio group
        dateRadioGroup = v.findViewById(R.id.dateRadioGroup);

        // Each Calendar.getInstance() starts at the current moment, and add(Calendar.DATE, n)
        // carries across month and year ends, so on January 1 the yesterday calendar reads
        // December 31 of the year before and its label starts with December's short name.
        Calendar calendarCurrent = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is the 0 to 11 range that getMonthShortName accepts.
        String currentMonth = getMonthShortName(calendarCurrent.get(Calendar.MONTH));
        int currentDate = calendarCurrent.get(Calendar.DATE);

        // tomorrowDate
        Calendar calendarNext = Calendar.getInstance();
        calendarNext.add(Calendar.DATE, 1);
        String nextMonth = getMonthShortName(calendarNext.get(Calendar.MONTH));
        int nextDate = calendarNext.get(Calendar.DATE);

        // yesterday
        Calendar calendarPrevious = Calendar.getInstance();
        calendarPrevious.add(Calendar.DATE, -1);
        String previousMonth = getMonthShortName(calendarPrevious.get(Calendar.MONTH));
        int previousDate = calendarPrevious.get(Calendar.DATE);

        // yesterday past 1
        Calendar calendarPrevious2 = Calendar.getInstance();
        calendarPrevious2.add(Calendar.DATE, -2);
        String previousMonth2 = getMonthShortName(calendarPrevious2.get(Calendar.MONTH));
        int previousDate2 = calendarPrevious2.get(Calendar.DATE);

        // day after tomorrow
        Calendar calendarNext2 = Calendar.getInstance();
        calendarNext2.add(Calendar.DATE, 2);
        String nextMonth2 = getMonthShortName(calendarNext2.get(Calendar.MONTH));
        int nextDate2 = calendarNext2.get(Calendar.DATE);

        // Each label is the month short name, a space, the day of month, a newline and then either
        // the weekday short name or "Today"; a Tuesday the 5th gives the month name, " 5", a
        // newline and "Tue". The order is yesterday, today, tomorrow, two days back, two days
        // ahead, which matches the setText calls below rather than the calendar order.
        String[] item = new String[] {
                previousMonth + " " + previousDate+ "\n" + getDayShortName(calendarPrevious.get(Calendar.DAY_OF_WEEK)),
                currentMonth + " " + currentDate+"\n"+"Today",
                nextMonth + " " + nextDate+ "\n" + getDayShortName(calendarNext.get(Calendar.DAY_OF_WEEK)),
                previousMonth2 + " " + previousDate2+ "\n" + getDayShortName(calendarPrevious2.get(Calendar.DAY_OF_WEEK)),
                nextMonth2 + " " + nextDate2+ "\n" + getDayShortName(calendarNext2.get(Calendar.DAY_OF_WEEK)),
        };

        dateRadioGroup= v.findViewById(R.id.dateRadioGroup);
        yesterdayDateRadioButton = v.findViewById(R.id.yesterdayDate);
        TodayDateRadioButton= v.findViewById( R.id.TodayDate );
        tomorrowDateRadioButton = v.findViewById( R.id.tomorrowDate );
        yesterdayDate2 = v.findViewById( R.id.yesterdayDate2 );
        dayAftertomorrowDate= v.findViewById( R.id.dayAftertomorrowDate );

        yesterdayDateRadioButton.setText(item[0]);
        TodayDateRadioButton.setText( item[1] );
        tomorrowDateRadioButton.setText( item[2] );
        yesterdayDate2.setText(item[3]);
        dayAftertomorrowDate.setText(item[4]);

        //Date to be sent to API
        Calendar gamesCalender = Calendar.getInstance();
        // The pattern gives a four-digit year, month and day joined by hyphens, the date form put
        // in the request URL; formatting uses the device's default time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        //setup radio group
        allGamesRadioButton = v.findViewById(R.id.allGames);
        liveGamesRadioButton = v.findViewById(R.id.liveGames);

        dateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // All five labels turn black first, and a case then whitens the chosen one, so at
                // most one date label is white afterwards.
                yesterdayDateRadioButton.setTextColor(Color.BLACK);
                TodayDateRadioButton.setTextColor(Color.BLACK);
                tomorrowDateRadioButton.setTextColor(Color.BLACK);
                yesterdayDate2.setTextColor(Color.BLACK);
                dayAftertomorrowDate.setTextColor(Color.BLACK);

                //clear old request
                MySingleton.getRequestQueue().cancelAll("ALL_GAMES");

                //clear handler loop
                refreshHandler.removeCallbacks(runnable);

                //reset scroll position - before date change
                MainActivity.scrollposition = 0;

                //hide no games
                no_games_message.setVisibility(View.GONE);

                // Before this switch the old request is cancelled, and Volley does not deliver
                // responses for cancelled requests, so a late reply for the previous date cannot
                // replace the new list. The loop is also removed, and only the Today case posts it
                // again.
                switch(checkedId) {

                    case R.id.yesterdayDate:
                        // The request below uses calendarPrevious, not gamesCalender, so this
                        // shift does not change which date is loaded.
                        gamesCalender.add(Calendar.DATE, -1);

                        //reset games list
                        gamesTodayList = new ArrayList<>();
                        // The progress bar stays up and the list stays hidden until onResponse
                        // shows the list; on error only the bar is hidden.
                        recyclerView.removeAllViews();
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        // lastSelectedDate holds the chosen button's id name as a string, one of
                        // five values that the listeners write.
                        MainActivity.lastSelectedDate = "yesterdayDate";
                        yesterdayDateRadioButton.setTextColor(Color.WHITE);
                        // When this changes the checked button in the games group, that group's
                        // listener runs at once and loads the checked date as well.
                        allGamesRadioButton.setChecked(true);
                        loadJsonObj(sdf.format(calendarPrevious.getTime()), "allGames");
                        break;

                    case R.id.TodayDate:
                        // The live case sets lastSelectedGames first and then checks Today itself,
                        // so this case loads nothing; the live case issues its own request and
                        // restarts the loop after this listener returns.
                        if(MainActivity.lastSelectedGames.equals("liveGames")){
                            //Do nothing
                        }
                        else{
                            allGamesRadioButton.setChecked(true);
                            gamesCalender.add(Calendar.DATE, 0);
                            //reset games list
                            gamesTodayList = new ArrayList<>();
                            recyclerView.removeAllViews();
                            progressBar.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            loadJsonObj(sdf.format(calendarCurrent.getTime()), "allGames");
                            MainActivity.lastSelectedDate = "TodayDate";
                            TodayDateRadioButton.setTextColor(Color.WHITE);

                            // Only today's date restarts the loop, and refreshDate holds the
                            // creation day, so each silent reload asks for that same day.
                            refreshDate = sdf.format(calendarCurrent.getTime());
                            refreshGamesType = "allGames";
                            refreshHandler.postDelayed(runnable, 60000);
                        }

                        break;

                    case R.id.tomorrowDate:
                        allGamesRadioButton.setChecked(true);
                        gamesCalender.add(Calendar.DATE, 1);
                        //reset games list
                        gamesTodayList = new ArrayList<>();
                        recyclerView.removeAllViews();
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        loadJsonObj(sdf.format(calendarNext.getTime()), "allGames");
                        MainActivity.lastSelectedDate = "tomorrowDate";
                        tomorrowDateRadioButton.setTextColor(Color.WHITE);
                        break;

                    case R.id.yesterdayDate2:
                        gamesCalender.add(Calendar.DATE, -2);
                        //reset games list
                        gamesTodayList = new ArrayList<>();
                        recyclerView.removeAllViews();
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        MainActivity.lastSelectedDate = "yesterdayDate2";
                        yesterdayDate2.setTextColor(Color.WHITE);
                        allGamesRadioButton.setChecked(true);
                        loadJsonObj(sdf.format(calendarPrevious2.getTime()), "allGames");
                        break;

                    case R.id.dayAftertomorrowDate:
                        allGamesRadioButton.setChecked(true);
                        gamesCalender.add(Calendar.DATE, 2);
                        //reset games list
                        gamesTodayList = new ArrayList<>();
                        recyclerView.removeAllViews();
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        loadJsonObj(sdf.format(calendarNext2.getTime()), "allGames");
                        MainActivity.lastSelectedDate = "dayAftertomorrowDate";
                        dayAftertomorrowDate.setTextColor(Color.WHITE);
                        break;
                }
            }
        });

        if (MainActivity.lastSelectedDate == null) {
            // app just loaded
        }
        // The games group resets its two labels and the Today label, then cancels, stops the loop
        // and resets the scroll position in the same way as the date group.
        radioGroup = v.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                allGamesRadioButton.setTextColor(Color.BLACK);
                liveGamesRadioButton.setTextColor(Color.BLACK);
                TodayDateRadioButton.setTextColor(Color.BLACK);

                //hide no games
                no_games_message.setVisibility(View.GONE);

                //clear old request
                MySingleton.getRequestQueue().cancelAll("ALL_GAMES");

                //clear handler loop
                refreshHandler.removeCallbacks(runnable);

                //reset scroll position - before date change
                MainActivity.scrollposition = 0;
                switch(checkedId) {
                    case R.id.allGames:
                        // Set before anything else, so that code reading lastSelectedGames, such
                        // as the Today case of the date group, sees the new type.
                        MainActivity.lastSelectedGames = "allGames";
                        //reset games list
                        gamesTodayList = new ArrayList<>();
                        recyclerView.removeAllViews();
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        //if previous date selected
                        RadioButton defaultRadioButton = (RadioButton) v.findViewById(dateRadioGroup.getCheckedRadioButtonId());
                        defaultRadioButton.setChecked(true);

                        // Picks the calendar that matches the checked date button; in this chain
                        // only the Today branch restarts the refresh loop.
                        if (yesterdayDate2.isChecked()){
                            loadJsonObj(sdf.format(calendarPrevious2.getTime()), "allGames");
                            MainActivity.lastSelectedDate = "yesterdayDate2";
                        }
                        if (yesterdayDateRadioButton.isChecked()){
                            loadJsonObj(sdf.format(calendarPrevious.getTime()), "allGames");
                            MainActivity.lastSelectedDate = "yesterdayDate";
                        }
                        else if (TodayDateRadioButton.isChecked()){
                            loadJsonObj(sdf.format(calendarCurrent.getTime()), "allGames");
                            MainActivity.lastSelectedDate = "TodayDate";

                            refreshDate = sdf.format(calendarCurrent.getTime());
                            refreshGamesType = "allGames";
                            refreshHandler.postDelayed(runnable, 60000);
                        }
                        else if (tomorrowDateRadioButton.isChecked()){
                            loadJsonObj(sdf.format(calendarNext.getTime()), "allGames");
                            MainActivity.lastSelectedDate = "tomorrowDate";
                        }else if (dayAftertomorrowDate.isChecked()){
                            loadJsonObj(sdf.format(calendarNext2.getTime()), "allGames");
                            MainActivity.lastSelectedDate = "dayAftertomorrowDate";
                        }
                        MainActivity.lastSelectedDate = "TodayDate";
                        // Highlights the checked date and All Games after the reset above turned
                        // those labels black.
                        defaultRadioButton.setTextColor(Color.WHITE);
                        allGamesRadioButton.setTextColor(Color.WHITE);

                        break;
                    case R.id.liveGames:
                        MainActivity.lastSelectedGames = "liveGames";
                        // Checking Today while lastSelectedGames is already "liveGames" makes the
                        // date listener return without loading, so this branch issues the single
                        // request below.
                        TodayDateRadioButton.setChecked(true);
                        gamesCalender.add(Calendar.DATE, 0);
                        //reset games list
                        gamesTodayList = new ArrayList<>();
                        recyclerView.removeAllViews();
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        // Live games use the same request for today's date; loadJsonObj then keeps
                        // only the entries whose status is "ACTIVE".
                        loadJsonObj(sdf.format(calendarCurrent.getTime()), "liveGames");
                        liveGamesRadioButton.setTextColor(Color.WHITE);
                        TodayDateRadioButton.setTextColor(Color.WHITE);
                        MainActivity.lastSelectedDate = "TodayDate";

                        //news feed refresh on
                        refreshDate = sdf.format(calendarCurrent.getTime());
                        // The loop reloads today's live games every 60000 ms until another
                        // selection or onDestroyView removes it.
                        refreshGamesType = "liveGames";
                        refreshHandler.postDelayed(runnable, 60000);
                        break;
                }
            }
        });

        ///////////////////////////////////////////////////////////////////////////
        //default table
        ///////////////////////////////////////////////////////////////////////////
        refreshDate = sdf.format(gamesCalender.getTime());
        // No listener has run yet, so gamesCalender still holds the creation moment, and the
        // default loop reloads today's all-games list.
        refreshGamesType = "allGames";

        //auto silently refresh games
        refreshHandler = new Handler();
        // Refresh loop: every 60000 ms it saves the scroll position, reloads the last refreshDate
        // and refreshGamesType, and posts itself again. Every listener removes it before posting
        // anew, so only one loop is pending at a time.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Saves the first visible row; the response handler scrolls to
                // MainActivity.scrollposition, so a silent reload keeps the reader's place instead
                // of jumping to the top.
                MainActivity.scrollposition = mLinearLayoutManager.findFirstVisibleItemPosition();
                loadJsonObj(refreshDate, refreshGamesType);
                // Posting again from inside run keeps the loop going; removeCallbacks(runnable)
                // stops it because it is the same object.
                refreshHandler.postDelayed(this, 60000);
            }
        };

        // The loop is posted before the first load and first fires 60000 ms later, repeating that
        // same request.
        refreshHandler.postDelayed(runnable, 60000);
        // This first load needs no selection, and this code checks no radio button in either group
        // when the view is created.
        loadJsonObj(sdf.format(gamesCalender.getTime()), "allGames");

        return v;

    }

    @Override
    public void onDestroyView() {
        // Without this the handler keeps posting the loop, which calls into this fragment's views
        // every minute. onCreateView starts a new loop with the new view.
        refreshHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //WEBSERVICE
    /////////////////////////////////////////////////////////////////////////////////////////////
    private void loadJsonObj(final String requestedDate,final String gamesType){

        // The date and MainActivity.timeZone are appended as they are, so they must already be
        // valid in a query string; sportId is the field fixed when the view was created.
        String url = "http://sc.score24.com/scorecenter/api/stats/games-today/data.json?partner=weldeno&sportId="+ sportId+"&date="+requestedDate+"&tz="+MainActivity.timeZone;
        // Volley delivers both listeners on the main thread, which lets them change views
        // directly.
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Both types read the "liveGames" array; a missing key or field throws
                            // JSONException, which is only printed, leaving the progress bar as it
                            // was and the old adapter in place.
                            JSONArray jsonArray = response.getJSONArray("liveGames");

                            gamesTodayList = new ArrayList<>();
                            Boolean isGameOnly = false;

                            // Starting at 0 means the first game opens a header unless its
                            // leagueId is 0. Grouping follows runs, not the whole list: leagueIds
                            // 7, 7, 9 give header 7, game, game, header 9, game (five entries),
                            // while 7, 9, 7 give three headers.
                            int leagueIdRemeberLast = 0;

                            if (gamesType.equals("allGames")){

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    //organizing games
                                    //First league Id
                                    //process similar league id
                                    if(Integer.parseInt(object.getString("leagueId")) == leagueIdRemeberLast){
                                        //same league
                                        isGameOnly = true;
                                    }
                                    else{
                                        //change league id
                                        leagueIdRemeberLast = Integer.parseInt(object.getString("leagueId"));

                                        // The extra group entry repeats the current game's fields
                                        // and carries isGameOnly false; every game's own entry
                                        // below carries true. The adapter gets both kinds in the
                                        // same list, so positions count header entries too.
                                        isGameOnly = false;
                                        // Logo and flag URLs are fixed paths with homeId, awayId
                                        // or countryId appended and a .png or .gif ending, the
                                        // same for header and game entries.
                                        gamesTodayList.add(new GamesToday(
                                                object.getString("id"),
                                                object.getString("date"), object.getString("homeId"), object.getString("homeName"), object.getString("homeScore")
                                                ,
                                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("homeId")+".png",
                                                object.getString("awayId"), object.getString("awayName"), object.getString("awayScore"),
                                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("awayId")+".png",
                                                object.getString("league"),object.getString("status"),
                                                object.getString("sportId"), "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/"+object.getString("countryId")+".gif", isGameOnly, object.getString("leagueId"), object.getString("parentLeagueId"), object.getString("lastPeriod")));
                                    }

                                    //process all
                                    isGameOnly = true;
                                    // Each game adds exactly one entry with isGameOnly true, so
                                    // the list length is the game count plus the number of league
                                    // runs.
                                    gamesTodayList.add(new GamesToday(
                                            object.getString("id"),
                                            object.getString("date"), object.getString("homeId"), object.getString("homeName"), object.getString("homeScore")
                                            ,
                                            "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("homeId")+".png",
                                            object.getString("awayId"), object.getString("awayName"), object.getString("awayScore"),
                                            "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("awayId")+".png",
                                            object.getString("league"),object.getString("status"),
                                            object.getString("sportId"), "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/"+object.getString("countryId")+".gif", isGameOnly, object.getString("leagueId"), object.getString("parentLeagueId"), object.getString("lastPeriod")));
                                }
                            }

                            else if(gamesType.equals("liveGames")){
                                // Same grouping as the all-games loop, applied to the ACTIVE
                                // entries only.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // The match is exact and case-sensitive. Skipped games leave
                                    // leagueIdRemeberLast alone, so active 7, finished 9, active 7
                                    // give header 7, game, game.
                                    if (object.getString("status").equals("ACTIVE")){

                                        //organizing games
                                        //First league Id
                                        //process similar league id
                                        if(Integer.parseInt(object.getString("leagueId")) == leagueIdRemeberLast){
                                            //same league
                                            isGameOnly = true;
                                        }
                                        else{
                                            //change league id
                                            leagueIdRemeberLast = Integer.parseInt(object.getString("leagueId"));

                                            isGameOnly = false;
                                            gamesTodayList.add(new GamesToday(
                                                    object.getString("id"),
                                                    object.getString("date"), object.getString("homeId"), object.getString("homeName"), object.getString("homeScore")
                                                    ,
                                                    "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("homeId")+".png",
                                                    object.getString("awayId"), object.getString("awayName"), object.getString("awayScore"),
                                                    "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("awayId")+".png",
                                                    object.getString("league"),object.getString("status"),
                                                    object.getString("sportId"), "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/"+object.getString("countryId")+".gif", isGameOnly, object.getString("leagueId"), object.getString("parentLeagueId"), object.getString("lastPeriod")));
                                        }

                                        //process all
                                        isGameOnly = true;
                                        gamesTodayList.add(new GamesToday(
                                                object.getString("id"),
                                                object.getString("date"), object.getString("homeId"), object.getString("homeName"), object.getString("homeScore")
                                                ,
                                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("homeId")+".png",
                                                object.getString("awayId"), object.getString("awayName"), object.getString("awayScore"),
                                                "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/team-logo/25x25/"+object.getString("awayId")+".png",
                                                object.getString("league"),object.getString("status"),
                                                object.getString("sportId"), "http://d32w7lk5b0fi14.cloudfront.net/scorecenter/images/icons/flags/gif/"+object.getString("countryId")+".gif", isGameOnly, object.getString("leagueId"), object.getString("parentLeagueId"), object.getString("lastPeriod")));

                                    }
                                    else{
                                        //Do Nothing
                                    }
                                }
                            }

                            // A new adapter is built on every response, including each silent
                            // refresh, and "homeGamesView" is passed through to it.
                            GamesTodayAdapter recyclerViewAdapter = new GamesTodayAdapter(getActivity(), gamesTodayList, getActivity().getLayoutInflater(), "homeGamesView");
                            //retrieve selected game
                            MainActivity.dataSource = gamesTodayList;
                            // MainActivity.dataSource, set above, is the same list that the
                            // adapter shows, so an adapter position indexes it directly, header
                            // entries included; lastFragment gets this value for live games too.
                            MainActivity.lastFragment = "HomeFragmentAllGames";

                            // Setting a new adapter starts the list from the top, which is why the
                            // scroll position is restored below.
                            recyclerView.setAdapter(recyclerViewAdapter);
                            recyclerViewAdapter.notifyDataSetChanged();

                            // The list is shown before scrolling; scrollposition is 0 after a user
                            // selection and the saved row after a loop reload.
                            progressBar.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);

                            //scroll position
                            mLinearLayoutManager.scrollToPosition(MainActivity.scrollposition);

                            //check size
                            if(gamesTodayList.size()<1){
                                // An empty list, from no games or no ACTIVE ones, gets a message
                                // chosen by type, and the list view stays visible and empty.
                                if (gamesType.equals("liveGames")){
                                    //inform user no games available
                                    no_games_message.setText("There are no live games Please check back later.");
                                    no_games_message.setVisibility(View.VISIBLE);
                                }
                                else{
                                    //inform user no games available
                                    no_games_message.setText("There are no games Please check some other date.");
                                    no_games_message.setVisibility(View.VISIBLE);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the progress bar is hidden; after a failed selection the list stays
                        // hidden, and after a failed silent refresh the old list stays on screen
                        // along with the message.
                        progressBar.setVisibility(View.INVISIBLE);
                        no_games_message.setText(R.string.load_failed);
                        no_games_message.setVisibility(View.VISIBLE);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Each request sends these two headers with the GET.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("api_key", "YOUR_API_KEY");

                return headers;
            }
        };

        //add tag to be able cancel request with Cancel All
        jsonObjRequest.setTag("ALL_GAMES");
        // The tag set above lets cancelAll("ALL_GAMES") in both listeners and in onStop find this
        // request while it is pending.
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjRequest);

    }

    @Override
    public void onStop() {
        //if refresh is called dont cancel features
        if (MainActivity.refreshUpdates){
            // When MainActivity.refreshUpdates is set, pending requests and the saved scroll
            // position survive the stop; otherwise both are cleared. The refresh loop is not
            // touched here, and onDestroyView removes it.
            super.onStop();
        }
        else{
            MySingleton.getRequestQueue().cancelAll("ALL_GAMES");
            //reset scroll position
            MainActivity.scrollposition = 0;
            MainActivity.refreshUpdates = false;
            super.onStop();
        }

    }

    public String getMonthShortName(int value) {

        // Only 0 to 11, the Calendar.MONTH range, are formatted; any other value, or an exception
        // while formatting, returns an empty string, and the label then begins with a space.
        if (value >= 0 && value < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                // On the 31st, another month would roll over into the next one.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, value);
                // "MMM" gives the abbreviated month in the device's default locale, such as "Jan"
                // in English; setCalendar makes the formatter use this calendar's time zone, so
                // the month it reads back is the one just set.
                SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                month_date.setCalendar(cal);
                return month_date.format(cal.getTime());
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }

        return "";

    }
    /**
     * Maps Calendar.DAY_OF_WEEK, Sunday through Saturday, to an English three-letter name; any
     * other value gives an empty string.
     */
    private String getDayShortName(int value) {
        String day = "";

        switch(value){
            case Calendar.SUNDAY: day = "Sun"; break;
            case Calendar.MONDAY: day = "Mon"; break;
            case Calendar.TUESDAY: day = "Tue"; break;
            case Calendar.WEDNESDAY: day = "Wed"; break;
            case Calendar.THURSDAY: day = "Thu"; break;
            case Calendar.FRIDAY: day = "Fri"; break;
            case Calendar.SATURDAY: day = "Sat"; break;
        }
        return day;
    }

}
