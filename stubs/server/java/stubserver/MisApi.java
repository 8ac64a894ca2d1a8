/* Stand-in server: the Mis part's actions (see StubServer). */
package stubserver;

public class MisApi {

    static void register(StubServer s) {
    }
}
