// Stand-in for galtetec's sign-in SDK (the signed-in user, its token, sign-out); the sign-in
// service is not rebuilt.
package com.galtetec.loginsdk.loginutils;

import android.os.Handler;
import android.os.Looper;

import com.galtetec.loginsdk.callback.UserTokenInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds this device's accounts (one uid for each sign-in type), the signed-in one and its token.
 */
public class LoginUtils {

    /** The error of a token request that needs a fresh sign-in. */
    public static final String AUTHERROR = "auth error";

    private static LoginUtils loginUtils;

    private final Map<String, String> accounts = new HashMap<>();
    String type;
    String uid;
    private String token;

    public static LoginUtils getInstance() {
        if (loginUtils == null) {
            loginUtils = new LoginUtils();
        }
        return loginUtils;
    }

    /** Signs in the account of that type, made on first use, and answers as the dialogs do. */
    String signIn(String type) {
        this.type = type;
        uid = accounts.computeIfAbsent(type, t -> UUID.randomUUID().toString());
        token = UUID.randomUUID().toString();
        return result("0");
    }

    /** Moves the signed-in account to the given type. */
    String bind(String type) {
        accounts.remove(this.type);
        accounts.put(type, uid);
        this.type = type;
        return result("0");
    }

    void delete() {
        accounts.remove(type);
        firebaseSignOut();
    }

    String result(String code) {
        try {
            return new JSONObject().put("code", code).put("type", type).put("uid", uid).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers later on the main thread, as the sign-in service does; signed out by then, it fails. */
    public void getUserToken(UserTokenInterface callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null) {
                callback.onError(AUTHERROR);
            } else {
                callback.onfull(token);
            }
        });
    }

    public void firebaseSignOut() {
        type = null;
        uid = null;
        token = null;
    }
}
