/* Stand-in server: the Chat part's actions (see StubServer). */
package stubserver;

public class ChatApi {

    static void register(StubServer s) {
    }
}
