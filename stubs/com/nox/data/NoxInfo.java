package com.nox.data;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nox.update.UpdateInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the update kit's info: an app version offered to the user, kept as JSON in the kit's
 * store and handed on in intents.
 */
public class NoxInfo implements Parcelable {

    public String package_name;
    public String title;
    public String text;
    public String icon;
    public String image_url;
    public String notification_image_url;
    /** Where the new version is downloaded. */
    public String url;
    public String deep_link;
    public int version_code;
    /** The version installed now; the store fills it when it loads the info. */
    public int current_version;
    public boolean system_style;
    public boolean pop_outside;

    public NoxInfo() {
    }

    /** The info of an update that is installed. */
    public NoxInfo(UpdateInfo update, PackageInfo installed) {
        package_name = installed.packageName;
        version_code = current_version = installed.versionCode;
    }

    public boolean hasDeepLink() {
        return !TextUtils.isEmpty(deep_link);
    }

    public boolean canUpdate() {
        return !TextUtils.isEmpty(package_name) && version_code > current_version;
    }

    public boolean shouldUseDefaultSystemStyleDialog() {
        return system_style;
    }

    public boolean shouldPopDialogOutside() {
        return pop_outside;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Field field : NoxInfo.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) json.put(field.getName(), field.get(this));
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static NoxInfo fromJson(String text) {
        NoxInfo info = new NoxInfo();
        try {
            JSONObject json = new JSONObject(text);
            for (Field field : NoxInfo.class.getFields()) {
                if (json.has(field.getName())) field.set(info, json.get(field.getName()));
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson());
    }

    public static final Creator<NoxInfo> CREATOR = new Creator<NoxInfo>() {
        @Override
        public NoxInfo createFromParcel(Parcel source) {
            return fromJson(source.readString());
        }

        @Override
        public NoxInfo[] newArray(int size) {
            return new NoxInfo[size];
        }
    };
}
