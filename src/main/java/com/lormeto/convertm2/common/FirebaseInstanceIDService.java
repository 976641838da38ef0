/*
 * Posts the current Firebase instance ID token to a fixed registration endpoint whenever Firebase
 * reports a token refresh, so the server can address push messages to this install. onTokenRefresh
 * reads the token and hands it to sendRegistrationToServer, which sends it as a form POST on the
 * calling thread and keeps no record of the outcome.
 */
package com.lormeto.convertm2.common;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }


    private void sendRegistrationToServer(String token) {
        Log.v("APP_PUSH_1", "sendRegistrationToServer");

        // A fresh client is built on every refresh, so no connection pool is shared between
        // uploads.
        OkHttpClient client = new OkHttpClient();
        // The token travels form-encoded under the field name Token.
        FormBody formBody = new FormBody.Builder()
                .add("Token", token)
                .build();

        Request request = new Request.Builder()
                .url("http://\uc11c\ubc84\uc8fc\uc18c/fcm/register.php")
                .post(formBody)
                .build();

        // execute() is synchronous and the response is closed unread; a failed upload is only
        // printed, never retried.
        try {
            client.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
