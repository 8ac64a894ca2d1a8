/* Stand-in server: the PartnerDir part's actions (see StubServer). */
package stubserver;

public class PartnerDirApi {

    static void register(StubServer s) {
    }
}
