/*
 * Sends one statistics event as an HTTPS GET on its own thread. The query carries the event id,
 * the progress value, the app id, the android id from DeviceInfo, the origin and an environment
 * flag, and the user agent is DeviceInfo's combined string.
 */
package com.tencent.authsdk.camera;

import com.tencent.authsdk.config.SdkConfig;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class StatReporter extends Thread {
    final DeviceInfo deviceInfo;

    final String eventId;
    final int eventType;

    StatReporter(DeviceInfo deviceInfo, String event, int progress) {
        this.deviceInfo = deviceInfo;
        this.eventId = event;
        this.eventType = progress;
    }

    @Override
    public void run() {
        HttpsURLConnection connection = null;
        try {
            int type = 0;
            int server = SdkConfig.getEnvironment();
            // environment 6 is reported as type 1
            if (server == 6) {
                type = 1;
            }
            String url = String.format("https://auth-server.example/stat?ei=%1$s&et=%2$s&ai=%3$s&ui=%4$s&o=%5$s&t=%6$s",
                    eventId, eventType, SdkConfig.getAppId(), deviceInfo.getAndroidId(), SdkConfig.getOrigin(), type);
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Only a connect timeout is set; reading the response code and message makes the
            // request complete, and the response itself is ignored.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("user-agent", deviceInfo.getDeviceInfo());
            connection.connect();
            connection.getResponseCode();
            connection.getResponseMessage();
        } catch (IOException e) {
            // I/O failures are only logged; the connection is closed in every case.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
