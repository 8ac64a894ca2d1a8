/*
 * Stand-in server: the Insurance part's actions of mobappInsuranceDashboard.fin (see StubServer).
 * Every reply is computed from data.insurance (employees with targets, plans, agents (QP/POSP),
 * policies, claims, monthly scores) for the selected employee, the period (rdoPeriod MTD = the
 * month of asOnDate up to it, YTD = the financial year up to it; the insurance book takes every
 * period up to it) and the category (TOTAL/QP/POSP).
 * The employee list the dashboard loads first (getAllSalesEmp_RESTwsNew) is the Ddsd part's action.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class InsuranceApi {

    private static final String EP = "mobappInsuranceDashboard";

    static void register(StubServer s) {
        s.on(EP, "getAchivementAndActivationDetail", r -> achievement(s, r));
        s.on(EP, "getBusinessFigures", r -> businessFigures(s, r));
        s.on(EP, "getQPAndPOSPActivationDetails", r -> agentList(s, r));
        s.on(EP, "getPlanTypeSummaryDetails", r -> planTypeSummary(s, r));
        s.on(EP, "getPlanTypeSummaryActiveDetails", r -> planTypeActive(s, r));
        s.on(EP, "getInsuranceBookDetails", r -> book(s, r));
        s.on(EP, "getClaimSummaryDetails", r -> claims(s, r));
        s.on(EP, "getEmployeeScorecardGraphDetails", r -> scoreGraph(s, r));
        s.on(EP, "getEmployeeScorecardDetails", r -> scoreTable(s, r));
    }

    // ---- the request's employee, period and category ----

    /**
     * cmbViewFor when it is an employee code (some screens send the name there), else mecode. A
     * picked employee without insurance data stays picked, and so gets no figures.
     */
    static String employee(StubServer s, StubServer.Req r) {
        String v = r.get("cmbViewFor");
        if (v != null && (findEmployee(s, v) != null || DdsdApi.employee(s, v) != null)) return v;
        String m = r.get("mecode");
        if (m == null || m.isEmpty()) m = StubServer.str(s.user(r), "empCode");
        return m;
    }

    static JsonObject findEmployee(StubServer s, String code) {
        for (JsonElement e : s.rows("insurance", "employees")) {
            if (StubServer.str(e.getAsJsonObject(), "mecode").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    static LocalDate asOn(StubServer s) {
        return LocalDate.parse(StubServer.str(ins(s), "asOnDate"));
    }

    static LocalDate fyStart(StubServer s) {
        LocalDate d = asOn(s);
        int m = (int) StubServer.num(ins(s), "fyStartMonth");
        int year = d.getMonthValue() >= m ? d.getYear() : d.getYear() - 1;
        return LocalDate.of(year, m, 1);
    }

    static boolean ytd(StubServer.Req r) {
        return "YTD".equalsIgnoreCase(r.get("rdoPeriod", "MTD"));
    }

    /** First day of the period: the month of asOnDate (MTD) or the financial year (YTD). */
    static LocalDate from(StubServer s, StubServer.Req r) {
        return ytd(r) ? fyStart(s) : asOn(s).withDayOfMonth(1);
    }

    /** Within the request's period; with no request, any date up to asOnDate. */
    static boolean inPeriod(StubServer s, StubServer.Req r, String date) {
        LocalDate d = LocalDate.parse(date);
        return (r == null || !d.isBefore(from(s, r))) && !d.isAfter(asOn(s));
    }

    /** TOTAL (or absent) takes every category; QP / POSP only that one. */
    static boolean inCategory(String category, JsonObject agent) {
        return category == null || category.isEmpty() || "TOTAL".equalsIgnoreCase(category)
                || category.equalsIgnoreCase(StubServer.str(agent, "category"));
    }

    static JsonObject ins(StubServer s) {
        return s.data.getAsJsonObject("insurance");
    }

    static List<JsonObject> agents(StubServer s, String mecode, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows("insurance", "agents")) {
            JsonObject a = e.getAsJsonObject();
            if (StubServer.str(a, "mecode").equalsIgnoreCase(mecode) && inCategory(category, a)) out.add(a);
        }
        return out;
    }

    static JsonObject agent(StubServer s, String code) {
        for (JsonElement e : s.rows("insurance", "agents")) {
            if (StubServer.str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The employee's policies of the period sold by agents of the category. */
    static List<JsonObject> policies(StubServer s, StubServer.Req r, String mecode, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows("insurance", "policies")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject a = agent(s, StubServer.str(p, "agent"));
            if (a != null && StubServer.str(a, "mecode").equalsIgnoreCase(mecode) && inCategory(category, a)
                    && inPeriod(s, r, StubServer.str(p, "date"))) out.add(p);
        }
        return out;
    }

    static boolean active(StubServer s, JsonObject policy) {
        return StubServer.str(policy, "status").equalsIgnoreCase(StubServer.str(ins(s), "activeStatus"));
    }

    /** The plan (top level) a policy's plan code belongs to, itself or as a sub-plan. */
    static JsonObject planOf(StubServer s, String code) {
        for (JsonElement e : s.rows("insurance", "plans")) {
            JsonObject p = e.getAsJsonObject();
            if (StubServer.str(p, "type").equals(code)) return p;
            if (p.has("subPlans")) {
                for (JsonElement c : p.getAsJsonArray("subPlans")) {
                    if (StubServer.str(c.getAsJsonObject(), "type").equals(code)) return p;
                }
            }
        }
        return null;
    }

    /** A field of the plan a policy belongs to ("" for an unknown plan). */
    static String planField(StubServer s, JsonObject policy, String field) {
        JsonObject plan = planOf(s, StubServer.str(policy, "plan"));
        return plan == null ? "" : StubServer.str(plan, field);
    }

    static String line(StubServer s, JsonObject policy) {
        return planField(s, policy, "line");
    }

    static double sum(List<JsonObject> rows, Predicate<JsonObject> f, String field) {
        double t = 0;
        for (JsonObject o : rows) if (f.test(o)) t += StubServer.num(o, field);
        return t;
    }

    static int count(List<JsonObject> rows, Predicate<JsonObject> f) {
        int n = 0;
        for (JsonObject o : rows) if (f.test(o)) n++;
        return n;
    }

    static String whole(double v) {
        return String.valueOf(Math.round(v));
    }

    static String oneDecimal(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    // ---- C1 achievement and QP / POSP activation ----

    static JsonObject achievement(StubServer s, StubServer.Req r) {
        String me = employee(s, r);
        JsonObject emp = findEmployee(s, me);
        List<JsonObject> sold = policies(s, r, me, "TOTAL");
        JsonObject weights = ins(s).getAsJsonObject("wrpWeight");
        double wrp = 0;
        for (JsonObject p : sold) {
            if (active(s, p)) wrp += StubServer.num(p, "premium") * StubServer.num(weights, line(s, p));
        }
        int months = ytd(r) ? (int) (fyStart(s).until(asOn(s)).toTotalMonths() + 1) : 1;
        double target = emp == null ? 0 : StubServer.num(emp, "monthlyTarget") * months;

        JsonObject ach = new JsonObject();
        ach.addProperty("TOTAL_ACHIVEMENT", oneDecimal(target == 0 ? 0 : wrp * 100 / target) + "%");
        ach.addProperty("TARGET", whole(target));
        ach.addProperty("TOTAL_WRP", whole(wrp));
        JsonArray summary = new JsonArray();
        JsonObject a0 = new JsonObject();
        a0.add("ACHIVEMENT", ach);
        summary.add(a0);
        for (String cat : new String[]{"QP", "POSP"}) {
            List<JsonObject> list = agents(s, me, cat);
            int act = count(list, a -> agentActive(s, r, a));
            JsonObject c = new JsonObject();
            c.addProperty("ACTIVATION", oneDecimal(list.isEmpty() ? 0 : act * 100.0 / list.size()) + "%");
            c.addProperty("TOTAL", String.valueOf(list.size()));
            c.addProperty("ACTIVE", String.valueOf(act));
            JsonObject w = new JsonObject();
            w.add(cat, c);
            summary.add(w);
        }
        JsonObject reply = success();
        reply.add("business_summary", summary);
        return reply;
    }

    /** An agent is active in the period when one of his policies of the period is in force. */
    static boolean agentActive(StubServer s, StubServer.Req r, JsonObject agent) {
        for (JsonElement e : s.rows("insurance", "policies")) {
            JsonObject p = e.getAsJsonObject();
            if (StubServer.str(p, "agent").equals(StubServer.str(agent, "code")) && active(s, p)
                    && inPeriod(s, r, StubServer.str(p, "date"))) return true;
        }
        return false;
    }

    // ---- C3 QP / POSP agents ----

    static JsonObject agentList(StubServer s, StubServer.Req r) {
        boolean onlyActive = "ACTIVE".equalsIgnoreCase(r.get("activeStatus", ""));
        JsonArray rows = new JsonArray();
        for (JsonObject a : agents(s, employee(s, r), r.get("catName"))) {
            boolean act = agentActive(s, r, a);
            if (onlyActive && !act) continue;
            JsonObject o = new JsonObject();
            o.addProperty("CENTER", StubServer.str(a, "center"));
            o.addProperty("CODE", StubServer.str(a, "code"));
            o.addProperty("NAME", StubServer.str(a, "name"));
            o.addProperty("CATEGORY", StubServer.str(a, "category"));
            o.addProperty("STATUS", act ? "Active" : "In Active");
            rows.add(o);
        }
        if (rows.size() == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("status", "fail");
            none.addProperty("message", "No Record Found!");
            return none;
        }
        JsonObject reply = success();
        reply.add("Achievement_Details", rows);
        return reply;
    }

    // ---- C2 business figures ----

    static JsonObject businessFigures(StubServer s, StubServer.Req r) {
        List<JsonObject> sold = policies(s, r, employee(s, r), r.get("catName"));
        JsonArray cards = new JsonArray();
        for (JsonElement le : s.rows("insurance", "lines")) {
            String line = StubServer.str(le.getAsJsonObject(), "line");
            JsonArray rows = new JsonArray();
            for (JsonElement st : s.rows("insurance", "statuses")) {
                String status = st.getAsString();
                Predicate<JsonObject> f = p -> line(s, p).equals(line) && StubServer.str(p, "status").equals(status);
                rows.add(figure(status, count(sold, f), sum(sold, f, "premium")));
            }
            Predicate<JsonObject> all = p -> line(s, p).equals(line);
            rows.add(figure("Total", count(sold, all), sum(sold, all, "premium")));
            JsonObject card = new JsonObject();
            card.addProperty("type", StubServer.str(le.getAsJsonObject(), "title"));
            card.add("insuranceData", rows);
            cards.add(card);
        }
        JsonObject reply = success();
        reply.add("Business_Figures", cards);
        return reply;
    }

    static JsonObject figure(String status, int nop, double premium) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("NoP", String.valueOf(nop));
        o.addProperty("netPremium", whole(premium));
        return o;
    }

    // ---- C4 / C5 plan-type summary and its active policies ----

    static JsonObject planTypeSummary(StubServer s, StubServer.Req r) {
        List<JsonObject> sold = policies(s, r, employee(s, r), r.get("planSummaryFor"));
        JsonObject details = new JsonObject();
        JsonArray grand = new JsonArray();
        grand.add(planSummary(s, sold, "ALL", p -> true));
        details.add("grand_total", grand);
        for (JsonElement le : s.rows("insurance", "lines")) {
            JsonObject l = le.getAsJsonObject();
            String line = StubServer.str(l, "line");
            JsonObject block = planSummary(s, sold, StubServer.str(l, "type"), p -> line(s, p).equals(line));
            JsonArray rows = new JsonArray();
            for (JsonElement pe : s.rows("insurance", "plans")) {
                JsonObject plan = pe.getAsJsonObject();
                if (!StubServer.str(plan, "line").equals(line)) continue;
                String type = StubServer.str(plan, "type");
                JsonObject row = planSummary(s, sold, type, p -> planField(s, p, "type").equals(type));
                row.addProperty("HEADER_NAME", StubServer.str(plan, "name"));
                if (plan.has("subPlans")) {
                    JsonArray children = new JsonArray();
                    for (JsonElement ce : plan.getAsJsonArray("subPlans")) {
                        String sub = StubServer.str(ce.getAsJsonObject(), "type");
                        JsonObject child = planSummary(s, sold, sub, p -> StubServer.str(p, "plan").equals(sub));
                        child.addProperty("HEADER_NAME", StubServer.str(ce.getAsJsonObject(), "name"));
                        children.add(child);
                    }
                    row.add("SUB_PLANS", children);
                }
                rows.add(row);
            }
            block.add(StubServer.str(l, "key"), rows);
            details.add(line, block);
        }
        JsonObject reply = success();
        reply.add("PlanTypeSummaryDetails", details);
        return reply;
    }

    static JsonObject planSummary(StubServer s, List<JsonObject> sold, String type, Predicate<JsonObject> f) {
        Predicate<JsonObject> act = p -> f.test(p) && active(s, p);
        int active = count(sold, act);
        double net = sum(sold, act, "premium");
        JsonObject o = new JsonObject();
        o.addProperty("TYPE", type);
        o.addProperty("NO_OF_POLICY_ACTIVE", String.valueOf(active));
        o.addProperty("NO_OF_POLICY_SOLD", String.valueOf(count(sold, f)));
        o.addProperty("NET_PREMIUM_RECEIVED", whole(net));
        o.addProperty("AVG_PREMIUM_PER_POLICY", whole(active == 0 ? 0 : net / active));
        return o;
    }

    /** planCategory: ALL, a line's TYPE, a plan's or a sub-plan's type. */
    static boolean inPlanCategory(StubServer s, JsonObject policy, String category) {
        if ("ALL".equals(category)) return true;
        for (JsonElement le : s.rows("insurance", "lines")) {
            JsonObject l = le.getAsJsonObject();
            if (StubServer.str(l, "type").equals(category)) return StubServer.str(l, "line").equals(line(s, policy));
        }
        String plan = StubServer.str(policy, "plan");
        return plan.equals(category) || planField(s, policy, "type").equals(category);
    }

    static JsonObject planTypeActive(StubServer s, StubServer.Req r) {
        String category = r.get("planCategory", "");
        JsonArray rows = new JsonArray();
        for (JsonObject p : policies(s, r, employee(s, r), r.get("planSummaryFor"))) {
            if (!active(s, p) || !inPlanCategory(s, p, category)) continue;
            JsonObject a = agent(s, StubServer.str(p, "agent"));
            JsonObject o = new JsonObject();
            o.addProperty("LOC_NAME", StubServer.str(a, "center"));
            o.addProperty("NJBRCODE", StubServer.str(a, "code"));
            o.addProperty("CONTACT_PERSON", StubServer.str(p, "holder"));
            o.addProperty("DD_CATEGORY", StubServer.str(a, "category"));
            rows.add(o);
        }
        JsonObject reply = success();
        reply.add("PlanTypeSummaryActiveDetails", rows);
        return reply;
    }

    // ---- C6 insurance book ----

    static JsonObject book(StubServer s, StubServer.Req r) {
        // the book as on asOnDate: no period
        List<JsonObject> sold = policies(s, null, employee(s, r), r.get("catName"));
        Map<String, Double> by = new LinkedHashMap<>();
        for (String k : new String[]{"Life", "General", "HEALTH", "MOTOR"}) by.put(k, 0.0);
        double total = 0;
        for (JsonObject p : sold) {
            if (!active(s, p)) continue;
            double prem = StubServer.num(p, "premium");
            total += prem;
            by.merge(line(s, p), prem, Double::sum);
            String bookKey = planField(s, p, "book");
            if (!bookKey.isEmpty()) by.merge(bookKey, prem, Double::sum);
        }
        JsonObject b = new JsonObject();
        b.addProperty("Total", whole(total));
        b.addProperty("LIFE_NET_PREMIUM", whole(by.get("Life")));
        b.addProperty("GENERAL_NET_PREMIUM", whole(by.get("General")));
        b.addProperty("HEALTH_NET_PREMIUM", whole(by.get("HEALTH")));
        b.addProperty("MOTOR_NET_PREMIUM", whole(by.get("MOTOR")));
        b.addProperty("AS_ON_DATE", asOn(s).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        JsonObject reply = success();
        reply.add("BookDetails", b);
        return reply;
    }

    // ---- C7 claims ----

    static JsonObject claims(StubServer s, StubServer.Req r) {
        String me = employee(s, r);
        int n = 0, settled = 0;
        double amount = 0, settledAmount = 0;
        for (JsonElement e : s.rows("insurance", "claims")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject p = policy(s, StubServer.str(c, "policy"));
            JsonObject a = p == null ? null : agent(s, StubServer.str(p, "agent"));
            if (a == null || !StubServer.str(a, "mecode").equalsIgnoreCase(me) || !inPeriod(s, r, StubServer.str(c, "date"))) continue;
            n++;
            amount += StubServer.num(c, "amount");
            if ("Settled".equalsIgnoreCase(StubServer.str(c, "status"))) {
                settled++;
                settledAmount += StubServer.num(c, "settledAmount");
            }
        }
        JsonObject cs = new JsonObject();
        cs.addProperty("NO_OF_CLIAMS", String.valueOf(n));
        cs.addProperty("CLAIM_AMOUNT", whole(amount));
        cs.addProperty("NO_OF_SETTLED", String.valueOf(settled));
        cs.addProperty("SETTLED_AMOUNT", whole(settledAmount));
        JsonObject reply = success();
        reply.add("claim_summary", cs);
        return reply;
    }

    static JsonObject policy(StubServer s, String no) {
        for (JsonElement e : s.rows("insurance", "policies")) {
            if (StubServer.str(e.getAsJsonObject(), "no").equals(no)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- C8 / C9 scores ----

    static double total(JsonObject score) {
        return StubServer.num(score, "general") + StubServer.num(score, "lifeFresh") + StubServer.num(score, "lifeRenewal");
    }

    /** The financial year's months up to asOnDate. */
    static List<YearMonth> months(StubServer s) {
        List<YearMonth> out = new ArrayList<>();
        for (YearMonth m = YearMonth.from(fyStart(s)); !m.isAfter(YearMonth.from(asOn(s))); m = m.plusMonths(1)) out.add(m);
        return out;
    }

    static List<JsonObject> scores(StubServer s, String mecode, YearMonth month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows("insurance", "scores")) {
            JsonObject o = e.getAsJsonObject();
            if ((mecode == null || StubServer.str(o, "mecode").equalsIgnoreCase(mecode))
                    && StubServer.str(o, "month").equals(month.toString())) out.add(o);
        }
        return out;
    }

    /** Employee vs global (mean of every employee) score per month; YTD adds the year's means. */
    static JsonObject scoreGraph(StubServer s, StubServer.Req r) {
        String me = employee(s, r);
        JsonArray points = new JsonArray();
        double empSum = 0, globalSum = 0;
        int empN = 0, globalN = 0;
        for (YearMonth m : months(s)) {
            List<JsonObject> own = scores(s, me, m);
            if (own.isEmpty()) continue;
            List<JsonObject> all = scores(s, null, m);
            double global = 0;
            for (JsonObject o : all) global += total(o);
            empSum += total(own.get(0));
            empN++;
            globalSum += global;
            globalN += all.size();
            points.add(point(m.format(DateTimeFormatter.ofPattern("MMM-yy", Locale.US)), total(own.get(0)), global / all.size()));
        }
        if (ytd(r) && empN > 0) points.add(point("FY YTD", empSum / empN, globalSum / globalN));
        JsonObject reply = success();
        reply.add("employee_scorecard_graph_details", points);
        return reply;
    }

    static JsonObject point(String date, double emp, double global) {
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.addProperty("empscore", oneDecimal(emp));
        o.addProperty("globalscore", oneDecimal(global));
        return o;
    }

    static JsonObject scoreTable(StubServer s, StubServer.Req r) {
        String me = employee(s, r);
        JsonArray rows = new JsonArray();
        for (YearMonth m : months(s)) {
            for (JsonObject sc : scores(s, me, m)) {
                JsonObject o = new JsonObject();
                o.addProperty("MONTH_NAME", m.format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US)));
                o.addProperty("TOTAL_SCORE", oneDecimal(total(sc)));
                o.addProperty("GENERAL_SCORE", oneDecimal(StubServer.num(sc, "general")));
                o.addProperty("LIFE_FRESH_SCORE", oneDecimal(StubServer.num(sc, "lifeFresh")));
                o.addProperty("LIFE_RNW_SCORE", oneDecimal(StubServer.num(sc, "lifeRenewal")));
                rows.add(o);
            }
        }
        JsonObject reply = success();
        reply.add("employee_scorecard_details", rows);
        return reply;
    }
}
