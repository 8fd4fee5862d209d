// Stand-in for the Audience Network ad SDK's AdSettings: records the test devices it is given.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
