/*
 * Stand-in server: the MIS / decision support actions of mobappmis.fin (see StubServer).
 * Data: data.json "mis": sysDate (the server's date for the MIS, dd-MM-yyyy; today when absent),
 * employees (MECODE, MENAME, reportsTo, sales), weekly and monthly sales rows per asset class,
 * weekly and monthly SIP rows, and AUM rows as on a date. Week w of a month ends on day 7*w.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class MisApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MM-yyyy");
    static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("MMM-yy", Locale.ENGLISH);
    static final String[] ASSETS = {"equity", "debt", "cash", "other"};
    static final int CHART_MONTHS = 6;

    static void register(StubServer s) {
        s.on("mobappmis", "checkMISEmployee", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isSalesEmployee", employee(s, empCode(s, r)) != null
                    && employee(s, empCode(s, r)).get("sales").getAsBoolean());
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.addProperty("sysDate", sysDate(s).format(DAY));
            reply.add("data", data);
            return reply;
        });

        // The logged-in employee and those who report to them.
        s.on("mobappmis", "getMISEmployeeList", r -> {
            String me = empCode(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.rows("mis", "employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (me.equals(StubServer.str(emp, "MECODE")) || me.equals(StubServer.str(emp, "reportsTo"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("MECODE", StubServer.str(emp, "MECODE"));
                    row.addProperty("MENAME", StubServer.str(emp, "MENAME"));
                    list.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            if (list.size() == 0) {
                reply.addProperty("status", "fail");
                reply.addProperty("message", "No employee is mapped to you for MIS.");
                return reply;
            }
            reply.addProperty("status", "success");
            reply.add("data", list);
            return reply;
        });

        // WTD = the chosen week's rows, MTD = the month's weeks up to it, YTD = the fiscal year's
        // (from April) earlier months plus MTD.
        s.on("mobappmis", "getMISInvestmentReport", r -> {
            String code = r.get("cmbMecode", "");
            LocalDate end = endDate(r);
            double[][] sums = new double[3][5];
            boolean any = false;
            for (JsonElement e : s.rows("mis", "weeklySales")) {
                JsonObject o = e.getAsJsonObject();
                LocalDate d = LocalDate.parse(StubServer.str(o, "weekEnd"), DAY);
                if (!code.equals(StubServer.str(o, "MECODE")) || !inMonthUpTo(d, end)) continue;
                for (int p = d.equals(end) ? 0 : 1; p < 3; p++) {
                    sums[p][0] += StubServer.num(o, "gross");
                    sums[p][1] += StubServer.num(o, "redemption");
                }
                any = true;
            }
            for (JsonElement e : s.rows("mis", "weeklySip")) {
                JsonObject o = e.getAsJsonObject();
                LocalDate d = LocalDate.parse(StubServer.str(o, "weekEnd"), DAY);
                if (!code.equals(StubServer.str(o, "MECODE")) || !inMonthUpTo(d, end)) continue;
                for (int p = d.equals(end) ? 0 : 1; p < 3; p++) {
                    sums[p][3] += StubServer.num(o, "gross");
                    sums[p][4] += StubServer.num(o, "net");
                }
                any = true;
            }
            YearMonth fyStart = YearMonth.of(end.getMonthValue() >= 4 ? end.getYear() : end.getYear() - 1, 4);
            YearMonth chosen = YearMonth.from(end);
            for (JsonElement e : s.rows("mis", "monthlySales")) {
                JsonObject o = e.getAsJsonObject();
                YearMonth m = YearMonth.parse(StubServer.str(o, "month"), MONTH);
                if (!code.equals(StubServer.str(o, "MECODE")) || m.isBefore(fyStart) || !m.isBefore(chosen)) continue;
                sums[2][0] += StubServer.num(o, "gross");
                sums[2][1] += StubServer.num(o, "redemption");
                any = true;
            }
            for (JsonElement e : s.rows("mis", "monthlySip")) {
                JsonObject o = e.getAsJsonObject();
                YearMonth m = YearMonth.parse(StubServer.str(o, "month"), MONTH);
                if (!code.equals(StubServer.str(o, "MECODE")) || m.isBefore(fyStart) || !m.isBefore(chosen)) continue;
                sums[2][3] += StubServer.num(o, "gross");
                sums[2][4] += StubServer.num(o, "net");
                any = true;
            }
            JsonArray investment = new JsonArray();
            String[] titles = {"Gross Sales", "Redemption", "Net Sales", "Gross SIP", "Net SIP"};
            for (int t = 0; any && t < titles.length; t++) {
                JsonObject row = new JsonObject();
                row.addProperty("COL1", titles[t]);
                String[] keys = {"WTD_AMT", "MTD_AMT", "YTD_AMT"};
                for (int p = 0; p < 3; p++) {
                    double v = t == 2 ? sums[p][0] - sums[p][1] : sums[p][t];
                    row.addProperty(keys[p], dec(v));
                }
                investment.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("investment", investment);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.add("data", data);
            return reply;
        });

        // The CHART_MONTHS months ending with the chosen one: earlier months from the monthly rows,
        // the chosen month from its weeks up to the chosen week. btnType picks one asset class or all.
        s.on("mobappmis", "getChartDataGrossSalesVsNetSales", r -> {
            String type = r.get("btnType", "total");
            JsonArray data = new JsonArray();
            for (double[] m : months(s, r, "monthlySales", "weeklySales", "gross", "redemption", type)) {
                if (m == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("MONTH", label(r, (int) m[2]));
                row.addProperty("GR1", dec(m[0]));
                row.addProperty("RE1", dec(m[1]));
                row.addProperty("NT1", dec(m[0] - m[1]));
                data.add(row);
            }
            return reply(data);
        });

        s.on("mobappmis", "getChartDataGrossSIPSalesVsNetSIPSales", r -> {
            JsonArray data = new JsonArray();
            for (double[] m : months(s, r, "monthlySip", "weeklySip", "gross", "net", "total")) {
                if (m == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("MONTH", label(r, (int) m[2]));
                row.addProperty("GRS_SIP", dec(m[0]));
                row.addProperty("NET_SIP", dec(m[1]));
                data.add(row);
            }
            return reply(data);
        });

        // The latest AUM row of the employee on or before the week's end day, in crores.
        s.on("mobappmis", "getMISAsonAUMData", r -> {
            String code = r.get("cmbMecode", "");
            LocalDate end = endDate(r);
            JsonObject best = null;
            LocalDate bestDate = null;
            for (JsonElement e : s.rows("mis", "aum")) {
                JsonObject o = e.getAsJsonObject();
                LocalDate d = LocalDate.parse(StubServer.str(o, "asOn"), DAY);
                if (code.equals(StubServer.str(o, "MECODE")) && !d.isAfter(end) && (bestDate == null || d.isAfter(bestDate))) {
                    best = o;
                    bestDate = d;
                }
            }
            JsonArray data = new JsonArray();
            String[][] cols = {{"Equity", "equity"}, {"Debt", "debt"}, {"Cash", "cash"}, {"Others", "others"}};
            for (int i = 0; best != null && i < cols.length; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("COL1", cols[i][0]);
                row.addProperty("COL2", dec(StubServer.num(best, cols[i][1])));
                data.add(row);
            }
            return reply(data);
        });
    }

    static JsonObject reply(JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("data", data);
        return reply;
    }

    /** Sums [a, b, monthIndex] per chart month (null where the month has no row). */
    static double[][] months(StubServer s, StubServer.Req r, String monthly, String weekly, String a, String b, String type) {
        String code = r.get("cmbMecode", "");
        LocalDate end = endDate(r);
        YearMonth chosen = YearMonth.from(end);
        double[][] out = new double[CHART_MONTHS][];
        for (JsonElement e : s.rows("mis", monthly)) {
            JsonObject o = e.getAsJsonObject();
            YearMonth m = YearMonth.parse(StubServer.str(o, "month"), MONTH);
            int i = CHART_MONTHS - 1 - (int) m.until(chosen, java.time.temporal.ChronoUnit.MONTHS);
            if (code.equals(StubServer.str(o, "MECODE")) && i >= 0 && i < CHART_MONTHS - 1 && asset(o, type)) {
                add(out, i, o, a, b);
            }
        }
        for (JsonElement e : s.rows("mis", weekly)) {
            JsonObject o = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(StubServer.str(o, "weekEnd"), DAY);
            if (code.equals(StubServer.str(o, "MECODE")) && inMonthUpTo(d, end) && asset(o, type)) {
                add(out, CHART_MONTHS - 1, o, a, b);
            }
        }
        return out;
    }

    static void add(double[][] out, int i, JsonObject o, String a, String b) {
        if (out[i] == null) out[i] = new double[]{0, 0, i};
        out[i][0] += StubServer.num(o, a);
        out[i][1] += StubServer.num(o, b);
    }

    static boolean asset(JsonObject o, String type) {
        return "total".equals(type) || !o.has("asset") || type.equals(StubServer.str(o, "asset"));
    }

    static boolean inMonthUpTo(LocalDate d, LocalDate end) {
        return YearMonth.from(d).equals(YearMonth.from(end)) && !d.isAfter(end);
    }

    static String label(StubServer.Req r, int i) {
        return YearMonth.from(endDate(r)).minusMonths(CHART_MONTHS - 1 - i).format(LABEL);
    }

    /** The week's end day: day 7, 14, 21 or 28 of dt_month/dt_year. */
    static LocalDate endDate(StubServer.Req r) {
        int week = Integer.parseInt(r.get("dt_week", "4"));
        return LocalDate.of(Integer.parseInt(r.get("dt_year")), Integer.parseInt(r.get("dt_month")), 7 * Math.min(Math.max(week, 1), 4));
    }

    static LocalDate sysDate(StubServer s) {
        String d = StubServer.str(s.data.getAsJsonObject("mis"), "sysDate");
        return d.isEmpty() ? LocalDate.now() : LocalDate.parse(d, DAY);
    }

    static String empCode(StubServer s, StubServer.Req r) {
        JsonObject u = s.user(r);
        return u == null ? "" : StubServer.str(u, "empCode");
    }

    static JsonObject employee(StubServer s, String code) {
        for (JsonElement e : s.rows("mis", "employees")) {
            if (code.equals(StubServer.str(e.getAsJsonObject(), "MECODE"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Plain decimal with two places, as the app parses it (no grouping, no currency). */
    static String dec(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
