/*
 * Turns the server's topic array into beans and carries one bean between screens as a Parcelable.
 * listFromJson needs all three ids on every entry, while the name and the flag may be missing.
 * writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.fennomex.camera.lite.materialugc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A topic that an uploaded material can join, with the categories it belongs to. */
public class TopicBean implements Parcelable {
    /**
     * Boxed Longs, written with writeValue and read with readValue, so a null id survives the
     * parcel.
     */
    public Long classifyOneId;
    public Long classifyTwoId;
    public Long topicId;
    public String topicName;
    public boolean recommend;

    public static List<TopicBean> listFromJson(JSONArray array) throws JSONException {
        List<TopicBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            TopicBean topic = new TopicBean();
            // getLong throws on a missing or non-numeric id, which fails the whole list rather
            // than skipping one entry.
            topic.classifyOneId = json.getLong("classifyId1");
            topic.classifyTwoId = json.getLong("classifyId2");
            topic.topicId = json.getLong("topicId");
            // A missing name becomes an empty string and a missing flag becomes false.
            topic.topicName = json.optString("topicName");
            topic.recommend = json.optBoolean("recommend");
            list.add(topic);
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(classifyOneId);
        dest.writeValue(classifyTwoId);
        dest.writeValue(topicId);
        dest.writeString(topicName);
        // The flag goes as 1 or 0 and is read back by comparing with 1.
        dest.writeInt(recommend ? 1 : 0);
    }

    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            TopicBean topic = new TopicBean();
            // Same order as writeToParcel: three ids, then the name, then the flag; changing one
            // side alone misreads every later field.
            topic.classifyOneId = (Long) in.readValue(Long.class.getClassLoader());
            topic.classifyTwoId = (Long) in.readValue(Long.class.getClassLoader());
            topic.topicId = (Long) in.readValue(Long.class.getClassLoader());
            topic.topicName = in.readString();
            topic.recommend = in.readInt() == 1;
            return topic;
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
