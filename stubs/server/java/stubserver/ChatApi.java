/*
 * Stand-in server: the chat assistant's pages under the chat URL's path (see StubServer). The real
 * chat service is outside the app; this serves, from data.json "chat":
 *   GET /opsbot/mobile/ddsd/<ACL_mecode>/<name>/all/1/<desigcode>  a plain page for the employee,
 *       listing the files shared with that code (links call webApp.downloadFile) and the help links
 *       (webApp.openInBrowser);
 *   GET /opsbot/mobile/ddsd/file/<file name>  the file, named in Content-Disposition.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class ChatApi {

    static final String PREFIX = "/opsbot/mobile/ddsd/";

    static void register(StubServer s) {
        s.page(PREFIX, r -> {
            String[] p = r.path.substring(PREFIX.length()).split("/");
            if (p.length == 2 && p[0].equals("file")) {
                for (JsonElement e : s.rows("chat", "files")) {
                    JsonObject f = e.getAsJsonObject();
                    if (p[1].equals(StubServer.str(f, "name"))) {
                        r.header("Content-Type", "application/octet-stream");
                        r.header("Content-Disposition", "attachment; filename=\"" + p[1] + "\"");
                        return StubServer.str(f, "text").getBytes(StandardCharsets.UTF_8);
                    }
                }
                return null;
            }
            if (p.length != 5 || !p[2].equals("all")) return null;
            StringBuilder html = new StringBuilder("<html><body><h3>Hello " + esc(p[1]) + " (" + esc(p[4]) + ")</h3><ul>");
            for (JsonElement e : s.rows("chat", "files")) {
                JsonObject f = e.getAsJsonObject();
                if (!p[0].equals(StubServer.str(f, "mecode"))) continue;
                String name = StubServer.str(f, "name");
                html.append("<li><a href=\"#\" onclick=\"webApp.downloadFile(location.origin + '").append(PREFIX).append("file/")
                        .append(esc(name)).append("')\">").append(esc(name)).append("</a></li>");
            }
            for (JsonElement e : s.rows("chat", "links")) {
                JsonObject l = e.getAsJsonObject();
                html.append("<li><a href=\"#\" onclick=\"webApp.openInBrowser('").append(esc(StubServer.str(l, "url")))
                        .append("')\">").append(esc(StubServer.str(l, "title"))).append("</a></li>");
            }
            return html.append("</ul></body></html>").toString();
        });
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
