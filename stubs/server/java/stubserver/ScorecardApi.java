/* Stand-in server: the Scorecard part's actions (see StubServer). */
package stubserver;

public class ScorecardApi {

    static void register(StubServer s) {
    }
}
