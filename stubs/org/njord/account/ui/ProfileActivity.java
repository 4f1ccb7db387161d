package org.njord.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

import org.njord.account.core.api.AccountManager;
import org.njord.account.core.model.Account;

/** Stand-in for the account SDK's profile page: the signed-in account's name, and logging out. */
public class ProfileActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account account = AccountManager.getCurrentAccount(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(account == null ? null : account.userName);
        layout.addView(name);
        Button logout = new Button(this);
        logout.setText(R.string.account_logout);
        logout.setOnClickListener(v -> {
            AccountManager.logout(this);
            finish();
        });
        layout.addView(logout);
        setContentView(layout);
    }
}
