/*
 * Stand-in server: the doer-report actions of mobappddsd.fin (see StubServer), shared by the business-development
 * screens (businessModule/) and the mini-induction / recruitment screens (doer/): getAllComobs, getTask, getDoer,
 * getPartner, getActivity, getTypeWiseReport, getHistoricActivity, saveUpdateActivity (saveActivity / updateActivity),
 * and the business ones: getCurrentMonthActivity, getLeadDetails, getSIPClosedTerminatedReport,
 * getSIPClosedTerminatedDetailReport. DoerApi registers only the doer part's extra actions.
 *
 * Data: data.json "doer":
 *   centres      [{LOC_ID, LOC_NAME, EMPS:[userId]}]     centres of the session's user (CenterForSession)
 *   months       [{ID, VALUES}]                          MonthYear; ID is V_SelMonth everywhere
 *   doers        [{MECODE, MENAME, LOC_ID}]
 *   partners     [{GRPCODE, NAME, BRCODE}]               partners (or candidates) a task is allocated for
 *   tasks        [{TASK_ID, DESCRIPTION, TASK_TYPE}]      TASK_TYPE = V_SelTask: Development / MiniInduction / Recruitment
 *   activities   [{ACTIVITY_ID, ACTIVITY_DESC, TASK_ID, [TARGET]}]   what can be done on a task (getActivity)
 *   statuses     [{ID, VALUES}]                          the status choices of every allocated task
 *   allocations  [{BROKER_ACT_ID, MON, MECODE, LOC_ID, PARTNERCODE, [PARTNERNAME], TASK_ID, TOT_TIME, HYPERLINK,
 *                  STATUS_FLAG, CURRENT_RESPONSE, REMARKS_FLAG, REMARKS}]   a task allocated to a doer for a month
 *   done         [{BA_TRXNID, BROKER_ACT_ID, ACTIVITY_ID, EXECUTION_DATE (dd-MM-yyyy), DURATION, REMARK, MECODE,
 *                  [FEEDBACK, TRAINEEID, leads, texts, jointCalls]}]    activities recorded on an allocation
 *   leads        [{leadId, leadName, BRCODE, MON}]       business-initiation leads of a partner
 *   interestedIn [{REC_ID, PRODUCT_NAME}], biStatus [{ID, VALUES}]   joint-call combos
 *   sipInvestors [{BRCODE, MON, ACODE, INVESTOR, CLOSED_AMOUNT, folios:[{FOLIONO, SCHEMENAME, CLOSER_OR_TERMINATE_DATE}]}]
 *   sipResponseTypes / sipReasons [{REC_ID, VALUE}]; sipResponses [{BRCODE, MON, ACODE, RESPONSE, REASON, AMOUNT, BA_TRXNID}]
 *   headers      [{RECRDATA_ID, RECRDATA_DESC, ACTIVITY_ID}] (optional; listed with a past activity as HeaderList)
 *   changeResponse "YES"|"NO"
 * The report's counts, times and row colours are computed from allocations + done; saves add to / change done.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusinessApi {

    static final String EP = "mobappddsd";
    static final String P = "doer";

    static void register(StubServer s) {
        s.on(EP, "getAllComobs", r -> combos(s, r));
        s.on(EP, "getTask", r -> list(s, "tasks", "TASK_TYPE", r.get("V_SelTask", "")));
        s.on(EP, "getDoer", r -> list(s, "doers", "LOC_ID", r.get("V_SessionCenter", "")));
        s.on(EP, "getActivity", r -> list(s, "activities", "TASK_ID", r.get("V_SelTaskID", "")));
        s.on(EP, "getPartner", r -> partners(s, r));
        s.on(EP, "getTypeWiseReport", r -> report(s, r));
        s.on(EP, "getHistoricActivity", r -> history(s, r));
        s.on(EP, "saveUpdateActivity", r -> "saveActivity".equals(r.get("methodName")) ? save(s, r) : update(s, r));
        s.on(EP, "getCurrentMonthActivity", r -> currentMonth(s, r));
        s.on(EP, "getLeadDetails", r -> leads(s, r));
        s.on(EP, "getSIPClosedTerminatedReport", r -> sipReport(s, r));
        s.on(EP, "getSIPClosedTerminatedDetailReport", r -> sipDetail(s, r));
    }

    // ---- lists ----

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data);
        return o;
    }

    static JsonObject msg(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", success ? "success" : "fail");
        o.addProperty("message", message);
        return o;
    }

    /** Rows of data.doer[name] whose key equals value (ignoring case), as they are. */
    static JsonObject list(StubServer s, String name, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.rows(P, name)) {
            if (value.equalsIgnoreCase(StubServer.str(e.getAsJsonObject(), key))) out.add(e);
        }
        return ok(out);
    }

    static JsonObject combos(StubServer s, StubServer.Req r) {
        JsonArray centres = new JsonArray();
        for (JsonElement e : s.rows(P, "centres")) {
            JsonObject c = e.getAsJsonObject();
            boolean mine = !c.has("EMPS");
            for (JsonElement u : c.has("EMPS") ? c.getAsJsonArray("EMPS") : new JsonArray()) {
                if (u.getAsString().equalsIgnoreCase(r.user)) mine = true;
            }
            if (mine) centres.add(pick(c, "LOC_ID", "LOC_NAME"));
        }
        JsonObject o = new JsonObject();
        o.add("CenterForSession", ok(centres));
        o.add("MonthYear", ok(s.rows(P, "months")));
        o.add("BITaskInterestedIn", ok(s.rows(P, "interestedIn")));
        o.add("BITaskStatus", ok(s.rows(P, "biStatus")));
        return o;
    }

    /** Partners with a task allocated to the doer in that centre and month. */
    static JsonObject partners(StubServer s, StubServer.Req r) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject a : allocations(s, r.get("V_SelMonth", ""), r.get("V_SelDoer", ""), r.get("V_SessionCenter", ""))) {
            String code = StubServer.str(a, "PARTNERCODE");
            JsonObject p = new JsonObject();
            p.addProperty("GRPCODE", code);
            p.addProperty("NAME", partnerName(s, a));
            out.putIfAbsent(code, p);
        }
        JsonArray arr = new JsonArray();
        out.values().forEach(arr::add);
        return ok(arr);
    }

    // ---- the task report ----

    static JsonObject report(StubServer s, StubServer.Req r) {
        String type = r.get("V_SelTask", "");
        String partner = r.get("V_Partner", "");
        List<String> taskIds = new ArrayList<>();
        for (String t : r.all("V_SelTaskID")) if (!t.isEmpty()) taskIds.add(t);
        JsonArray rows = new JsonArray();
        Map<String, JsonObject> partners = new LinkedHashMap<>();
        double totalAct = 0, totalAlloc = 0, totalUsed = 0;
        for (JsonObject a : allocations(s, r.get("V_SelMonth", ""), r.get("V_SelDoer", ""), r.get("V_Center", ""))) {
            String taskId = StubServer.str(a, "TASK_ID");
            JsonObject task = find(s, "tasks", "TASK_ID", taskId);
            if (task == null || !type.equalsIgnoreCase(StubServer.str(task, "TASK_TYPE"))) continue;
            if (!taskIds.isEmpty() && !taskIds.contains(taskId)) continue;
            if (!partner.isEmpty() && !partner.equalsIgnoreCase(StubServer.str(a, "PARTNERCODE"))) continue;
            List<JsonObject> done = done(s, StubServer.str(a, "BROKER_ACT_ID"));
            double used = 0;
            for (JsonObject d : done) used += number(StubServer.str(d, "DURATION"));
            JsonObject row = new JsonObject();
            row.addProperty("PARTNERCODE", StubServer.str(a, "PARTNERCODE"));
            row.addProperty("PARTNERNAME", partnerName(s, a));
            row.addProperty("TASK", StubServer.str(task, "DESCRIPTION"));
            row.addProperty("TASK_ID", taskId);
            row.addProperty("BRCODE", brCode(s, a));
            row.addProperty("BROKER_ACT_ID", StubServer.str(a, "BROKER_ACT_ID"));
            row.addProperty("CURRENT_RESPONSE", StubServer.str(a, "CURRENT_RESPONSE"));
            row.addProperty("STATUS_FLAG", or(StubServer.str(a, "STATUS_FLAG"), "enable"));
            row.add("STATUS", s.rows(P, "statuses"));
            JsonObject count = new JsonObject();
            count.addProperty("ACTIVITY_CNT", String.valueOf(done.size()));
            count.addProperty("HYPERLINK", or(StubServer.str(a, "HYPERLINK"), "YES"));
            JsonArray counts = new JsonArray();
            counts.add(count);
            row.add("NO_OF_ACTIVITY", counts);
            row.addProperty("TIME_USED", fmt(used));
            row.addProperty("TOT_TIME", StubServer.str(a, "TOT_TIME"));
            // a task nothing has been done on yet is flagged
            row.addProperty("ROW_COLOR", done.isEmpty() ? "RED" : "NORMAL");
            row.addProperty("REMARKS_FLAG", or(StubServer.str(a, "REMARKS_FLAG"), "enable"));
            row.addProperty("REMARKS", StubServer.str(a, "REMARKS"));
            rows.add(row);
            JsonObject p = new JsonObject();
            p.addProperty("PARTNERCODE", StubServer.str(a, "PARTNERCODE"));
            p.addProperty("PARTNERNAME", partnerName(s, a));
            partners.putIfAbsent(StubServer.str(a, "PARTNERCODE"), p);
            totalAct += done.size();
            totalAlloc += number(StubServer.str(a, "TOT_TIME"));
            totalUsed += used;
        }
        JsonObject total = new JsonObject();
        total.addProperty("TOTAL_ACT", fmt(totalAct));
        total.addProperty("TOTAL_TIME_ALLOCATED", fmt(totalAlloc));
        total.addProperty("TOTAL_TIME_USED", fmt(totalUsed));
        JsonObject change = new JsonObject();
        change.addProperty("ChangeResponseAllowOrNot", or(str(s.data.getAsJsonObject(P), "changeResponse"), "YES"));
        JsonArray changes = new JsonArray();
        changes.add(change);
        total.add("ChangeResponse", changes);
        JsonArray partnerArr = new JsonArray();
        partners.values().forEach(partnerArr::add);
        JsonObject data = new JsonObject();
        data.add("allcatedTask", rows);
        data.add("partnerDtl", partnerArr);
        data.add("totalTime", total);
        JsonObject o = ok(data);
        if (rows.size() == 0) o.addProperty("status", "fail");
        return o;
    }

    /** Past activities of one allocated task, newest first. */
    static JsonObject history(StubServer s, StubServer.Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> done = done(s, r.get("V_BROKER_ACT_ID", ""));
        for (int i = done.size() - 1; i >= 0; i--) out.add(record(s, done.get(i)));
        return ok(out);
    }

    /** A recorded activity as the history and business-initiation replies give it. */
    static JsonObject record(StubServer s, JsonObject d) {
        String actId = StubServer.str(d, "ACTIVITY_ID");
        JsonObject act = find(s, "activities", "ACTIVITY_ID", actId);
        JsonObject a = find(s, "allocations", "BROKER_ACT_ID", StubServer.str(d, "BROKER_ACT_ID"));
        JsonObject o = new JsonObject();
        o.addProperty("EXECUTION_DATE", StubServer.str(d, "EXECUTION_DATE"));
        o.addProperty("TIME_ALLOCATED", StubServer.str(d, "DURATION"));
        o.addProperty("ACTIVITY_DESC", act == null ? "" : StubServer.str(act, "ACTIVITY_DESC"));
        o.addProperty("BROKER_ACT_ID", StubServer.str(d, "BROKER_ACT_ID"));
        o.addProperty("ACTIVITY_ID", actId);
        o.addProperty("REMARK", StubServer.str(d, "REMARK"));
        o.addProperty("BA_TRXNID", StubServer.str(d, "BA_TRXNID"));
        o.addProperty("MON", a == null ? "" : StubServer.str(a, "MON"));
        o.addProperty("TARGET", act == null ? "" : StubServer.str(act, "TARGET"));
        o.addProperty("FEEDBACK", StubServer.str(d, "FEEDBACK"));
        o.addProperty("TRAINEEID", StubServer.str(d, "TRAINEEID"));
        JsonArray headers = new JsonArray();
        for (JsonElement h : s.rows(P, "headers")) {
            if (actId.equals(StubServer.str(h.getAsJsonObject(), "ACTIVITY_ID"))) {
                headers.add(pick(h.getAsJsonObject(), "RECRDATA_ID", "RECRDATA_DESC"));
            }
        }
        o.add("HeaderList", headers);
        JsonArray leads = new JsonArray();
        for (JsonElement l : d.has("leads") ? d.getAsJsonArray("leads") : new JsonArray()) {
            JsonObject lead = l.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("LEAD_NAME", StubServer.str(lead, "V_NAME"));
            x.addProperty("CONTACT_NO", StubServer.str(lead, "V_MOBILE"));
            x.addProperty("PROFESSION", StubServer.str(lead, "V_PROFESSION"));
            leads.add(x);
        }
        o.add("getLead", leads);
        JsonArray texts = new JsonArray();
        for (JsonElement t : d.has("texts") ? d.getAsJsonArray("texts") : new JsonArray()) {
            JsonObject text = t.getAsJsonObject();
            if (!text.has("V_RECRDATA_ID")) continue;
            JsonObject x = new JsonObject();
            x.addProperty("RECRDATA_ID", StubServer.str(text, "V_RECRDATA_ID"));
            x.addProperty("VALUE", StubServer.str(text, "V_VALUE"));
            texts.add(x);
        }
        o.add("getHeaderDetailList", texts);
        return o;
    }

    // ---- saves ----

    static synchronized JsonObject save(StubServer s, StubServer.Req r) {
        JsonObject a = find(s, "allocations", "BROKER_ACT_ID", r.get("V_BROKER_ACT_ID", ""));
        if (a == null) return msg(false, "No such task allocated");
        if (r.get("V_ACTIVITY_ID", "").isEmpty()) return msg(false, "Select Activity");
        JsonObject d = new JsonObject();
        JsonArray done = s.rows(P, "done");
        d.addProperty("BA_TRXNID", "T" + (9001 + done.size()));
        d.addProperty("BROKER_ACT_ID", StubServer.str(a, "BROKER_ACT_ID"));
        d.addProperty("ACTIVITY_ID", r.get("V_ACTIVITY_ID"));
        d.addProperty("EXECUTION_DATE", r.get("V_EXECUTION_DATE") == null
                ? new SimpleDateFormat("dd-MM-yyyy").format(new Date()) : date(r.get("V_EXECUTION_DATE")));
        d.addProperty("DURATION", r.get("V_DURATION", ""));
        d.addProperty("REMARK", r.get("V_Remark", "").trim());
        d.addProperty("MECODE", r.get("V_MECODE", ""));
        fill(s, d, a, r);
        s.data.getAsJsonObject(P).add("done", done);
        done.add(d);
        return msg(true, "Activity saved successfully");
    }

    static synchronized JsonObject update(StubServer s, StubServer.Req r) {
        JsonObject d = find(s, "done", "BA_TRXNID", r.get("V_BA_TRXNID", ""));
        if (d == null) return msg(false, "No such activity");
        JsonObject a = find(s, "allocations", "BROKER_ACT_ID", StubServer.str(d, "BROKER_ACT_ID"));
        if (r.get("V_EXECUTION_DATE") != null) d.addProperty("EXECUTION_DATE", date(r.get("V_EXECUTION_DATE")));
        if (r.get("V_DURATION") != null) d.addProperty("DURATION", r.get("V_DURATION"));
        if (r.get("V_Remark") != null) d.addProperty("REMARK", r.get("V_Remark").trim());
        fill(s, d, a, r);
        return msg(true, "Activity updated successfully");
    }

    /** What the add / edit screens send beside the common fields. */
    static void fill(StubServer s, JsonObject d, JsonObject a, StubServer.Req r) {
        if (r.get("V_FEEDBACK") != null) d.addProperty("FEEDBACK", r.get("V_FEEDBACK"));
        if (r.get("V_CANDIDATEID") != null) d.addProperty("TRAINEEID", r.get("V_CANDIDATEID"));
        if (r.get("jsonStringText") != null) d.add("texts", JsonParser.parseString(r.get("jsonStringText")));
        if (r.get("jsonStringLead") != null) {
            JsonArray leads = d.has("leads") ? d.getAsJsonArray("leads") : new JsonArray();
            leads.addAll(JsonParser.parseString(r.get("jsonStringLead")).getAsJsonArray());
            d.add("leads", leads);
        }
        if (r.get("jsonStringJointCall") != null) {
            // a joint call adds to the record's calls; its remark is how many there are
            JsonArray calls = d.has("jointCalls") ? d.getAsJsonArray("jointCalls") : new JsonArray();
            calls.addAll(JsonParser.parseString(r.get("jsonStringJointCall")).getAsJsonArray());
            d.add("jointCalls", calls);
            d.addProperty("REMARK", String.valueOf(calls.size()));
        }
        if (r.get("jsonStringSIPRes") != null) {
            JsonArray saved = s.rows(P, "sipResponses");
            s.data.getAsJsonObject(P).add("sipResponses", saved);
            for (JsonElement e : JsonParser.parseString(r.get("jsonStringSIPRes")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                String acode = StubServer.str(in, "V_ACODE");
                JsonObject row = null;
                for (JsonElement x : saved) {
                    JsonObject o = x.getAsJsonObject();
                    if (acode.equals(StubServer.str(o, "ACODE")) && StubServer.str(o, "BRCODE").equals(brCode(s, a))
                            && StubServer.str(o, "MON").equals(StubServer.str(a, "MON"))) row = o;
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("BRCODE", brCode(s, a));
                    row.addProperty("MON", StubServer.str(a, "MON"));
                    row.addProperty("ACODE", acode);
                    saved.add(row);
                }
                row.addProperty("RESPONSE", StubServer.str(in, "V_RESPONSE"));
                row.addProperty("REASON", StubServer.str(in, "V_NON_RENEWAL"));
                row.addProperty("AMOUNT", StubServer.str(in, "V_AMOUNT"));
                row.addProperty("BA_TRXNID", StubServer.str(d, "BA_TRXNID"));
            }
        }
    }

    // ---- business initiation ----

    /** One record per activity of the task (in catalogue order), from what was done on the allocation. */
    static JsonObject currentMonth(StubServer s, StubServer.Req r) {
        String baId = r.get("V_BROKER_ACT_ID", "");
        JsonObject a = find(s, "allocations", "BROKER_ACT_ID", baId);
        JsonArray out = new JsonArray();
        if (a == null) return ok(out);
        for (JsonElement e : s.rows(P, "activities")) {
            JsonObject act = e.getAsJsonObject();
            if (!StubServer.str(act, "TASK_ID").equals(r.get("V_TASK_ID", ""))) continue;
            JsonObject d = null;
            for (JsonObject x : done(s, baId)) {
                if (StubServer.str(x, "ACTIVITY_ID").equals(StubServer.str(act, "ACTIVITY_ID"))) d = x;
            }
            if (d == null) {
                d = new JsonObject();
                d.addProperty("BROKER_ACT_ID", baId);
                d.addProperty("ACTIVITY_ID", StubServer.str(act, "ACTIVITY_ID"));
                // counted records start at 0, an outcome record starts open
                d.addProperty("REMARK", act.has("TARGET") ? "0" : "");
            }
            out.add(record(s, d));
        }
        return ok(out);
    }

    static JsonArray leads(StubServer s, StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.rows(P, "leads")) {
            JsonObject l = e.getAsJsonObject();
            if (StubServer.str(l, "BRCODE").equals(r.get("V_BRCODE", "")) && StubServer.str(l, "MON").equals(r.get("V_SelMonth", ""))) {
                out.add(pick(l, "leadId", "leadName"));
            }
        }
        return out;
    }

    // ---- SIP renewal ----

    /** Investors whose SIPs closed: with the response choices, or (read-only) the responses saved. */
    static JsonObject sipReport(StubServer s, StubServer.Req r) {
        boolean readOnly = "YES".equalsIgnoreCase(r.get("V_IS_ReadOnly", ""));
        JsonArray out = new JsonArray();
        for (JsonObject inv : investors(s, r)) {
            String acode = StubServer.str(inv, "ACODE");
            JsonObject saved = null;
            for (JsonElement x : s.rows(P, "sipResponses")) {
                JsonObject o = x.getAsJsonObject();
                if (acode.equals(StubServer.str(o, "ACODE")) && StubServer.str(o, "BRCODE").equals(StubServer.str(inv, "BRCODE"))
                        && StubServer.str(o, "MON").equals(StubServer.str(inv, "MON"))) saved = o;
            }
            if (readOnly && saved == null) continue;
            double closed = number(StubServer.str(inv, "CLOSED_AMOUNT"));
            double renewed = saved == null ? 0 : number(StubServer.str(saved, "AMOUNT"));
            JsonObject o = new JsonObject();
            o.addProperty("INVESTOR", StubServer.str(inv, "INVESTOR"));
            o.addProperty("CLOSED_AMOUNT", fmt(closed));
            o.addProperty("NOT_RENEWED_AMT", fmt(Math.max(0, closed - renewed)));
            o.addProperty("ACODE", acode);
            if (readOnly) {
                o.addProperty("RESPONSE", value(s, "sipResponseTypes", StubServer.str(saved, "RESPONSE")));
                o.addProperty("REASON", value(s, "sipReasons", StubServer.str(saved, "REASON")));
                o.addProperty("AMOUNT", or(StubServer.str(saved, "AMOUNT"), "0"));
            } else {
                o.add("RESPONSE", s.rows(P, "sipResponseTypes"));
                o.add("REASON", s.rows(P, "sipReasons"));
            }
            out.add(o);
        }
        return ok(out);
    }

    static JsonObject sipDetail(StubServer s, StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject inv : investors(s, r)) {
            if (StubServer.str(inv, "ACODE").equals(r.get("V_ACODE", "")) && inv.has("folios")) out.addAll(inv.getAsJsonArray("folios"));
        }
        return ok(out);
    }

    static List<JsonObject> investors(StubServer s, StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows(P, "sipInvestors")) {
            JsonObject inv = e.getAsJsonObject();
            if (StubServer.str(inv, "BRCODE").equals(r.get("V_BRCODE", "")) && StubServer.str(inv, "MON").equals(r.get("V_SelMonth", ""))) {
                out.add(inv);
            }
        }
        return out;
    }

    // ---- helpers ----

    static List<JsonObject> allocations(StubServer s, String month, String doer, String centre) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows(P, "allocations")) {
            JsonObject a = e.getAsJsonObject();
            if (StubServer.str(a, "MON").equals(month) && StubServer.str(a, "MECODE").equalsIgnoreCase(doer)
                    && StubServer.str(a, "LOC_ID").equals(centre)) out.add(a);
        }
        return out;
    }

    static List<JsonObject> done(StubServer s, String brokerActId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.rows(P, "done")) {
            if (brokerActId.equals(StubServer.str(e.getAsJsonObject(), "BROKER_ACT_ID"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(StubServer s, String name, String key, String value) {
        for (JsonElement e : s.rows(P, name)) {
            if (value.equals(StubServer.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static String partnerName(StubServer s, JsonObject a) {
        if (a.has("PARTNERNAME")) return StubServer.str(a, "PARTNERNAME");
        JsonObject p = find(s, "partners", "GRPCODE", StubServer.str(a, "PARTNERCODE"));
        return p == null ? "" : StubServer.str(p, "NAME");
    }

    static String brCode(StubServer s, JsonObject a) {
        if (a == null) return "";
        JsonObject p = find(s, "partners", "GRPCODE", StubServer.str(a, "PARTNERCODE"));
        return p == null ? StubServer.str(a, "BRCODE") : StubServer.str(p, "BRCODE");
    }

    static String value(StubServer s, String name, String recId) {
        JsonObject o = find(s, name, "REC_ID", recId);
        return o == null ? "" : StubServer.str(o, "VALUE");
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject x = new JsonObject();
        for (String k : keys) x.addProperty(k, StubServer.str(o, k));
        return x;
    }

    static String str(JsonObject o, String k) {
        return o == null ? "" : StubServer.str(o, k);
    }

    static String or(String v, String def) {
        return v == null || v.isEmpty() ? def : v;
    }

    static double number(String v) {
        try {
            return Double.parseDouble(v.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    /** yyyy-M-dd (as the app sends it) to dd-MM-yyyy (as the app shows and sends it back). */
    static String date(String v) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-M-dd").parse(v));
        } catch (java.text.ParseException e) {
            return v;
        }
    }
}
