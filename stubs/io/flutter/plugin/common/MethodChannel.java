// Stand-in for Flutter's MethodChannel.
package io.flutter.plugin.common;

public class MethodChannel {
    public MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        messenger.channels.put(name, this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Flutter's Result also has error(), which this stub leaves out.
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
