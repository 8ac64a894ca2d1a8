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
            reply.addProperty("current_date", s.today.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            reply.addProperty("downloadMessage", StubServer.str(u, "downloadMessage"));
            return reply;
        });
        // The session check: answers with a JSON status, never "SesExp".
        s.open("mobappnewacl", "checkAutoLoginAMXP", r -> {
            JsonObject reply = new JsonObject();
            JsonObject u = s.findUser(r.get("userId"));
            if (u == null || !s.hasSession(r.get("sessionId"))) {
                reply.addProperty("status", "fail");
                return reply;
            }
            s.endSession(r.get("sessionId"));
            String session = s.newSession(StubServer.str(u, "userId"));
            s.setSessionCookie(r, session);
            reply.addProperty("status", "success");
            reply.addProperty("sessionId", session);
            reply.addProperty("empCode", StubServer.str(u, "empCode"));
            reply.addProperty("empName", StubServer.str(u, "empName"));
            reply.addProperty("certificateDate", StubServer.str(u, "certificateDate"));
            reply.addProperty("downloadMessage", StubServer.str(u, "downloadMessage"));
            return reply;
        });
        s.on("mobappnewacl", "logoutAMXP", r -> {
            s.endSession(r.sessionId);
            return "success";
        });
        s.on("mobappnewacl", "changeAMXPPassword", r -> {
            JsonObject u = s.user(r);
            JsonObject reply = new JsonObject();
            if (!StubServer.str(u, "password").equals(r.get("oldpwd"))) {
                reply.addProperty("pwdChanged", "N");
                reply.addProperty("msg", "Old password is incorrect.");
            } else if (r.get("newpwd", "").isEmpty() || !r.get("newpwd").equals(r.get("repwd"))) {
                reply.addProperty("pwdChanged", "N");
                reply.addProperty("msg", "New and repeated passwords do not match.");
            } else {
                u.addProperty("password", r.get("newpwd"));
                u.addProperty("redirectFlag", "N");
                reply.addProperty("pwdChanged", "Y");
                reply.addProperty("msg", "Password changed. Please log in with the new password.");
            }
            reply.addProperty("emailStatus", "N");
            return reply;
        });
        s.open("mobappnewacl", "forgotAMXPPassword", r -> {
            JsonObject u = s.findUser(r.get("loginID"));
            JsonObject reply = new JsonObject();
            if (u == null || !StubServer.str(u, "email").equalsIgnoreCase(r.get("emailID", ""))) {
                reply.addProperty("emailStatus", "N");
                reply.addProperty("msg", "Login ID and e-mail ID do not match our records.");
            } else {
                reply.addProperty("emailStatus", "Y");
                reply.addProperty("msg", "A new password has been sent to " + StubServer.str(u, "email"));
            }
            return reply;
        });
        s.on("mobappnewacl", "authNJAssist", r -> {
            JsonObject u = s.user(r);
            JsonObject reply = new JsonObject();
            reply.addProperty("njAssistAccess", StubServer.str(u, "njAssistAccess").isEmpty() ? "N" : StubServer.str(u, "njAssistAccess"));
            reply.addProperty("URL", "http://127.0.0.1:" + s.port() + "/njassist/login");
            reply.addProperty("fromProj", "empCode=" + StubServer.str(u, "empCode") + "&session=" + r.sessionId);
            return reply;
        });
    }
}
