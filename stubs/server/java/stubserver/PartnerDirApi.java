/*
 * Stand-in server: the partner directory's actions of mobappPartnerDir.fin (see StubServer): getPartnerList,
 * getPartnerInfo, getFileLink (the partner's photo), getPartnerBusinessUpdate, getPartnerMis.
 *
 * Data: data.json "partnerDir":
 *   partners [{PARTNERID, NJBRCODE ("CODE-Name"), CATEGORY (nonD|D), EMPS:[userId] (who sees the partner),
 *              BROKER_CODE (the MIS group code), Partner_NAME, EMAIL, MOBILENO, LOGONAME (photo file, may be ""),
 *              the profile fields (CENTRE, WEBSITE, CONTACT_PERSON, ENROLLMENT_DATE, AM, AMJOINDATE, BIRTH_DATE,
 *              SDC_LATEST_STATUS, SDC_YEAR, SUB_CATEGORY, SUBCAT_FROM_TO_DATE, PARTNER_CONSENT, OFFICE_* / RES_*),
 *              arnDetail:[{ARNNO, ARN_START_DATE1, ARN_EXP_DATE}] (oldest first),
 *              productStatus:[{PRODUCT_ID, PRODUCT_NAME, CATEGORY, REASON_ID, REASON, REASON_STATUS, REASON_EFF_DATE1}],
 *              business:{mfAum:{EQUITY, DEBT, HYBRID}, pmsAum, sips:[{AMOUNT, LIVE, MARS}], marsAccounts:[{AUM}],
 *                        clients:[{NAME, EWA}]},
 *              mis:[{MONTH (MMM-yyyy), UPFRONT, TRAIL, RAP, AUM_EQUITY, AUM_DEBT, PURCHASE_EQUITY, PURCHASE_DEBT,
 *                    REDEMPTION_EQUITY, REDEMPTION_DEBT, GROSS_SIP, CLOSED_SIP, LIVE_SIP, LIVE_ACCOUNTS,
 *                    NEW_CLIENTS, LIVE_TADA, NEW_TADA}] (oldest first)}]
 * Computed: the profile's PARTNER_CODE, EMP_NAME, D_STATUS, ARNNO / ARN_START_ENT_DATE (latest ARN), PARTNERSTATUS
 * (active products); the business totals (AUA = MF + PMS, live SIP and MARS sums, counts); the MIS months of the
 * period asked (3M, 6M, CFY = from April of the latest month's financial year) with total earning, total AUM, net
 * sales and net SIP. The photo is a small PNG drawn here in a colour of the file name.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class PartnerDirApi {

    static final String EP = "mobappPartnerDir";
    static final String P = "partnerDir";
    /** The profile keys the app reads with getString (Constants.KEY_ARRAY but ADDRESS, and the header's). */
    static final String[] PROFILE = {"BROKER_CODE", "Partner_NAME", "PARTNER_CODE", "EMAIL", "MOBILENO", "LOGONAME",
            "CENTRE", "WEBSITE", "EMP_NAME", "CONTACT_PERSON", "ENROLLMENT_DATE", "D_STATUS", "AM", "AMJOINDATE",
            "BIRTH_DATE", "ARNNO", "ARN_START_ENT_DATE", "SDC_LATEST_STATUS", "SDC_YEAR", "SUB_CATEGORY",
            "SUBCAT_FROM_TO_DATE", "PARTNERSTATUS", "PARTNER_CONSENT"};

    static void register(StubServer s) {
        s.on(EP, "getPartnerList", r -> list(s, r));
        s.on(EP, "getPartnerInfo", r -> info(s, r));
        s.on(EP, "getFileLink", r -> photo(s, r));
        s.on(EP, "getPartnerBusinessUpdate", r -> business(s, r));
        s.on(EP, "getPartnerMis", r -> mis(s, r));
    }

    static JsonObject ok(JsonElement data) {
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

    /** The partners the session's user sees. */
    static List<JsonObject> mine(StubServer s, StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows(P, "partners")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement u : p.getAsJsonArray("EMPS")) {
                if (u.getAsString().equalsIgnoreCase(r.user)) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    static JsonObject find(StubServer s, StubServer.Req r, String key, String value) {
        for (JsonObject p : mine(s, r)) {
            String v = "NJBRCODE".equals(key) ? code(p) : StubServer.str(p, key);
            if (!value.isEmpty() && value.equalsIgnoreCase(v)) return p;
        }
        return null;
    }

    /** The partner code: NJBRCODE up to its first "-". */
    static String code(JsonObject p) {
        return StubServer.str(p, "NJBRCODE").split("-")[0];
    }

    // ---- list ----

    static JsonObject list(StubServer s, StubServer.Req r) {
        String category = r.get("category", "all");
        String like = r.get("partnerTextLike", "").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject p : mine(s, r)) {
            if (!"all".equalsIgnoreCase(category) && !category.equalsIgnoreCase(StubServer.str(p, "CATEGORY"))) continue;
            if (!StubServer.str(p, "NJBRCODE").toLowerCase(Locale.ROOT).contains(like)) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"PARTNERID", "NJBRCODE", "CATEGORY"}) row.addProperty(k, StubServer.str(p, k));
            out.add(row);
        }
        if (out.size() == 0) return fail("No partner found");
        return ok(out);
    }

    // ---- profile ----

    static JsonObject info(StubServer s, StubServer.Req r) {
        JsonObject p = find(s, r, "NJBRCODE", r.get("njBrCode", ""));
        if (p == null) return fail("Partner details not found");
        JsonObject d = new JsonObject();
        for (String k : p.keySet()) {
            JsonElement v = p.get(k);
            if (v.isJsonPrimitive()) d.add(k, v);
        }
        d.remove("PARTNERID");
        d.remove("NJBRCODE");
        d.remove("CATEGORY");
        d.addProperty("PARTNER_CODE", code(p));
        d.addProperty("D_STATUS", "D".equalsIgnoreCase(StubServer.str(p, "CATEGORY")) ? "D" : "Non D");
        List<String> names = new ArrayList<>();
        for (JsonElement u : p.getAsJsonArray("EMPS")) {
            JsonObject user = s.findUser(u.getAsString());
            if (user != null) names.add(StubServer.str(user, "empName"));
        }
        d.addProperty("EMP_NAME", String.join(", ", names));
        JsonArray arns = p.has("arnDetail") ? p.getAsJsonArray("arnDetail") : new JsonArray();
        if (arns.size() > 0) {
            JsonObject last = arns.get(arns.size() - 1).getAsJsonObject();
            d.addProperty("ARNNO", StubServer.str(last, "ARNNO"));
            d.addProperty("ARN_START_ENT_DATE", StubServer.str(last, "ARN_START_DATE1") + " - "
                    + StubServer.str(last, "ARN_EXP_DATE"));
        }
        JsonArray products = p.has("productStatus") ? p.getAsJsonArray("productStatus") : new JsonArray();
        List<String> active = new ArrayList<>();
        for (JsonElement e : products) {
            JsonObject prod = e.getAsJsonObject();
            if ("Active".equalsIgnoreCase(StubServer.str(prod, "REASON_STATUS"))) active.add(StubServer.str(prod, "PRODUCT_NAME"));
        }
        d.addProperty("PARTNERSTATUS", String.join(", ", active));
        for (String k : PROFILE) {
            if (!d.has(k)) d.addProperty(k, "");
        }
        d.add("arnDetail", arns);
        JsonArray prodOut = new JsonArray();
        int n = 0;
        for (JsonElement e : products) {
            JsonObject prod = e.getAsJsonObject().deepCopy();
            prod.addProperty("CNT", String.valueOf(++n));
            prod.addProperty("GRPCODE", StubServer.str(p, "BROKER_CODE"));
            prodOut.add(prod);
        }
        d.add("productStatus", prodOut);
        return ok(d);
    }

    /** The partner's photo: a small PNG, or 404 for a file no partner of the user has. */
    static Object photo(StubServer s, StubServer.Req r) throws Exception {
        JsonObject p = find(s, r, "LOGONAME", r.get("fileName", ""));
        if (p == null) return null;
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((StubServer.str(p, "LOGONAME").hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        r.header("Content-Type", "image/png");
        return out.toByteArray();
    }

    // ---- business update ----

    static JsonObject business(StubServer s, StubServer.Req r) {
        JsonObject p = find(s, r, "PARTNERID", r.get("partnerId", ""));
        if (p == null || !p.has("business")) return fail("No business details found");
        JsonObject b = p.getAsJsonObject("business");
        JsonObject split = b.getAsJsonObject("mfAum");
        JsonObject byClass = new JsonObject();
        double mf = 0;
        for (String k : split.keySet()) {
            mf += StubServer.num(split, k);
            byClass.addProperty(k, amt(StubServer.num(split, k)));
        }
        double pms = StubServer.num(b, "pmsAum");
        JsonObject totals = new JsonObject();
        totals.addProperty("AUAtotal", amt(mf + pms));
        totals.addProperty("totalMF", amt(mf));
        totals.addProperty("PMSAUM", amt(pms));
        JsonArray mfAum = new JsonArray();
        mfAum.add(byClass);
        mfAum.add(totals);

        double sip = 0, marsSip = 0, marsAum = 0;
        for (JsonElement e : b.getAsJsonArray("sips")) {
            JsonObject x = e.getAsJsonObject();
            if (!x.get("LIVE").getAsBoolean()) continue;
            sip += StubServer.num(x, "AMOUNT");
            if (x.get("MARS").getAsBoolean()) marsSip += StubServer.num(x, "AMOUNT");
        }
        JsonArray mars = b.getAsJsonArray("marsAccounts");
        for (JsonElement e : mars) marsAum += StubServer.num(e.getAsJsonObject(), "AUM");
        int ewa = 0;
        JsonArray clients = b.getAsJsonArray("clients");
        for (JsonElement e : clients) if (e.getAsJsonObject().get("EWA").getAsBoolean()) ewa++;
        JsonObject sipDetail = new JsonObject();
        sipDetail.addProperty("sipAmt", amt(sip));
        sipDetail.addProperty("marsAum", amt(marsAum));
        sipDetail.addProperty("marsLivSip", amt(marsSip));
        sipDetail.addProperty("marsAct", String.valueOf(mars.size()));
        sipDetail.addProperty("ewaCount", String.valueOf(ewa));
        sipDetail.addProperty("clientsCount", String.valueOf(clients.size()));

        JsonObject d = new JsonObject();
        d.add("mfAumDetail", mfAum);
        d.add("sipDetail", sipDetail);
        return ok(d);
    }

    // ---- MIS ----

    static JsonObject mis(StubServer s, StubServer.Req r) throws Exception {
        JsonObject p = find(s, r, "BROKER_CODE", r.get("grpCode", ""));
        String period = r.get("timePeriod", "3M");
        if (p == null || !p.has("mis")) return fail("No MIS data found");
        JsonArray months = p.getAsJsonArray("mis");
        if (months.size() == 0) return fail("No MIS data found");
        int from;
        if ("6M".equalsIgnoreCase(period)) {
            from = Math.max(0, months.size() - 6);
        } else if ("CFY".equalsIgnoreCase(period)) {
            // the financial year (April to March) of the latest month
            SimpleDateFormat f = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
            Calendar last = Calendar.getInstance();
            last.setTime(f.parse(StubServer.str(months.get(months.size() - 1).getAsJsonObject(), "MONTH")));
            int fyStart = last.get(Calendar.MONTH) >= Calendar.APRIL ? last.get(Calendar.YEAR) : last.get(Calendar.YEAR) - 1;
            from = months.size();
            for (int i = months.size() - 1; i >= 0; i--) {
                Calendar c = Calendar.getInstance();
                c.setTime(f.parse(StubServer.str(months.get(i).getAsJsonObject(), "MONTH")));
                if (c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) < fyStart * 12 + Calendar.APRIL) break;
                from = i;
            }
        } else if ("3M".equalsIgnoreCase(period)) {
            from = Math.max(0, months.size() - 3);
        } else {
            return fail("Invalid time period");
        }
        JsonArray earnings = new JsonArray();
        JsonArray misList = new JsonArray();
        // newest month first
        for (int i = months.size() - 1; i >= from; i--) {
            JsonObject m = months.get(i).getAsJsonObject();
            JsonObject e = new JsonObject();
            e.addProperty("FINCIAL_YEARMNT", StubServer.str(m, "MONTH"));
            e.addProperty("UPFRONT", amt(StubServer.num(m, "UPFRONT")));
            e.addProperty("TRAIL", amt(StubServer.num(m, "TRAIL")));
            e.addProperty("RAP", amt(StubServer.num(m, "RAP")));
            e.addProperty("TOTALEARNING", amt(StubServer.num(m, "UPFRONT") + StubServer.num(m, "TRAIL")
                    + StubServer.num(m, "RAP")));
            earnings.add(e);
            JsonObject x = new JsonObject();
            x.addProperty("MONTH", StubServer.str(m, "MONTH"));
            x.addProperty("AUM_EQUITY", amt(StubServer.num(m, "AUM_EQUITY")));
            x.addProperty("AUM_TOTAL", amt(StubServer.num(m, "AUM_EQUITY") + StubServer.num(m, "AUM_DEBT")));
            x.addProperty("GROSS_SALES_EQUITY", amt(StubServer.num(m, "PURCHASE_EQUITY")));
            x.addProperty("GROSS_SALES_DEBT", amt(StubServer.num(m, "PURCHASE_DEBT")));
            x.addProperty("NET_SALES_EQUITY", amt(StubServer.num(m, "PURCHASE_EQUITY") - StubServer.num(m, "REDEMPTION_EQUITY")));
            x.addProperty("NET_SALES_DEBT", amt(StubServer.num(m, "PURCHASE_DEBT") - StubServer.num(m, "REDEMPTION_DEBT")));
            x.addProperty("GROSS_SIP", amt(StubServer.num(m, "GROSS_SIP")));
            x.addProperty("CLOSED_TERMINATED_SIP", amt(StubServer.num(m, "CLOSED_SIP")));
            x.addProperty("NET_SIP", amt(StubServer.num(m, "GROSS_SIP") - StubServer.num(m, "CLOSED_SIP")));
            x.addProperty("LIVE_SIP", amt(StubServer.num(m, "LIVE_SIP")));
            x.addProperty("NO_LIVE_ACCOUNT", amt(StubServer.num(m, "LIVE_ACCOUNTS")));
            x.addProperty("CLIENT_ACQUISITION", amt(StubServer.num(m, "NEW_CLIENTS")));
            x.addProperty("NO_LIVE_TADA", amt(StubServer.num(m, "LIVE_TADA")));
            x.addProperty("NO_TADA_ACQUIRED", amt(StubServer.num(m, "NEW_TADA")));
            misList.add(x);
        }
        JsonObject d = new JsonObject();
        d.add("EARNINGLIST", earnings);
        d.add("MISLIST", misList);
        return ok(d);
    }

    /** A figure as plain numeric text: "2500000", "1234.5". */
    static String amt(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }
}
