// Stand-in for Flutter's BinaryMessenger: its channels by name.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    public final Map<String, MethodChannel> channels = new HashMap<>();
}
