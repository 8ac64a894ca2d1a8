/* Stand-in server: the Insurance part's actions (see StubServer). */
package stubserver;

public class InsuranceApi {

    static void register(StubServer s) {
    }
}
