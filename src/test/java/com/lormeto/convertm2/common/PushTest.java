/*
 * Robolectric tests for the push service and the token refresh service. Incoming message text is
 * split on ¶, and the notification manager's shadow shows what was posted. The token tests point
 * the http.proxyHost and http.proxyPort properties at a local MockWebServer so the upload's
 * plain-HTTP request lands there; the @After method clears them so later tests connect normally.
 */
package com.lormeto.convertm2.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lormeto.convertm2.R;
import com.lormeto.convertm2.activity.MeterMainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final FirebaseMessagingService messaging = Robolectric.setupService(FirebaseMessagingService.class);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) messaging.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void proxyTo(int port) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Test
    public void allocationPushPostsANotificationThatOpensTheConverter() {
        // Exactly three parts with "allocation" first post notification 0, with the second part as
        // title and the third as text, and tapping it opens the converter screen.
        messaging.onMessageReceived(new RemoteMessage("allocation¶제목¶내용"));

        Notification notification = notifications.getNotification(0);
        assertEquals("제목", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("내용", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(MeterMainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void otherBodiesAndPushTurnedOffPostNothing() {
        // None of these should post anything: a different first part, a leading empty part, a
        // fourth part, or any message once the tv_pushyn preference is false.
        messaging.onMessageReceived(new RemoteMessage("notice¶제목¶내용"));
        messaging.onMessageReceived(new RemoteMessage("¶allocation¶제목¶내용"));
        messaging.onMessageReceived(new RemoteMessage("allocation¶제목¶내용¶더"));
        PreferenceHelper.saveBoolean("tv_pushyn", false, messaging);
        messaging.onMessageReceived(new RemoteMessage("allocation¶제목¶내용"));

        assertEquals(0, notifications.size());
    }

    @Test
    public void tokenRefreshPostsTheTokenToTheRegisterPage() throws Exception {
        MockWebServer server = new MockWebServer();
        // One empty response is queued so that the upload gets a reply.
        server.enqueue(new MockResponse());
        server.start();
        proxyTo(server.getPort());

        Robolectric.setupService(FirebaseInstanceIDService.class).onTokenRefresh();

        // Waits up to 5 seconds; a null request would fail on the lines below.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        server.shutdown();
        // The proxy receives the request whatever its host, so only the POST, the path and
        // HTTP/1.1 are checked, and the form body must carry the instance token.
        assertTrue(request.getRequestLine(), request.getRequestLine().matches("POST http://[^/]+/fcm/register\\.php HTTP/1\\.1"));
        assertEquals("Token=" + FirebaseInstanceId.getInstance().getToken(), request.getBody().readUtf8());
    }

    @Test
    public void failedTokenUploadIsOnlyPrinted() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // Starting and then stopping the server yields a port nothing listens on, so the upload
        // fails; the test passes only if onTokenRefresh does not throw.
        int closedPort = server.getPort();
        server.shutdown();
        proxyTo(closedPort);

        Robolectric.setupService(FirebaseInstanceIDService.class).onTokenRefresh();
    }
}
