/*
 * Stand-in server: the business-summary actions of mobappddsdrest.fin (see StubServer), used by
 * businessSummary/: getNetSalesSummary (MF net sales) and getSIPSalesSummary (SIP sales).
 *
 * Data: data.json "summary":
 *   asOf   "yyyy-MM-dd"   the last day with data: frequency lastday = rows of that day, monthly = rows of
 *                         its month up to it
 *   sales  [{employee, partnerCode, partnerName, center, amc, date, gross, redemption}]   one purchase /
 *          redemption total of a partner in a scheme of an AMC on a day, under the employee (empCode)
 *   sips   [{employee, partnerCode, partnerName, center, amc, date, kind, amount}]   one SIP event, kind
 *          fresh (registered) / closed / stopped, amount its monthly instalment
 * Both replies are {data:[{dataArray:[...], total:{...}}]}: the selected employee's rows (selectedType) of the
 * period (frequency) grouped by partner, centre or AMC (rptType / reportsubtype), amounts summed, rows sorted
 * by the amount asked (amtType gross / red / net; SIP type Transaction / Renewal / stopregifailed / netSIP,
 * the first three keeping only the groups with such SIPs), totals summed over the groups shown.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SummaryApi {

    static final String EP = "mobappddsdrest";
    static final String P = "summary";

    static void register(StubServer s) {
        s.on(EP, "getNetSalesSummary", r -> netSales(s, r));
        s.on(EP, "getSIPSalesSummary", r -> sipSales(s, r));
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("message", message);
        return o;
    }

    static JsonObject reply(List<JsonObject> groups, JsonObject total) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : groups) rows.add(g);
        JsonObject datum = new JsonObject();
        datum.add("dataArray", rows);
        datum.add("total", total);
        JsonArray data = new JsonArray();
        data.add(datum);
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        return o;
    }

    static String amt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The rows of data.summary[name] of the employee and the period asked; null for an unknown period. */
    static List<JsonObject> rows(StubServer s, String name, StubServer.Req r) {
        String asOf = StubServer.str(s.data.getAsJsonObject(P), "asOf");
        String frequency = r.get("frequency", "");
        if (!frequency.equals("lastday") && !frequency.equals("monthly")) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows(P, name)) {
            JsonObject row = e.getAsJsonObject();
            String date = StubServer.str(row, "date");
            boolean inPeriod = frequency.equals("lastday") ? date.equals(asOf)
                    : date.substring(0, 7).equals(asOf.substring(0, 7)) && date.compareTo(asOf) <= 0;
            if (inPeriod && StubServer.str(row, "employee").equalsIgnoreCase(r.get("selectedType", ""))) out.add(row);
        }
        return out;
    }

    /** Group key fields by report type (centre spelt both ways, as the app sends it); null if unknown. */
    static String[] keys(String reportType) {
        switch (reportType) {
            case "partnerwise":
                return new String[]{"partnerCode", "partnerName", "center"};
            case "centerwise":
            case "centrewise":
                return new String[]{"center"};
            case "amcwise":
                return new String[]{"amc"};
            default:
                return null;
        }
    }

    /** Rows grouped on the key fields, each group starting as an object holding just those fields. */
    static Map<String, JsonObject> group(List<JsonObject> rows, String[] keys, Map<String, List<JsonObject>> members) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            String k = StubServer.str(row, keys[0]);
            JsonObject g = groups.get(k);
            if (g == null) {
                g = new JsonObject();
                for (String f : keys) g.addProperty(f, StubServer.str(row, f));
                groups.put(k, g);
                members.put(k, new ArrayList<>());
            }
            members.get(k).add(row);
        }
        return groups;
    }

    static Object netSales(StubServer s, StubServer.Req r) {
        String[] keys = keys(r.get("rptType", ""));
        List<JsonObject> rows = rows(s, "sales", r);
        String sortBy = r.get("amtType", "");
        String sortField = sortBy.equals("gross") ? "grossAmt" : sortBy.equals("red") ? "redAmt" : sortBy.equals("net") ? "netAmt" : null;
        if (keys == null || rows == null || sortField == null) return fail("Invalid report parameters");
        Map<String, List<JsonObject>> members = new LinkedHashMap<>();
        Map<String, JsonObject> groups = group(rows, keys, members);
        double gross = 0, red = 0;
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : groups.entrySet()) {
            double g = 0, rd = 0;
            for (JsonObject row : members.get(e.getKey())) {
                g += StubServer.num(row, "gross");
                rd += StubServer.num(row, "redemption");
            }
            JsonObject o = e.getValue();
            o.addProperty("grossAmt", amt(g));
            o.addProperty("redAmt", amt(rd));
            o.addProperty("netAmt", amt(g - rd));
            out.add(o);
            gross += g;
            red += rd;
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> o.get(sortField).getAsDouble()).reversed());
        JsonObject total = new JsonObject();
        total.addProperty("totalGrossAmt", amt(gross));
        total.addProperty("totalRedAmt", amt(red));
        total.addProperty("totalNetAmt", amt(gross - red));
        return reply(out, total);
    }

    static final String[] KINDS = {"fresh", "closed", "stopped"};

    static Object sipSales(StubServer s, StubServer.Req r) {
        String[] keys = keys(r.get("reportsubtype", ""));
        List<JsonObject> rows = rows(s, "sips", r);
        String type = r.get("type", "");
        String kind = type.equals("Transaction") ? "fresh" : type.equals("Renewal") ? "closed"
                : type.equals("stopregifailed") ? "stopped" : type.equals("netSIP") ? "net" : null;
        if (keys == null || rows == null || kind == null) return fail("Invalid report parameters");
        Map<String, List<JsonObject>> members = new LinkedHashMap<>();
        Map<String, JsonObject> groups = group(rows, keys, members);
        double[] totalAmt = new double[3];
        int[] totalSips = new int[3];
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : groups.entrySet()) {
            double[] a = new double[3];
            int[] n = new int[3];
            for (JsonObject row : members.get(e.getKey())) {
                for (int i = 0; i < 3; i++) {
                    if (KINDS[i].equals(StubServer.str(row, "kind"))) {
                        a[i] += StubServer.num(row, "amount");
                        n[i]++;
                    }
                }
            }
            if (!kind.equals("net") && n[java.util.Arrays.asList(KINDS).indexOf(kind)] == 0) continue;
            JsonObject o = e.getValue();
            for (int i = 0; i < 3; i++) {
                o.addProperty(KINDS[i] + "Sips", String.valueOf(n[i]));
                o.addProperty(KINDS[i] + "Amt", amt(a[i]));
                totalAmt[i] += a[i];
                totalSips[i] += n[i];
            }
            o.addProperty("netAmt", amt(a[0] - a[1] - a[2]));
            out.add(o);
        }
        String sortField = kind + "Amt";
        out.sort(Comparator.comparingDouble((JsonObject o) -> o.get(sortField).getAsDouble()).reversed());
        JsonObject total = new JsonObject();
        for (int i = 0; i < 3; i++) {
            total.addProperty(KINDS[i] + "Sips", String.valueOf(totalSips[i]));
            total.addProperty(KINDS[i] + "Amt", amt(totalAmt[i]));
        }
        total.addProperty("netAmt", amt(totalAmt[0] - totalAmt[1] - totalAmt[2]));
        return reply(out, total);
    }
}
