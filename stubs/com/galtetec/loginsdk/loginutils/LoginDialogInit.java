// Stand-in for galtetec's sign-in SDK (its sign-in, bind and account-delete dialogs); the sign-in
// service is not rebuilt.
package com.galtetec.loginsdk.loginutils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.galtetec.loginsdk.callback.DialogInterface;

import java.util.function.UnaryOperator;

/**
 * The account dialogs. Each answers its callback once: onfull with the result, onError when the
 * user cancels or no one is signed in.
 */
public class LoginDialogInit {

    private static LoginDialogInit loginDialogInit;

    public static LoginDialogInit getInstance() {
        if (loginDialogInit == null) {
            loginDialogInit = new LoginDialogInit();
        }
        return loginDialogInit;
    }

    /** Offers Google or guest sign-in; answers the signed-in account as JSON. */
    public void onLoginDialog(DialogInterface callback, FragmentManager fragmentManager) {
        LoginUtils user = LoginUtils.getInstance();
        show(fragmentManager, callback, builder -> builder.setTitle("Sign in")
                .setPositiveButton("Google", (dialog, which) -> callback.onfull(user.signIn("google")))
                .setNeutralButton("Guest", (dialog, which) -> callback.onfull(user.signIn("guest"))));
    }

    /** Moves a guest account to Google; answers code "1" when it is Google already. */
    public void bingDialog(DialogInterface callback, FragmentManager fragmentManager) {
        LoginUtils user = LoginUtils.getInstance();
        if (user.uid == null) {
            callback.onError("not signed in");
        } else if ("google".equals(user.type)) {
            callback.onfull(user.result("1"));
        } else {
            show(fragmentManager, callback, builder -> builder.setTitle("Link account")
                    .setPositiveButton("Link Google", (dialog, which) -> callback.onfull(user.bind("google"))));
        }
    }

    /** Deletes the signed-in account ("Login dele") or only signs it out ("Login out"). */
    public void onDeleDialog(DialogInterface callback, FragmentManager fragmentManager) {
        LoginUtils user = LoginUtils.getInstance();
        if (user.uid == null) {
            callback.onError("not signed in");
            return;
        }
        show(fragmentManager, callback, builder -> builder.setTitle("Delete account")
                .setPositiveButton("Delete", (dialog, which) -> {
                    user.delete();
                    callback.onfull("Login dele");
                })
                .setNeutralButton("Sign out", (dialog, which) -> {
                    user.firebaseSignOut();
                    callback.onfull("Login out");
                }));
    }

    private void show(FragmentManager fragmentManager, DialogInterface callback,
                      UnaryOperator<AlertDialog.Builder> content) {
        AccountDialog accountDialog = new AccountDialog();
        accountDialog.content = builder -> content.apply(builder)
                .setNegativeButton("Cancel", (dialog, which) -> callback.onError("cancelled"));
        accountDialog.setCancelable(false);
        accountDialog.show(fragmentManager, "account");
    }

    /** Hosts an account dialog in the game's fragment manager. */
    public static class AccountDialog extends DialogFragment {
        UnaryOperator<AlertDialog.Builder> content;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return content.apply(new AlertDialog.Builder(getActivity())).create();
        }
    }
}
