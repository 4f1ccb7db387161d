/*
 * Takes a material id and a source from its intent, shows a report form, and sends one report at a
 * time through the repository, with itself as the callback. queryId holds the pending request and
 * is reset by either result. onDestroy passes it to DataQuery.cancel.
 */
package com.fennomex.camera.lite.materialugc.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fennomex.camera.base.BaseActivity
import com.fennomex.camera.lite.data.DataQuery
import com.fennomex.camera.lite.materialugc.R
import com.fennomex.camera.lite.materialugc.data.MaterialRepository
import com.fennomex.camera.lite.ugc.views.report.ReportView
import com.fennomex.camera.lite.utils.ToastUtils

/**
 * Reports a material: a reason and a text go to the server; success toasts and closes the page, a
 * failure toasts and lets the user send again.
 */
class MaterialReportActivity : BaseActivity(), ReportView.OnSubmitListener,
    DataQuery.DataQueryCallback<Boolean> {

    /**
     * -1 when the intent carries no id.
     */
    private var materialId = -1L
    private var from: String? = null
    /**
     * The pending report request, or -1 when none is in flight.
     */
    private var queryId = -1L

    companion object {
        fun start(activity: Activity, materialId: Long, from: String?) {
            activity.startActivity(Intent(activity, MaterialReportActivity::class.java)
                    .putExtra("material_id", materialId)
                    .putExtra("from", from))
        }
    }

    override fun getLayoutId(): Int = R.layout.square_screen_report_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        materialId = intent.getLongExtra("material_id", -1L)
        from = intent.getStringExtra("from")
        findViewById<TextView>(R.id.title_bar_title).setText(R.string.mugc_report_title)
        findViewById<ReportView>(R.id.report_view).setSubmitListener(this)
        findViewById<View>(R.id.title_bar_back).setOnClickListener { finish() }
    }

    override fun submitReport(reason: Int, content: String) {
        // A submit made while a report is pending is ignored, so repeated taps send only one
        // request.
        if (queryId < 0) {
            // The form's reason is shifted by one before sending: reason 0 goes out as 1.
            queryId = MaterialRepository.getInstance().reportMaterial(materialId, reason + 1, content, from, this)
        }
    }

    override fun onSuccess(data: Boolean) {
        queryId = -1L
        ToastUtils.show(this, R.string.square_report_ret_tip_succeed)
        finish()
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        queryId = -1L
        ToastUtils.show(this, R.string.square_report_ret_tip_failed)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs even when nothing is pending, in which case it passes -1.
        DataQuery.cancel(queryId)
    }
}
