/* Stand-in server: the Doer part's actions (see StubServer). */
package stubserver;

public class DoerApi {

    static void register(StubServer s) {
    }
}
