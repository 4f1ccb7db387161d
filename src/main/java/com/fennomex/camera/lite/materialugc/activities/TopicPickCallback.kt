/*
 * Applies the result of the topic list query to TopicPickActivity. Both outcomes first reset the
 * activity's query id to -1, then stop if the activity is finishing or destroyed. On success the
 * list is stored, recommended topics fill the recommend tag flow and loading ends. On error,
 * loading ends and the search progress wheel is hidden.
 */
package com.fennomex.camera.lite.materialugc.activities

import android.view.View
import android.widget.EditText
import com.fennomex.camera.lite.materialugc.R
import com.fennomex.camera.lite.materialugc.bean.TopicBean
import com.fennomex.camera.lite.data.DataQuery
import com.fennomex.camera.lite.views.flowlayout.TagFlowLayout
import com.fennomex.camera.lite.widget.ProgressWheel

class TopicPickCallback internal constructor(private val activity: TopicPickActivity) :
        DataQuery.DataQueryCallback<List<TopicBean>> {

    override fun onSuccess(data: List<TopicBean>) {
        TopicPickActivity.setQueryId(activity, -1L)
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        TopicPickActivity.setTopicList(activity, data)

        val recommendTopics = ArrayList<TopicBean>()
        for (item in data) {
            if (item.recommend) {
                recommendTopics.add(item)
            }
        }
        // The recommend flow is left untouched when no topic is flagged as recommended.
        if (!recommendTopics.isEmpty()) {
            activity.findViewById<TagFlowLayout>(R.id.topic_recommend_tag_flow)
                    .setMaxShowNum(100)
            activity.findViewById<TagFlowLayout>(R.id.topic_recommend_tag_flow)
                    .adapter = activity.TopicTagAdapter(recommendTopics)
            activity.findViewById<TagFlowLayout>(R.id.topic_recommend_tag_flow).adapter
                    .notifyDataChanged()
        }

        TopicPickActivity.setLoading(activity, false)

        var inputContent = activity.findViewById<EditText>(R.id.search_text_input_edt)
                .text?.toString()?.trim()
        // Text typed while loading is searched now that the list is stored.
        if (inputContent != null && inputContent.isNotEmpty()) {
            TopicPickActivity.searchTopic(activity, inputContent)
        }
    }

    override fun onError(errorId: Int, msg: String?) {
        TopicPickActivity.setQueryId(activity, -1L)
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        TopicPickActivity.setLoading(activity, false)
        activity.findViewById<ProgressWheel>(R.id.search_tip_pw).visibility = View.GONE
    }
}
