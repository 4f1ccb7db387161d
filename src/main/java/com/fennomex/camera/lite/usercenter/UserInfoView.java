/*
 * Profile header showing an avatar and user name. bindData loads the avatar through Glide when a
 * URL is present, sets the name text and attaches click listeners to both views. Child views go
 * through findCachedView, which remembers each findViewById result by id, so repeated binds skip
 * the view search.
 */
package com.fennomex.camera.lite.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.lite.R;

import java.util.HashMap;

import org.njord.account.core.model.Account;
import org.njord.account.ui.component.widget.CircleImageView;

public final class UserInfoView extends ConstraintLayout {
    public static final Companion companion = new Companion();
    /**
     * DEBUG is a constant false, so the log call in bindData never runs.
     */
    private static final boolean DEBUG = false;
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }
    }

    public UserInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_user_info, this);
    }

    public static boolean isDebug() {
        // Returns the compile-time constant, so callers see false.
        return DEBUG;
    }

    public final void bindData(Account account) {
        if (DEBUG) {
            Log.i("UserCenterActivity", "bindData() called with: account = [" + account + ']');
        }
        // An empty or null URL starts no load, leaving whatever the avatar view already shows.
        if (!TextUtils.isEmpty(account.avatarUrl)) {
            // The application context keeps the request independent of any activity's lifecycle;
            // the source data is disk-cached and the placeholder shows until the image arrives.
            Glide.with(getContext().getApplicationContext()).load(account.avatarUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.user_center_avatar_placeholder).dontAnimate().into((CircleImageView) findCachedView(R.id.header_img));
        }
        // Every bindData call sets new listener objects, replacing the earlier ones.
        findCachedView(R.id.header_img).setOnClickListener(new HeaderClickListener(this));
        ((TextView) findCachedView(R.id.user_name)).setText(account.userName);
        findCachedView(R.id.user_name).setOnClickListener(new UserNameClickListener(this));
    }

   public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // A null result is cached too, but a null hit falls through, so a missing id is searched
        // again on each call.
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }
}
