// Stand-in for the stats API the app reads (games, leagues, fixtures, tables, players, game detail):
// a small local HTTP server that computes every answer from stub-data.json and the request.
package com.weldeno.weldeno.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {
    static final int FOOTBALL = 6046, HOCKEY = 35232, HANDBALL = 35709;
    static final int SUB = 1, YELLOW = 3, SECOND_YELLOW = 4, RED = 5, GOAL = 6, PUCK = 10, PENALTY = 30;
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    // The data file's shapes. Game: league l, round r (1-based), day d from today, UTC time t,
    // home h, away a, status st, score s (else counted from the goal events), minute min of a
    // live game, lastPeriod lp, coverage cov, events ev ([code, minute or clock minutes,
    // extra or seconds, player, x, y]: x, y are assists; x is the player off for a substitution
    // and the minutes for a penalty), free comments cm ([base, extra, type, text]), summary sum.
    static class Data { Map<String, String> sports, countries; List<League> leagues; List<Team> teams; List<Player> players; List<Game> games; }
    static class League { int id, sport, country; boolean top; String name, type, coverage, stage; List<String> rounds; int[][] lines; }
    static class Team { int id, country; String name, shortName, arena; }
    static class Player { int id, team, pos, no; String first, last, cc; }
    static class Game { int id, l, r, d, h, a, lp, att; Integer min; String t, st, cov, ref; int[] s; int[][] ev; List<JsonArray> cm; Map<String, int[]> sum; }

    private final HttpServer server;
    private final Data data;
    private final Map<Integer, League> leagues = new HashMap<>();
    private final Map<Integer, Team> teams = new HashMap<>();
    private final Map<Integer, Player> players = new HashMap<>();
    private final Map<Integer, Game> games = new HashMap<>();

    private StubServer(HttpServer server, Data data) {
        this.server = server;
        this.data = data;
        data.leagues.forEach(x -> leagues.put(x.id, x));
        data.teams.forEach(x -> teams.put(x.id, x));
        data.players.forEach(x -> players.put(x.id, x));
        data.games.forEach(x -> games.put(x.id, x));
    }

    public static StubServer start() {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            StubServer stub = new StubServer(http, new Gson().fromJson(in, Data.class));
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        // A proxied request carries the absolute URL; a direct one only the path.
        String uri = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
        int q = uri.indexOf('?');
        String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/");
        Map<String, String> query = new HashMap<>();
        if (q >= 0) for (String kv : uri.substring(q + 1).split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) query.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        Object body = null;
        int code = 404;
        try {
            body = answer(path, query);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
        }
        byte[] bytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body != null ? 200 : code, body == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private Object answer(String path, Map<String, String> q) {
        String p = path.startsWith("/scorecenter/api/stats/") ? path.substring(23) : "";
        ZoneId tz = zone(q.get("tz"));
        Matcher m;
        switch (p) {
            case "games-today/data.json": return gamesOn(q.get("sportId"), q.get("date"), tz);
            case "game/requested-games.json": return ordered(ids(q.get("gameIds")).stream().map(games::get).filter(Objects::nonNull)).stream().map(g -> listGame(g, tz)).collect(Collectors.toList());
            case "game/requested-teams.json": return ids(q.get("teamIds")).stream().map(teams::get).filter(Objects::nonNull).map(StubServer::team).collect(Collectors.toList());
            case "league/coverage.json": return m("coverageList", ids(q.get("ids")).stream().map(leagues::get).filter(Objects::nonNull)
                    .map(l -> m("eventId", l.id, "leagueName", l.name, "countryId", l.country, "coverage", l.type)).collect(Collectors.toList()));
            case "game/leagues.json": return leagueLists(q.get("sportId"));
            case "game/data-football.json": return detail(q.get("gameId"), FOOTBALL, tz);
            case "game/data-icehockey.json": return detail(q.get("gameId"), HOCKEY, tz);
            case "game/data-generic.json": return detail(q.get("gameId"), HANDBALL, tz);
            case "overview/team/players/weldeno/eng.json": return m("players", squad(num(q.get("teamId"))));
            case "overview/player/weldeno/eng.json": return playerStats(num(q.get("playerId")));
        }
        if ((m = Pattern.compile("fixtures/[^/]+/(\\d+)/[^/]+/\\.json").matcher(p)).matches()) return fixtures(num(m.group(1)), "1".equals(q.get("offset")), tz);
        if ((m = Pattern.compile("fixtures/[^/]+/\\d+/[^/]+/([01])/(\\d+)/\\.json").matcher(p)).matches())
            return teamGames(num(q.get("participant")), m.group(1).equals("1"), num(m.group(2)));
        if ((m = Pattern.compile("tables/[^/]+/(\\d+)/[^/]+/\\d+\\.json").matcher(p)).matches()) return tables(leagues.get(num(m.group(1))));
        if ((m = Pattern.compile("overview/players/[^/]+/\\d+/(\\d+)/[^/]+/(\\d+)/(\\d+)/\\.json").matcher(p)).matches())
            return topScorers(num(m.group(1)), num(m.group(2)), num(m.group(3)));
        return null;
    }

    // ---- time, seasons, status ----

    static ZoneId zone(String tz) {
        try { return tz == null || tz.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(tz); } catch (RuntimeException e) { return ZoneId.systemDefault(); }
    }

    /** The day is counted from today in the asked zone; the time of day is UTC. */
    static String date(Game g, ZoneId tz) {
        return LocalDate.now(tz).plusDays(g.d).atTime(LocalTime.parse(g.t)).atOffset(ZoneOffset.UTC).atZoneSameInstant(tz).format(FMT);
    }

    /** The current season holds the last 365 days; each year before it is one season back. */
    static int seasonsAgo(Game g) { return Math.max(0, -g.d) / 365; }

    static String season(int ago) {
        LocalDate today = LocalDate.now();
        int start = (today.getMonthValue() >= 7 ? today.getYear() : today.getYear() - 1) - ago;
        return start + "/" + String.format("%02d", (start + 1) % 100);
    }

    static boolean started(Game g) { return !g.st.equals("NOT_STARTED"); }

    static boolean finished(Game g) { return g.st.equals("CLOSED") || g.st.startsWith("FINISHED"); }

    static Comparator<Game> byTime() { return Comparator.<Game>comparingInt(g -> g.d).thenComparing(g -> g.t).thenComparingInt(g -> g.id); }

    /** Games ordered so that each league's games stand together, leagues in data order. */
    List<Game> ordered(java.util.stream.Stream<Game> s) {
        return s.sorted(Comparator.<Game>comparingInt(g -> data.leagues.indexOf(leagues.get(g.l))).thenComparing(byTime())).collect(Collectors.toList());
    }

    int sport(Game g) { return leagues.get(g.l).sport; }

    boolean home(Game g, int playerId) { return players.get(playerId).team == g.h; }

    static boolean isGoal(int[] e) { return e[0] == GOAL || e[0] == PUCK; }

    int[] score(Game g) {
        if (!started(g) || g.st.equals("CANCELLED")) return null;
        if (g.s != null) return g.s;
        int[] s = new int[2];
        for (int[] e : events(g)) if (isGoal(e)) s[home(g, e[3]) ? 0 : 1]++;
        return s;
    }

    static List<int[]> events(Game g) {
        List<int[]> l = g.ev == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(g.ev));
        l.sort(Comparator.<int[]>comparingInt(e -> e[1]).thenComparingInt(e -> e[2]));
        return l;
    }

    // ---- JSON pieces ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> pair(Integer h, Integer a) { return m("homeScore", h, "awayScore", a); }

    static Map<String, Object> team(Team t) { return m("id", t.id, "name", t.name, "shortName", t.shortName); }

    static Map<String, Object> player(Player p, int position) {
        return m("id", p.id, "firstName", p.first, "lastName", p.last, "position", position, "number", p.no, "countryCode", p.cc);
    }

    String name(int playerId) { Player p = players.get(playerId); return p.first + " " + p.last; }

    /** A game as the day lists read it (all keys read with getString). */
    Map<String, Object> listGame(Game g, ZoneId tz) {
        League l = leagues.get(g.l);
        int[] s = score(g);
        return m("id", g.id, "date", date(g, tz), "homeId", g.h, "awayId", g.a, "homeName", teams.get(g.h).name, "awayName", teams.get(g.a).name,
                "homeScore", s == null ? null : s[0], "awayScore", s == null ? null : s[1], "league", l.name, "status", g.st,
                "sportId", String.valueOf(l.sport), "countryId", l.country, "leagueId", String.valueOf(l.id), "parentLeagueId", "0", "lastPeriod", g.lp);
    }

    /** A game as fixtures and team lists read it (Event). */
    Map<String, Object> event(Game g, ZoneId tz) {
        Map<String, Object> e = listGame(g, tz);
        e.keySet().retainAll(List.of("id", "date", "homeId", "awayId", "homeName", "awayName", "homeScore", "awayScore", "league", "status", "leagueId", "lastPeriod"));
        return e;
    }

    /** A game as the game screen and the form guide read it (Game). */
    Map<String, Object> detailGame(Game g, ZoneId tz) {
        League l = leagues.get(g.l);
        int[] s = score(g);
        return m("id", g.id, "homeId", g.h, "awayId", g.a, "homeName", teams.get(g.h).name, "awayName", teams.get(g.a).name,
                "homeShortName", teams.get(g.h).shortName, "awayShortName", teams.get(g.a).shortName, "date", date(g, tz), "league", l.name,
                "roundName", g.r > 0 && g.r <= l.rounds.size() ? l.rounds.get(g.r - 1) : null, "status", g.st, "lastPeriod", g.lp,
                "homeScore", s == null ? null : s[0], "awayScore", s == null ? null : s[1]);
    }

    // ---- lists ----

    Object gamesOn(String sportId, String day, ZoneId tz) {
        String wanted = day == null ? LocalDate.now(tz).toString() : day;
        return m("liveGames", ordered(data.games.stream().filter(g -> String.valueOf(sport(g)).equals(sportId) && date(g, tz).startsWith(wanted)))
                .stream().map(g -> listGame(g, tz)).collect(Collectors.toList()));
    }

    Object leagueLists(String sportId) {
        List<League> ofSport = data.leagues.stream().filter(l -> String.valueOf(l.sport).equals(sportId)).collect(Collectors.toList());
        List<League> country = ofSport.stream().filter(l -> l.country != 0).sorted(Comparator.comparingInt(l -> l.country)).collect(Collectors.toList());
        return m("topLeagues", ofSport.stream().filter(l -> l.top).map(this::leagueRow).collect(Collectors.toList()),
                "intlLeagues", ofSport.stream().filter(l -> l.country == 0).map(this::leagueRow).collect(Collectors.toList()),
                "countryLeagues", country.stream().map(this::leagueRow).collect(Collectors.toList()));
    }

    Map<String, Object> leagueRow(League l) {
        return m("leagueId", String.valueOf(l.id), "leagueName", l.name, "parentLeagueId", "0", "parentLeagueName", "",
                "sportId", String.valueOf(l.sport), "sportName", data.sports.get(String.valueOf(l.sport)), "countryId", l.country,
                "countryName", data.countries.get(String.valueOf(l.country)), "coverageLevel", l.coverage, "leagueStage", l.stage, "leagueType", l.type);
    }

    /** This season's games of a league, before now (started) or after now (not started), by round. */
    Object fixtures(int leagueId, boolean upcoming, ZoneId tz) {
        League l = leagues.get(leagueId);
        if (l == null) return m("leagues", List.of());
        List<Game> gs = data.games.stream().filter(g -> g.l == leagueId && seasonsAgo(g) == 0 && started(g) != upcoming)
                .sorted(upcoming ? byTime() : byTime().reversed()).collect(Collectors.toList());
        List<Object> rounds = new ArrayList<>();
        for (int i = 0; i < l.rounds.size(); i++) {
            int r = i + 1;
            List<Object> evs = gs.stream().filter(g -> g.r == r).map(g -> event(g, tz)).collect(Collectors.toList());
            rounds.add(m("id", String.valueOf(l.id * 100 + r), "name", l.rounds.get(i), "shortName", l.rounds.get(i),
                    "events", evs.isEmpty() ? null : evs));
        }
        if (!upcoming) Collections.reverse(rounds);
        return m("leagues", List.of(m("id", String.valueOf(l.id), "name", l.name, "shortName", l.name, "rounds", rounds)));
    }

    /** A team's upcoming games, or its results (started games), league by league. */
    Object teamGames(int teamId, boolean upcoming, int limit) {
        if (!teams.containsKey(teamId)) return m("participants", List.of());
        ZoneId tz = ZoneId.systemDefault();
        List<Game> gs = data.games.stream().filter(g -> (g.h == teamId || g.a == teamId) && started(g) != upcoming)
                .sorted(upcoming ? byTime() : byTime().reversed()).limit(limit).collect(Collectors.toList());
        List<Object> evs = gs.stream().sorted(Comparator.comparingInt(g -> data.leagues.indexOf(leagues.get(g.l))))
                .map(g -> event(g, tz)).collect(Collectors.toList());
        return m("participants", List.of(m("events", evs)));
    }

    List<Object> squad(int teamId) {
        return data.players.stream().filter(p -> p.team == teamId).map(p -> player(p, p.pos)).collect(Collectors.toList());
    }

    // ---- tables and players ----

    /** Total, home and away tables of this season's finished games: 3 points a win, 1 a draw. */
    Object tables(League l) {
        if (l == null) return m("tables", List.of());
        Map<Integer, int[][]> rows = new LinkedHashMap<>(); // team -> total/home/away x {gp, w, d, l, gf, ga}
        for (Game g : data.games) {
            if (g.l != l.id || seasonsAgo(g) != 0 || !finished(g)) continue;
            int[] s = score(g);
            for (int side = 0; side < 2; side++) {
                int[][] r = rows.computeIfAbsent(side == 0 ? g.h : g.a, k -> new int[3][6]);
                int gf = s[side], ga = s[1 - side];
                for (int[] split : new int[][]{r[0], r[1 + side]}) {
                    split[0]++;
                    split[gf > ga ? 1 : gf == ga ? 2 : 3]++;
                    split[4] += gf;
                    split[5] += ga;
                }
            }
        }
        if (rows.isEmpty()) return m("tables", List.of());
        List<Integer> order = new ArrayList<>(rows.keySet());
        order.sort(Comparator.<Integer>comparingInt(t -> -pts(rows.get(t)[0])).thenComparingInt(t -> rows.get(t)[0][5] - rows.get(t)[0][4])
                .thenComparingInt(t -> -rows.get(t)[0][4]).thenComparing(t -> teams.get(t).name));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            int[][] r = rows.get(order.get(i));
            out.add(m("pos", i + 1, "team", team(teams.get(order.get(i))), "total", split(r[0]), "home", split(r[1]), "away", split(r[2])));
        }
        List<Object> lines = Arrays.stream(l.lines).map(x -> m("start", x[0], "end", x[1])).collect(Collectors.toList());
        return m("tables", List.of(m("name", l.name, "tableLines", lines, "tableRows", out)));
    }

    static int pts(int[] s) { return 3 * s[1] + s[2]; }

    static Map<String, Object> split(int[] s) { return m("gp", s[0], "w", s[1], "l", s[3], "d", s[2], "pts", pts(s)); }

    /** Per player {goals, assists, yellow, red, penalty minutes} from the events of the games. */
    static Map<Integer, int[]> tally(List<Game> gs) {
        Map<Integer, int[]> t = new HashMap<>();
        for (Game g : gs) for (int[] e : events(g)) {
            if (isGoal(e)) {
                t.computeIfAbsent(e[3], k -> new int[5])[0]++;
                for (int i = 4; i < e.length; i++) if (e[i] != 0) t.computeIfAbsent(e[i], k -> new int[5])[1]++;
            } else if (e[0] == YELLOW) t.computeIfAbsent(e[3], k -> new int[5])[2]++;
            else if (e[0] == SECOND_YELLOW || e[0] == RED) t.computeIfAbsent(e[3], k -> new int[5])[3]++;
            else if (e[0] == PENALTY) t.computeIfAbsent(e[3], k -> new int[5])[4] += e[4];
        }
        return t;
    }

    Object topScorers(int leagueId, int limit, int offset) {
        League l = leagues.get(leagueId);
        if (l == null) return m("stats", List.of());
        List<Game> gs = data.games.stream().filter(g -> g.l == leagueId && seasonsAgo(g) == 0 && started(g)).collect(Collectors.toList());
        Map<Integer, int[]> t = tally(gs);
        Comparator<Integer> rank = l.sport == HOCKEY
                ? Comparator.<Integer>comparingInt(p -> -(t.get(p)[0] + t.get(p)[1])).thenComparingInt(p -> -t.get(p)[0])
                : Comparator.<Integer>comparingInt(p -> -t.get(p)[0]).thenComparingInt(p -> -t.get(p)[1]);
        return m("stats", t.keySet().stream().sorted(rank.thenComparing(p -> players.get(p).last)).skip(offset).limit(limit).map(id -> {
            Player p = players.get(id);
            int[] v = t.get(id);
            long gp = gs.stream().filter(g -> g.h == p.team || g.a == p.team).count();
            return m("playerId", id, "playerFName", p.first, "playerLName", p.last, "teamId", p.team, "teamShortName", teams.get(p.team).shortName,
                    "gp", gp, "gf", v[0], "yc", v[2], "rc", v[3], "ass", v[1], "tp", v[0] + v[1]);
        }).collect(Collectors.toList()));
    }

    /** Per league the player's team played in, one row per season (newest first). */
    Object playerStats(int playerId) {
        Player p = players.get(playerId);
        List<Object> out = new ArrayList<>();
        if (p == null) return out;
        for (League l : data.leagues) {
            List<Game> played = data.games.stream().filter(g -> g.l == l.id && started(g) && (g.h == p.team || g.a == p.team)).collect(Collectors.toList());
            List<Object> rows = new ArrayList<>();
            played.stream().map(StubServer::seasonsAgo).distinct().sorted().forEach(ago -> {
                List<Game> gs = played.stream().filter(g -> seasonsAgo(g) == ago).collect(Collectors.toList());
                int[] v = tally(gs).getOrDefault(playerId, new int[5]);
                rows.add(m("season", season(ago), "gp", gs.size(), "gf", v[0], "yc", v[2], "rc", v[3], "ass", v[1], "pim", v[4], "tp", v[0] + v[1]));
            });
            if (!rows.isEmpty()) out.add(m("leagueName", l.name, "teamName", teams.get(p.team).name, "stats", rows));
        }
        return out;
    }

    // ---- the game screen ----

    Object detail(String gameId, int fileSport, ZoneId tz) {
        Game g = games.get(num(gameId));
        if (g == null || sport(g) != fileSport) return null;
        int sport = sport(g);
        int[] s = score(g);
        boolean live = g.st.equals("ACTIVE");
        String minute = live && g.min != null ? String.valueOf(g.min) : "";
        String status = !started(g) ? "Not started" : live ? (sport == HANDBALL ? (g.min != null && g.min > 30 ? "2nd half" : "1st half") : "-")
                : g.lp == 500 ? "After penalties" : g.lp == 400 ? "After overtime" : "Finished";
        Team home = teams.get(g.h);
        List<Game> earlier = data.games.stream().filter(x -> finished(x) && byTime().compare(x, g) < 0).sorted(byTime().reversed()).collect(Collectors.toList());
        List<Game> meetings = earlier.stream().filter(x -> (x.h == g.h && x.a == g.a) || (x.h == g.a && x.a == g.h)).collect(Collectors.toList());
        return m("game", detailGame(g, tz), "standingMinute", minute, "standingStatus", status,
                "coverageLevel", g.cov != null ? g.cov : leagues.get(g.l).coverage,
                "standingScore", pair(s == null ? null : s[0], s == null ? null : s[1]), "standingPrdScores", periodScores(g, sport),
                "arena", home.arena, "refereeName", g.ref, "attendance", g.att, "comments", comments(g, sport),
                "homePlayers", lineUp(g, g.h, sport), "awayPlayers", lineUp(g, g.a, sport), "history", history(g, sport),
                "head2head", meetings.stream().map(x -> m("date", date(x, tz), "homeTeamId", x.h, "awayTeamId", x.a,
                        "score", pair(score(x)[0], score(x)[1]))).collect(Collectors.toList()),
                "head2HeadStats", headToHead(g, meetings),
                "formGuide", m("homeMatches", form(earlier, g.h, tz), "awayMatches", form(earlier, g.a, tz)),
                "summary", summary(g, sport));
    }

    List<Object> form(List<Game> earlier, int teamId, ZoneId tz) {
        return earlier.stream().filter(x -> x.h == teamId || x.a == teamId).limit(5).map(x -> detailGame(x, tz)).collect(Collectors.toList());
    }

    /** Each pair holds {this game's home team, its away team}. */
    Object headToHead(Game g, List<Game> meetings) {
        int[][] c = new int[6][2]; // total, home, away wins; total, home, away losses
        int draws = 0;
        for (Game x : meetings) {
            int[] s = score(x);
            if (s[0] == s[1]) { draws++; continue; }
            int winner = s[0] > s[1] ? x.h : x.a;
            for (int side = 0; side < 2; side++) {
                int team = side == 0 ? g.h : g.a;
                int base = team == winner ? 0 : 3;
                c[base][side]++;
                c[base + (x.h == team ? 1 : 2)][side]++;
            }
        }
        String[] keys = {"totalWins", "homeWins", "awayWins", "totalLosses", "homeLosses", "awayLosses"};
        Map<String, Object> out = m("totalPlayed", meetings.size(), "totalDraws", draws);
        for (int i = 0; i < 6; i++) out.put(keys[i], pair(c[i][0], c[i][1]));
        return out;
    }

    static int periodLength(int sport) { return sport == HOCKEY ? 20 : sport == FOOTBALL ? 45 : 30; }

    /** Football and handball minutes count from 1, hockey clock minutes from 0. */
    static int period(int sport, int minute) { return sport == HOCKEY ? minute / 20 : Math.max(0, minute - 1) / periodLength(sport); }

    List<Object> periodScores(Game g, int sport) {
        if (g.ev == null || !started(g)) return null;
        int regular = sport == HOCKEY ? 3 : 2;
        int n = g.st.equals("ACTIVE") && g.min != null ? Math.min(regular, (g.min - 1) / periodLength(sport) + 1) : regular + (g.lp >= 400 ? 1 : 0);
        int[][] ps = new int[n][2];
        for (int[] e : events(g)) if (isGoal(e)) ps[Math.min(n - 1, period(sport, e[1]))][home(g, e[3]) ? 0 : 1]++;
        return Arrays.stream(ps).map(x -> pair(x[0], x[1])).collect(Collectors.toList());
    }

    List<Object> lineUp(Game g, int teamId, int sport) {
        if (!started(g)) return List.of();
        Set<Integer> cameOn = events(g).stream().filter(e -> e[0] == SUB).map(e -> e[3]).collect(Collectors.toSet());
        return data.players.stream().filter(p -> p.team == teamId)
                .map(p -> player(p, sport == FOOTBALL && cameOn.contains(p.id) ? 5 : p.pos))
                .sorted(Comparator.comparingInt(x -> (int) x.get("position"))).collect(Collectors.toList());
    }

    List<Object> history(Game g, int sport) {
        List<Object> out = new ArrayList<>();
        int[] s = new int[2];
        for (int[] e : events(g)) {
            Map<String, Object> h = m("type", e[0], "resultType", e[0], "playerId", e[3]);
            h.put(sport == HOCKEY ? "timePoint" : "minute", sport == HOCKEY ? m("minutes", e[1], "seconds", e[2]) : m("base", e[1], "extra", e[2]));
            if (isGoal(e)) {
                s[home(g, e[3]) ? 0 : 1]++;
                h.put(sport == HOCKEY ? "score" : "result", pair(s[0], s[1]));
                h.put("assistentId_0", e.length > 4 ? e[4] : 0);
                h.put("assistentId_1", e.length > 5 ? e[5] : 0);
            }
            if (e[0] == PENALTY) h.put("pim", e[4]);
            out.add(h);
            if (e[0] == SUB) {
                Map<String, Object> off = new LinkedHashMap<>(h);
                off.put("type", -1);
                off.put("resultType", -1);
                off.put("playerId", e[4]);
                out.add(off);
            }
        }
        return out;
    }

    /** Commentary, newest first: a line for each event plus the game's own lines. */
    List<Object> comments(Game g, int sport) {
        List<Map<String, Object>> out = new ArrayList<>();
        int[] s = new int[2];
        for (int[] e : events(g)) {
            Team t = teams.get(players.get(e[3]).team);
            String who = name(e[3]) + " (" + t.name + ")";
            String text;
            if (isGoal(e)) {
                s[home(g, e[3]) ? 0 : 1]++;
                text = "<b>Goal!</b> " + who + " makes it " + s[0] + "-" + s[1] + (e.length > 4 && e[4] != 0 ? ", assisted by " + name(e[4]) : "") + ".";
            } else if (e[0] == SUB) text = "Substitution for " + t.name + ": " + name(e[3]) + " replaces " + name(e[4]) + ".";
            else if (e[0] == YELLOW) text = "Yellow card for " + who + ".";
            else if (e[0] == SECOND_YELLOW) text = "Second yellow card for " + who + ", who is sent off.";
            else if (e[0] == RED) text = "Red card for " + who + ".";
            else if (e[0] == PENALTY) text = e[4] + " minutes penalty for " + who + ".";
            else text = who;
            out.add(m("base", e[1], "extra", e[2], "text", text, "eventType", e[0]));
        }
        if (g.cm != null) for (JsonArray c : g.cm)
            out.add(m("base", c.get(0).getAsInt(), "extra", c.get(1).getAsInt(), "text", c.get(3).getAsString(), "eventType", c.get(2).getAsInt()));
        out.sort(Comparator.<Map<String, Object>>comparingInt(c -> -(int) c.get("base")).thenComparingInt(c -> -(int) c.get("extra")));
        return new ArrayList<>(out);
    }

    /** The game's own figures; for hockey, saves and penalty minutes follow from shots and events. */
    Object summary(Game g, int sport) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (g.sum != null) g.sum.forEach((k, v) -> out.put(k, pair(v[0], v[1])));
        if (sport == HOCKEY) {
            int[] goals = started(g) ? score(g) : new int[2];
            int[] shots = g.sum != null ? g.sum.get("shots") : null;
            if (shots != null) out.put("saves", pair(shots[1] - goals[1], shots[0] - goals[0]));
            int[][] pim = new int[5][2]; // total minutes, count of 2, 5, 10, 20
            for (int[] e : events(g)) if (e[0] == PENALTY) {
                int side = home(g, e[3]) ? 0 : 1;
                pim[0][side] += e[4];
                int k = Arrays.asList(2, 5, 10, 20).indexOf(e[4]);
                if (k >= 0) pim[k + 1][side]++;
            }
            String[] keys = {"totalPIMs", "pim2", "pim5", "pim10", "pim20"};
            for (int i = 0; i < 5; i++) out.put(keys[i], pair(pim[i][0], pim[i][1]));
        }
        out.put("spectators", g.att);
        return out;
    }

    // ---- request values ----

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return -1; }
    }

    static List<Integer> ids(String csv) {
        if (csv == null) return List.of();
        return Arrays.stream(csv.split(",")).map(StubServer::num).filter(i -> i >= 0).collect(Collectors.toList());
    }
}
