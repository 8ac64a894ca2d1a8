/* Stand-in server: login and session actions of mobappnewacl.fin (see StubServer). */
package stubserver;

import com.google.gson.JsonObject;

public class LoginApi {

    static void register(StubServer s) {
        s.open("mobappnewacl", "getCheckCredentialAMXP", r -> {
            JsonObject u = s.findUser(r.get("userId"));
            JsonObject reply = new JsonObject();
            if (u == null || !StubServer.str(u, "password").equals(r.get("password"))) {
                reply.addProperty("status", "fail");
                reply.addProperty("msg", "Invalid Login ID or Password!");
                return reply;
            }
            String session = s.newSession(StubServer.str(u, "userId"));
            s.setSessionCookie(r, session);
            reply.addProperty("status", "success");
            reply.addProperty("msg", "");
            reply.addProperty("redirectFlag", StubServer.str(u, "redirectFlag").isEmpty() ? "N" : StubServer.str(u, "redirectFlag"));
            reply.addProperty("empCode", StubServer.str(u, "empCode"));
            reply.addProperty("empName", StubServer.str(u, "empName"));
            reply.addProperty("sessionId", session);
            reply.addProperty("desigcode", StubServer.str(u, "desigcode"));
            reply.addProperty("ACL_mecode", StubServer.str(u, "ACL_mecode"));
            reply.addProperty("login_emp_products", StubServer.str(u, "products"));
            reply.addProperty("certificateDate", StubServer.str(u, "certificateDate"));
            reply.addProperty("regcodes", StubServer.str(u, "regcodes"));
            reply.addProperty("nonsales_emp", StubServer.str(u, "nonsales_emp"));
            reply.addProperty("current_date", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()));
            reply.addProperty("downloadMessage", StubServer.str(u, "downloadMessage"));
            return reply;
        });
    }
}
