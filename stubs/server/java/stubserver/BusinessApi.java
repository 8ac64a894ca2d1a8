/* Stand-in server: the Business part's actions (see StubServer). */
package stubserver;

public class BusinessApi {

    static void register(StubServer s) {
    }
}
