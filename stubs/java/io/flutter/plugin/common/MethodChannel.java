/*
 * Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (Flutter engine embedding), which no
 * registry here serves. Only the Result callback that utils/checkSslClass hands its answer to.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    /** Receives the answer to a method call from the platform side. */
    public interface Result {
        void success(Object result);
    }
}
