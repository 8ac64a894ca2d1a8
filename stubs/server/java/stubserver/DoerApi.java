/*
 * Stand-in server: the doer part's own actions of mobappddsd.fin (see StubServer); the report, history and save
 * actions the doer screens share with the business screens are in BusinessApi.
 *   getHeader (V_ACTIVITY_ID), getRecruitmentTraineeName (V_SessionCenter), getRecruitmentActivityFeedBack,
 *   getRecruitmentCategory, isDuplicateMobNo (V_MOBILENO), saveRemarkResponse (cmdAction; BROKER_ACT_ID, V_SelMonth,
 *   RAW_DOER, STATUS = the status text, REMARKS).
 * Data: data.json "doer" (beside BusinessApi's keys):
 *   headers    [{RECRDATA_ID, RECRDATA_DESC, ACTIVITY_ID}]   extra fields an activity asks for
 *   trainees   [{TRAINEEID, TRAINEENAME, LOC_ID}]
 *   feedback   [{ID, VALUES}]      ID "None" = not chosen, "Positive" is the default pick
 *   categories [{ID, VALUES}]      ID "None" = not chosen
 * A mobile number is a duplicate when a lead saved with an activity (done[].leads[].V_MOBILE) has it.
 * saveRemarkResponse changes the allocation's CURRENT_RESPONSE / REMARKS where its flags allow.
 */
package stubserver;

import static stubserver.BusinessApi.list;
import static stubserver.BusinessApi.msg;
import static stubserver.BusinessApi.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DoerApi {

    static final String EP = "mobappddsd";
    static final String P = "doer";

    static void register(StubServer s) {
        s.on(EP, "getHeader", r -> list(s, "headers", "ACTIVITY_ID", r.get("V_ACTIVITY_ID", "")));
        s.on(EP, "getRecruitmentTraineeName", r -> list(s, "trainees", "LOC_ID", r.get("V_SessionCenter", "")));
        s.on(EP, "getRecruitmentActivityFeedBack", r -> ok(s.rows(P, "feedback")));
        s.on(EP, "getRecruitmentCategory", r -> ok(s.rows(P, "categories")));
        s.on(EP, "isDuplicateMobNo", r -> duplicate(s, r.get("V_MOBILENO", "")));
        s.on(EP, "saveRemarkResponse", r -> remark(s, r));
    }

    static JsonObject duplicate(StubServer s, String mobile) {
        if (!mobile.matches("[0-9]{10}")) return msg(false, "Invalid mobile number");
        for (JsonElement e : s.rows(P, "done")) {
            JsonObject d = e.getAsJsonObject();
            for (JsonElement l : d.has("leads") ? d.getAsJsonArray("leads") : new JsonArray()) {
                if (mobile.equals(StubServer.str(l.getAsJsonObject(), "V_MOBILE"))) {
                    return ok(new com.google.gson.JsonPrimitive("YES"));
                }
            }
        }
        return ok(new com.google.gson.JsonPrimitive("NO"));
    }

    static synchronized JsonObject remark(StubServer s, StubServer.Req r) {
        JsonObject a = null;
        for (JsonElement e : s.rows(P, "allocations")) {
            JsonObject o = e.getAsJsonObject();
            if (StubServer.str(o, "BROKER_ACT_ID").equals(r.get("BROKER_ACT_ID", ""))
                    && StubServer.str(o, "MON").equals(r.get("V_SelMonth", ""))
                    && StubServer.str(o, "MECODE").equalsIgnoreCase(r.get("RAW_DOER", ""))) a = o;
        }
        if (a == null) return msg(false, "No such task allocated");
        boolean statusOn = !a.has("STATUS_FLAG") || "enable".equalsIgnoreCase(StubServer.str(a, "STATUS_FLAG"));
        boolean remarkOn = !a.has("REMARKS_FLAG") || "enable".equalsIgnoreCase(StubServer.str(a, "REMARKS_FLAG"));
        if (statusOn && !r.get("STATUS", "").isEmpty()) a.addProperty("CURRENT_RESPONSE", r.get("STATUS"));
        if (remarkOn) a.addProperty("REMARKS", r.get("REMARKS", "").trim());
        return msg(true, "Response saved successfully");
    }
}
