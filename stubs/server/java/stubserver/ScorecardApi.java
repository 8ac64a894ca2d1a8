/*
 * Stand-in server: the investment employee scorecard's actions of mobappscorecard.fin (see StubServer).
 * Data: data.json "scorecard": months (oldest first), params (id, name, group business|recruitment,
 * weight, link), overall (name of the overall entry), employees (reportsTo, fromMonth), scores (per
 * employee and param: target and achievement per month, null = no score) and subParams (per employee,
 * param and name: value per month). A linked param's achievement is the sum of its sub-parameters.
 * Percentages are achievement / target; YTD sums the financial year (April on) up to the month; the
 * overall entry (last, no paramId) holds the recruitment and business weightages and their total.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScorecardApi {

    static final String EP = "mobappscorecard";
    /** The months' text in data.json, as the app's Utils.getConvertedDate reads it. */
    static final String MONTH_FORMAT = "MM-yyyy";

    static void register(StubServer s) {
        s.on(EP, "getInvMonths", r -> {
            JsonArray months = sc(s).getAsJsonArray("months");
            JsonObject data = new JsonObject();
            data.add("monthyear", months);
            data.addProperty("defaultMonth", months.get(months.size() - 1).getAsString());
            return ok(data);
        });

        s.on(EP, "getInvImmediateEmployees", r -> {
            JsonObject me = employee(s, r.get("mecode"));
            int m = monthIndex(s, r.get("month"));
            if (me == null || m < 0) return fail("No scorecard for employee " + r.get("mecode") + " in " + r.get("month"));
            JsonArray list = new JsonArray();
            for (JsonObject e : team(s, me, m)) {
                JsonObject o = new JsonObject();
                o.addProperty("childMeCode", StubServer.str(e, "meCode"));
                o.addProperty("meName", StubServer.str(e, "meName"));
                o.addProperty("desigDesc", StubServer.str(e, "desigDesc"));
                o.addProperty("locName", StubServer.str(e, "locName"));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("employees", list);
            return ok(data);
        });

        s.on(EP, "getInvEmpScorecardDetailScore", r -> {
            JsonObject me = employee(s, r.get("mecode"));
            int m = monthIndex(s, r.get("month"));
            if (me == null || m < 0) return fail("No scorecard for employee " + r.get("mecode") + " in " + r.get("month"));
            boolean ytd = "YTD".equals(r.get("isMTDorYTD"));
            JsonArray cards = new JsonArray();
            for (JsonObject e : team(s, me, m)) {
                JsonObject card = new JsonObject();
                for (String k : new String[]{"meName", "locName", "meCode", "desigCode", "desigDesc"}) {
                    card.addProperty(k, StubServer.str(e, k));
                }
                card.addProperty("month", r.get("month"));
                card.addProperty("totNonDPartners", StubServer.str(e, "nonDPartners"));
                JsonArray cells = new JsonArray();
                double recruitment = 0, business = 0;
                for (JsonElement pe : sc(s).getAsJsonArray("params")) {
                    JsonObject p = pe.getAsJsonObject();
                    String pid = StubServer.str(p, "paramId");
                    Double t = target(s, e, pid, m, ytd), a = achievement(s, e, pid, m, ytd);
                    Double pct = percent(t, a);
                    double weighted = pct == null ? 0 : StubServer.num(p, "weight") * pct / 100;
                    if ("recruitment".equals(StubServer.str(p, "group"))) recruitment += weighted;
                    else business += weighted;
                    cells.add(cell(pid, StubServer.str(p, "paramName"), plain(t), plain(a),
                            pct == null ? "NA" : oneDecimal(pct), StubServer.str(p, "link")));
                }
                cells.add(cell("", StubServer.str(sc(s), "overall"), oneDecimal(recruitment), oneDecimal(business),
                        oneDecimal(recruitment + business), "N"));
                card.add("lstParamDetailScoreBean", cells);
                cards.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("detailScore", cards);
            return ok(data);
        });

        s.on(EP, "getInvEmpScorecardSubDetailScore", r -> {
            JsonObject e = employee(s, r.get("mecode"));
            int m = monthIndex(s, r.get("month"));
            if (e == null || m < 0 || param(s, r.get("paramID")) == null) {
                return fail("No details for parameter " + r.get("paramID"));
            }
            boolean ytd = "YTD".equals(r.get("isMTDorYTD"));
            JsonArray list = new JsonArray();
            for (JsonObject sub : subs(s, e, r.get("paramID"))) {
                Double v = sum(sub.getAsJsonArray("values"), from(s, m, ytd), m);
                if (v == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", StubServer.str(sub, "name"));
                o.addProperty("value", plain(v));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("subParam", list);
            return ok(data);
        });

        s.on(EP, "getInvMonthlyScoreDetail", r -> {
            JsonObject e = employee(s, r.get("mecode"));
            int m = monthIndex(s, r.get("month"));
            if (e == null || m < 0) return fail("No scorecard for employee " + r.get("mecode") + " in " + r.get("month"));
            int first;
            switch (r.get("period", "")) {
                case "current_fy": first = fyStart(s, m); break;
                case "six_month": first = Math.max(0, m - 5); break;
                case "twelve_month": first = Math.max(0, m - 11); break;
                default: return fail("Unknown period " + r.get("period"));
            }
            boolean ytd = "YTD".equals(r.get("isMTDorYTD"));
            JsonArray months = sc(s).getAsJsonArray("months");
            List<String[]> params = new ArrayList<>();
            for (JsonElement pe : sc(s).getAsJsonArray("params")) {
                params.add(new String[]{StubServer.str(pe.getAsJsonObject(), "paramId"), StubServer.str(pe.getAsJsonObject(), "paramName")});
            }
            params.add(new String[]{"", StubServer.str(sc(s), "overall")});
            JsonArray rows = new JsonArray();
            for (String[] p : params) {
                for (int i = first; i <= m; i++) {
                    double total = 0;
                    int n = 0;
                    for (JsonElement oe : sc(s).getAsJsonArray("employees")) {
                        Double pct = score(s, oe.getAsJsonObject(), p[0], i, ytd);
                        if (pct != null) {
                            total += pct;
                            n++;
                        }
                    }
                    if (n == 0) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("paramId", p[0]);
                    row.addProperty("paramName", p[1]);
                    row.addProperty("monthYear", months.get(i).getAsString());
                    Double self = score(s, e, p[0], i, ytd);
                    if (self != null) row.addProperty("self", oneDecimal(self));
                    row.addProperty("global", oneDecimal(total / n));
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("monthlyScoreDetail", rows);
            return ok(data);
        });
    }

    // ---- replies ----

    static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        o.addProperty("message", "");
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("message", message);
        return o;
    }

    static JsonObject cell(String id, String name, String target, String achievement, String pct, String link) {
        JsonObject o = new JsonObject();
        o.addProperty("paramId", id);
        o.addProperty("paramName", name);
        o.addProperty("target", target);
        o.addProperty("achievement", achievement);
        o.addProperty("achPercentage", pct);
        o.addProperty("achievementDisplayLink", link);
        return o;
    }

    static String plain(Double v) {
        if (v == null) return "";
        return v == Math.rint(v) ? String.valueOf(v.longValue()) : String.format(Locale.ROOT, "%.2f", v);
    }

    static String oneDecimal(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    // ---- data ----

    static JsonObject sc(StubServer s) {
        return s.data.getAsJsonObject("scorecard");
    }

    static JsonObject employee(StubServer s, String code) {
        for (JsonElement e : sc(s).getAsJsonArray("employees")) {
            if (StubServer.str(e.getAsJsonObject(), "meCode").equalsIgnoreCase(code == null ? "" : code)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject param(StubServer s, String id) {
        for (JsonElement e : sc(s).getAsJsonArray("params")) {
            if (StubServer.str(e.getAsJsonObject(), "paramId").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The employee himself first, then his direct reports who are on the scorecard in month m. */
    static List<JsonObject> team(StubServer s, JsonObject me, int m) {
        List<JsonObject> list = new ArrayList<>();
        list.add(me);
        for (JsonElement e : sc(s).getAsJsonArray("employees")) {
            JsonObject o = e.getAsJsonObject();
            if (StubServer.str(o, "reportsTo").equals(StubServer.str(me, "meCode")) && monthIndex(s, StubServer.str(o, "fromMonth")) <= m) {
                list.add(o);
            }
        }
        return list;
    }

    static int monthIndex(StubServer s, String month) {
        JsonArray months = sc(s).getAsJsonArray("months");
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getAsString().equals(month)) return i;
        }
        return -1;
    }

    /** Index of the financial year's first month (April) for month m, or 0 when the data starts later. */
    static int fyStart(StubServer s, int m) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat(MONTH_FORMAT, Locale.ENGLISH).parse(sc(s).getAsJsonArray("months").get(m).getAsString()));
        return Math.max(0, m - (c.get(Calendar.MONTH) - Calendar.APRIL + 12) % 12);
    }

    static int from(StubServer s, int m, boolean ytd) throws ParseException {
        return ytd ? fyStart(s, m) : m;
    }

    /** Sum of values[from..to], null when every one of them is null. */
    static Double sum(JsonArray values, int from, int to) {
        Double total = null;
        for (int i = from; i <= to && i < values.size(); i++) {
            if (!values.get(i).isJsonNull()) total = (total == null ? 0 : total) + values.get(i).getAsDouble();
        }
        return total;
    }

    static JsonObject scoreRow(StubServer s, JsonObject e, String pid) {
        for (JsonElement x : sc(s).getAsJsonArray("scores")) {
            JsonObject o = x.getAsJsonObject();
            if (StubServer.str(o, "meCode").equals(StubServer.str(e, "meCode")) && StubServer.str(o, "paramId").equals(pid)) return o;
        }
        return null;
    }

    static List<JsonObject> subs(StubServer s, JsonObject e, String pid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement x : sc(s).getAsJsonArray("subParams")) {
            JsonObject o = x.getAsJsonObject();
            if (StubServer.str(o, "meCode").equals(StubServer.str(e, "meCode")) && StubServer.str(o, "paramId").equals(pid)) list.add(o);
        }
        return list;
    }

    static Double target(StubServer s, JsonObject e, String pid, int m, boolean ytd) throws ParseException {
        JsonObject row = scoreRow(s, e, pid);
        return row == null ? null : sum(row.getAsJsonArray("target"), from(s, m, ytd), m);
    }

    static Double achievement(StubServer s, JsonObject e, String pid, int m, boolean ytd) throws ParseException {
        JsonObject row = scoreRow(s, e, pid);
        if (row != null && row.has("achievement")) return sum(row.getAsJsonArray("achievement"), from(s, m, ytd), m);
        Double total = null;
        for (JsonObject sub : subs(s, e, pid)) {
            Double v = sum(sub.getAsJsonArray("values"), from(s, m, ytd), m);
            if (v != null) total = (total == null ? 0 : total) + v;
        }
        return total;
    }

    static Double percent(Double target, Double achievement) {
        if (target == null || target == 0 || achievement == null) return null;
        return achievement * 100 / target;
    }

    /** Achievement % of one param, or for "" the overall score (sum of weighted %), null without a score. */
    static Double score(StubServer s, JsonObject e, String pid, int m, boolean ytd) throws ParseException {
        if (!pid.isEmpty()) return percent(target(s, e, pid, m, ytd), achievement(s, e, pid, m, ytd));
        Double total = null;
        for (JsonElement pe : sc(s).getAsJsonArray("params")) {
            JsonObject p = pe.getAsJsonObject();
            Double pct = score(s, e, StubServer.str(p, "paramId"), m, ytd);
            if (pct != null) total = (total == null ? 0 : total) + StubServer.num(p, "weight") * pct / 100;
        }
        return total;
    }
}
