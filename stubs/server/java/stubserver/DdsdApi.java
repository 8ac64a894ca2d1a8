/*
 * Stand-in server: the investments dashboard's actions (mobappddsdrest.fin) and the notification
 * service (mecomm.fin) of ddsd/ (see StubServer). Every figure is computed from data.json's "ddsd"
 * part, as on its "asOn" date, for the employee in cmbViewFor and his team (everyone reporting to
 * him, directly or not), the partner type (rdoPartnerType "0" = non-D partners only, "" or absent =
 * all) and the date transactions are taken on (rdoDataOn Trn_date / Post_date). An employee outside
 * the logged-in user's team gets {"status":"fail"}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DdsdApi {

    static final String EP = "mobappddsdrest";
    static final String NOTIFY = "mecomm";

    static void register(StubServer s) {
        s.on(EP, "getSelectedEMP_RESTws", r -> {
            JsonObject e = employee(s, r.get("selectEmp"));
            if (e == null || !team(s, r.user).contains(r.get("selectEmp"))) return fail("Employee not found");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.addProperty("MECODE", StubServer.str(e, "code"));
            reply.addProperty("MENAME", StubServer.str(e, "name"));
            reply.addProperty("FINAL_MAPPED_PRODUCT", StubServer.str(s.user(r), "products"));
            return reply;
        });
        s.on(EP, "getAllSalesEmp_RESTwsNew", r -> {
            JsonArray data = new JsonArray();
            for (String code : team(s, r.user)) {
                JsonObject o = new JsonObject();
                o.addProperty("MECODE", code);
                o.addProperty("MENAME", StubServer.str(employee(s, code), "name"));
                data.add(o);
            }
            return ok(data);
        });
        s.on(EP, "getLoginEmpDetail_RESTws", r -> {
            Map<String, JsonArray> other = new LinkedHashMap<>();
            JsonArray am = new JsonArray();
            JsonArray xp = new JsonArray();
            for (String code : team(s, r.user)) {
                if (code.equalsIgnoreCase(r.user)) continue;
                JsonObject e = employee(s, code);
                JsonObject o = new JsonObject();
                o.addProperty("meCode", code);
                o.addProperty("empName", StubServer.str(e, "name"));
                String desig = StubServer.str(e, "designation");
                if (desig.equals("AM")) am.add(o);
                else if (desig.equals("XP")) xp.add(o);
                else other.computeIfAbsent(desig, k -> new JsonArray()).add(o);
            }
            JsonArray others = new JsonArray();
            for (Map.Entry<String, JsonArray> g : other.entrySet()) {
                JsonObject block = new JsonObject();
                block.addProperty("designation", g.getKey());
                block.add("employees", g.getValue());
                others.add(block);
            }
            JsonObject list = new JsonObject();
            list.add("Other", others);
            list.add("AM", am);
            list.add("XP", xp);
            list.addProperty("desigcode", StubServer.str(s.user(r), "desigcode"));
            JsonObject reply = new JsonObject();
            reply.add("EMPList", list);
            return reply;
        });
        s.on(EP, "getAchievementInfo_RESTws", r -> {
            Scope sc = scope(s, r);
            if (sc == null) return fail("You can not view this employee");
            JsonArray data = new JsonArray();
            // the employee himself, then each of his direct reports with their own teams
            data.add(achievement(s, r.get("cmbViewFor"), sc.nonD));
            for (JsonElement e : sc.d.getAsJsonArray("employees")) {
                if (StubServer.str(e.getAsJsonObject(), "reportsTo").equals(r.get("cmbViewFor"))) {
                    data.add(achievement(s, StubServer.str(e.getAsJsonObject(), "code"), sc.nonD));
                }
            }
            return ok(data);
        });
        s.on(EP, "loadDashboard_RESTws", r -> {
            Scope sc = scope(s, r);
            if (sc == null) return fail("You can not view this employee");
            double[] sum = new double[4];
            String[] keys = {"equity", "debt", "cash", "others"};
            for (JsonObject p : sc.partners) {
                for (int i = 0; i < 4; i++) sum[i] += StubServer.num(p.getAsJsonObject("aum"), keys[i]);
            }
            JsonObject o = new JsonObject();
            for (int i = 0; i < 4; i++) o.addProperty(keys[i], amt(sum[i]));
            o.addProperty("total", amt(sum[0] + sum[1] + sum[2] + sum[3]));
            JsonArray data = new JsonArray();
            data.add(o);
            return ok(data);
        });
        s.on(EP, "getBusinessUpdate_RESTws", r -> {
            Scope sc = scope(s, r);
            if (sc == null) return fail("You can not view this employee");
            LocalDate month = sc.asOn.withDayOfMonth(1);
            JsonArray snap = new JsonArray();
            snap.add(snapshot(sc, "MTD", month, sc.asOn));
            snap.add(snapshot(sc, "Last Month", month.minusMonths(1), month.minusDays(1)));
            snap.add(snapshot(sc, "YTD", sc.fyStart, sc.asOn));

            int[] cnt = new int[4];
            double[] sum = new double[4];
            for (JsonObject sip : sc.rows("sips")) {
                String status = StubServer.str(sip, "status");
                int i = status.equals("Live") ? 0 : status.equals("Stopped") ? 2 : status.equals("Closed") ? 3 : -1;
                if (i >= 0) {
                    cnt[i]++;
                    sum[i] += StubServer.num(sip, "amount");
                }
                if (in(date(sip, "regDate"), month, sc.asOn)) {
                    cnt[1]++;
                    sum[1] += StubServer.num(sip, "amount");
                }
            }
            JsonObject sipInfo = new JsonObject();
            String[] names = {"Live", "Fresh", "Stopped", "Closed"};
            for (int i = 0; i < 4; i++) {
                sipInfo.addProperty(names[i] + "_Accounts", String.valueOf(cnt[i]));
                sipInfo.addProperty(names[i] + "_Amount", amt(sum[i]));
            }

            int active = 0, added = 0, online = 0;
            for (JsonObject a : sc.rows("ewealthAccounts")) {
                if (a.get("active").getAsBoolean()) active++;
                if (in(date(a, "openedOn"), month, sc.asOn)) added++;
                if (a.get("onlineSip").getAsBoolean()) online++;
            }
            JsonObject ewealth = new JsonObject();
            ewealth.addProperty("Total_Active", String.valueOf(active));
            ewealth.addProperty("Newly_Added_MTD", String.valueOf(added));
            ewealth.addProperty("Total_Online_SIPs_Registered", String.valueOf(online));

            Set<String> clients = new LinkedHashSet<>();
            double processed = 0, aum = 0;
            for (JsonObject m : sc.rows("mars")) {
                clients.add(StubServer.str(m, "client"));
                processed += StubServer.num(m, "processAmt");
                aum += StubServer.num(m, "aum");
            }
            JsonObject mars = new JsonObject();
            mars.addProperty("CLIENT_CNT", String.valueOf(clients.size()));
            mars.addProperty("PROCESS_AMT", amt(processed));
            mars.addProperty("AUM_MARS", amt(aum));

            JsonObject o = new JsonObject();
            o.add("busSnapshot", snap);
            o.add("sipInfo", sipInfo);
            o.add("eWealthInfo", ewealth);
            o.add("marsInfo", mars);
            JsonArray data = new JsonArray();
            data.add(o);
            return ok(data);
        });
        s.on(EP, "getPartnerCount_RESTws", r -> {
            Scope sc = scope(s, r);
            if (sc == null) return fail("You can not view this employee");
            int cash = 0, recruited = 0, packs = 0;
            JsonArray zero = new JsonArray();
            for (JsonObject p : sc.partners) {
                if (p.get("cashSegment").getAsBoolean()) cash++;
                if (in(date(p, "recruitedOn"), sc.fyStart, sc.asOn)) recruited++;
                if (in(date(p, "valuePackOn"), sc.fyStart, sc.asOn)) packs++;
                // a partner with no transaction this financial year, by the chosen date
                boolean traded = false;
                for (JsonObject t : sc.rows("transactions")) {
                    traded |= StubServer.str(t, "partner").equals(StubServer.str(p, "code"))
                            && in(sc.txDate(t), sc.fyStart, sc.asOn);
                }
                if (!traded) {
                    JsonObject z = new JsonObject();
                    z.addProperty("NJBRCODE", StubServer.str(p, "code"));
                    z.addProperty("Partner_Name", StubServer.str(p, "name"));
                    zero.add(z);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("Total_NonD", String.valueOf(sc.partners.size()));
            o.addProperty("With_Zero_TADA", String.valueOf(zero.size()));
            o.addProperty("Registered_for_Cash_Segment", String.valueOf(cash));
            o.addProperty("PART_RECRUITED", String.valueOf(recruited));
            o.addProperty("VALUE_PROCUR", String.valueOf(packs));
            o.add("empData", zero);
            JsonArray data = new JsonArray();
            data.add(o);
            return ok(data);
        });
        s.on(EP, "loadPartnerBusinessPlanning", r -> {
            Scope sc = scope(s, r);
            if (sc == null) return fail("You can not view this employee");
            List<JsonObject> planned = new ArrayList<>();
            int pending = 0;
            for (JsonObject p : sc.partners) {
                if (StubServer.str(p, "plan").equals("ACTIVE")) planned.add(p);
                if (StubServer.str(p, "plan").equals("PENDING")) pending++;
            }
            JsonObject status = new JsonObject();
            status.addProperty("ACTIVE", String.valueOf(planned.size()));
            status.addProperty("PENDING", String.valueOf(pending));
            int plans = planned.size() + pending;
            status.addProperty("PERCENTAGE", pct(plans == 0 ? 0 : planned.size() * 100.0 / plans));

            Scope active = sc.only(planned);
            JsonArray params = new JsonArray();
            for (JsonElement e : sc.d.getAsJsonArray("planParameters")) {
                JsonObject param = e.getAsJsonObject();
                String id = StubServer.str(param, "id");
                double target = 0;
                for (JsonObject p : planned) target += StubServer.num(p.getAsJsonObject("planTargets"), id);
                double ach = metric(active, StubServer.str(param, "metric"));
                JsonObject o = new JsonObject();
                o.addProperty("NAME", StubServer.str(param, "name"));
                o.addProperty("TARGET", amt(target));
                o.addProperty("ACHIEVEMENT", amt(ach));
                o.addProperty("PER_ACHIEVEMENT", pct(target == 0 ? 0 : ach * 100 / target));
                o.addProperty("PARAM_ID", id);
                params.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("PartnerPlanningStatusDetail", status);
            data.add("ParametersDetails", params);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.add("data", data);
            return reply;
        });

        // Notification service: the badge count (through the app's HTTP client, with the session)
        // and the page the notification screen's WebView opens (no session cookie there).
        s.on(NOTIFY, "getPdeskNotificationCount", r -> {
            int unread = 0;
            for (JsonObject n : notifications(s, r)) {
                if (!n.get("read").getAsBoolean()) unread++;
            }
            return String.valueOf(unread);
        });
        s.open(NOTIFY, "viewMobileApplication", r -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Notifications</title></head><body>");
            html.append("<h3>Notifications for ").append(esc(r.get("participantName", ""))).append("</h3>");
            List<JsonObject> list = notifications(s, r);
            list.sort((a, b) -> StubServer.str(b, "date").compareTo(StubServer.str(a, "date")));
            if (list.isEmpty()) html.append("<p>No notifications.</p>");
            for (JsonObject n : list) {
                html.append("<div class='").append(n.get("read").getAsBoolean() ? "read" : "unread").append("'><b>")
                        .append(esc(StubServer.str(n, "title"))).append("</b> <i>").append(StubServer.str(n, "date"))
                        .append("</i><p>").append(esc(StubServer.str(n, "text"))).append("</p></div>");
            }
            return html.append("</body></html>").toString();
        });
    }

    /** What a request may see: the viewed employee's team, its partners, and the dates. */
    static class Scope {
        JsonObject d;
        LocalDate asOn, fyStart;
        boolean nonD, post;
        List<JsonObject> partners = new ArrayList<>();
        Set<String> codes = new LinkedHashSet<>();

        /** Rows of data[name] that belong to these partners. */
        List<JsonObject> rows(String name) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray(name)) {
                if (codes.contains(StubServer.str(e.getAsJsonObject(), "partner"))) out.add(e.getAsJsonObject());
            }
            return out;
        }

        LocalDate txDate(JsonObject t) {
            return date(t, post ? "postDate" : "trnDate");
        }

        Scope only(List<JsonObject> some) {
            Scope sc = new Scope();
            sc.d = d;
            sc.asOn = asOn;
            sc.fyStart = fyStart;
            sc.nonD = nonD;
            sc.post = post;
            for (JsonObject p : some) {
                sc.partners.add(p);
                sc.codes.add(StubServer.str(p, "code"));
            }
            return sc;
        }
    }

    static Scope scope(StubServer s, StubServer.Req r) {
        String code = r.get("cmbViewFor");
        if (code == null || !team(s, r.user).contains(code)) return null;
        return scope(s, code, "0".equals(r.get("rdoPartnerType")), "Post_date".equals(r.get("rdoDataOn")));
    }

    static Scope scope(StubServer s, String code, boolean nonD, boolean post) {
        Scope sc = new Scope();
        sc.d = s.data.getAsJsonObject("ddsd");
        sc.asOn = LocalDate.parse(StubServer.str(sc.d, "asOn"));
        sc.fyStart = LocalDate.of(sc.asOn.getMonthValue() >= 4 ? sc.asOn.getYear() : sc.asOn.getYear() - 1, 4, 1);
        sc.nonD = nonD;
        sc.post = post;
        Set<String> team = team(s, code);
        for (JsonElement e : sc.d.getAsJsonArray("partners")) {
            JsonObject p = e.getAsJsonObject();
            if (team.contains(StubServer.str(p, "emp")) && (!nonD || p.get("nonD").getAsBoolean())) {
                sc.partners.add(p);
                sc.codes.add(StubServer.str(p, "code"));
            }
        }
        return sc;
    }

    /** One achievement row: each figure of the financial year in percent of the team's target. */
    static JsonObject achievement(StubServer s, String code, boolean nonD) {
        Scope sc = scope(s, code, nonD, false);
        String[] metrics = {"recruitment", "sipSales", "netSales", "ewealth"};
        String[] keys = {"RECRUITMENT", "SIP_SALES", "NET_SALES", "TADA"};
        JsonObject o = new JsonObject();
        o.addProperty("ME_CHILD_CODE", code);
        o.addProperty("EMP_NAME", StubServer.str(employee(s, code), "name"));
        double total = 0;
        for (int i = 0; i < metrics.length; i++) {
            double target = 0;
            for (String member : team(s, code)) {
                target += StubServer.num(employee(s, member).getAsJsonObject("targets"), metrics[i]);
            }
            double p = target == 0 ? 0 : metric(sc, metrics[i]) * 100 / target;
            total += p;
            o.addProperty(keys[i], pct(p));
        }
        o.addProperty("TOT_ACHIEVE", pct(total / metrics.length));
        return o;
    }

    /** A figure of the financial year to date for the scope's partners. */
    static double metric(Scope sc, String metric) {
        double v = 0;
        switch (metric) {
            case "recruitment":
                for (JsonObject p : sc.partners) if (in(date(p, "recruitedOn"), sc.fyStart, sc.asOn)) v++;
                break;
            case "netSales":
                for (JsonObject t : sc.rows("transactions")) {
                    if (in(sc.txDate(t), sc.fyStart, sc.asOn)) v += StubServer.num(t, "gross") - StubServer.num(t, "redm");
                }
                break;
            case "sipSales":
            case "sipCount":
                for (JsonObject sip : sc.rows("sips")) {
                    if (in(date(sip, "regDate"), sc.fyStart, sc.asOn)) v += metric.equals("sipCount") ? 1 : StubServer.num(sip, "amount");
                }
                break;
            case "ewealth":
                for (JsonObject a : sc.rows("ewealthAccounts")) if (in(date(a, "openedOn"), sc.fyStart, sc.asOn)) v++;
                break;
            case "aum":
                for (JsonObject p : sc.partners) {
                    for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("aum").entrySet()) v += e.getValue().getAsDouble();
                }
                break;
        }
        return v;
    }

    static JsonObject snapshot(Scope sc, String title, LocalDate from, LocalDate to) {
        double gross = 0, redm = 0;
        for (JsonObject t : sc.rows("transactions")) {
            if (in(sc.txDate(t), from, to)) {
                gross += StubServer.num(t, "gross");
                redm += StubServer.num(t, "redm");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("gross", amt(gross));
        o.addProperty("redm", amt(redm));
        o.addProperty("net", amt(gross - redm));
        return o;
    }

    /** The employee and everyone below him, in reporting order (empty when unknown). */
    static Set<String> team(StubServer s, String code) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject e = employee(s, code);
        if (e == null) return out;
        out.add(StubServer.str(e, "code"));
        for (JsonElement x : s.data.getAsJsonObject("ddsd").getAsJsonArray("employees")) {
            if (StubServer.str(x.getAsJsonObject(), "reportsTo").equalsIgnoreCase(code)) {
                out.addAll(team(s, StubServer.str(x.getAsJsonObject(), "code")));
            }
        }
        return out;
    }

    static JsonObject employee(StubServer s, String code) {
        if (code == null) return null;
        for (JsonElement x : s.data.getAsJsonObject("ddsd").getAsJsonArray("employees")) {
            if (StubServer.str(x.getAsJsonObject(), "code").equalsIgnoreCase(code)) return x.getAsJsonObject();
        }
        return null;
    }

    /** Notifications of project projectId addressed to participantCode. */
    static List<JsonObject> notifications(StubServer s, StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : s.data.getAsJsonObject("ddsd").getAsJsonArray("notifications")) {
            JsonObject n = x.getAsJsonObject();
            if (StubServer.str(n, "to").equalsIgnoreCase(r.get("participantCode", ""))
                    && StubServer.str(n, "projectId").equals(r.get("projectId", ""))) out.add(n);
        }
        return out;
    }

    static LocalDate date(JsonObject o, String key) {
        String v = StubServer.str(o, key);
        return v.isEmpty() ? null : LocalDate.parse(v);
    }

    static boolean in(LocalDate d, LocalDate from, LocalDate to) {
        return d != null && !d.isBefore(from) && !d.isAfter(to);
    }

    /** A plain number: 800000, 1234.5. */
    static String amt(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String pct(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static JsonObject ok(JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("message", message);
        return o;
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
