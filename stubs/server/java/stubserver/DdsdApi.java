/* Stand-in server: the Ddsd part's actions (see StubServer). */
package stubserver;

public class DdsdApi {

    static void register(StubServer s) {
    }
}
