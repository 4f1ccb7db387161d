/*
 * Screen where the user picks up to ten pictures and, optionally, a topic or category, then
 * uploads them through the uploader returned by MaterialUploadManager. Callers start it via
 * startActivityWith. readIntentData copies the intent's extras into fields, and a later pick from
 * TopicPickActivity overrides them through the resolve methods; those methods feed both the upload
 * call and click tracking. The preview's selection count drives the submit button. Submitting
 * while logged out stores a runnable that onActivityResult runs once the login dialog returns.
 * Uploader callbacks move an UploadDialog through uploading, retry and success states, and
 * destroying the screen cancels the uploader.
 */
package com.fennomex.camera.lite.materialugc.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fennomex.camera.account.AccountLoginDialogActivity
import com.fennomex.camera.base.BaseActivity
import com.fennomex.camera.lite.materialugc.R
import com.fennomex.camera.lite.materialugc.bean.TopicBean
import com.fennomex.camera.lite.materialugc.config.UgcConfig
import com.fennomex.camera.lite.materialugc.dialog.UploadDialog
import com.fennomex.camera.lite.materialugc.stats.tracker.MaterialUgcTracker
import com.fennomex.camera.lite.materialugc.upload.MaterialUploadManager
import com.fennomex.camera.lite.materialugc.views.CategoryChooseView
import com.fennomex.camera.lite.materialugc.views.MaterialPicPreview
import com.fennomex.camera.lite.net.Uploader
import com.fennomex.camera.lite.utils.ToastUtils
import com.fennomex.camera.lite.MainApplication
import org.njord.account.core.api.AccountManager
import org.uma.home.HomeWatcher
import com.fennomex.camera.common.dialog.DialogUtils
import java.lang.ref.WeakReference

class MaterialUploadActivity : BaseActivity(),
    View.OnClickListener,
    MaterialPicPreview.OnPreviewListener,
    Uploader.Callback,
    UploadDialog.OnOperationListener,
    HomeWatcher.Listener {

    private lateinit var preview: MaterialPicPreview
    private lateinit var categoryChooseView: CategoryChooseView
    private lateinit var confirmView: TextView
    private lateinit var topicNameView: TextView
    private var uploadDialog: UploadDialog? = null
    private var totalPicCount: Int = 0
    private var uploadedPicCount: Int = 0
    private var ifConfirmEnable: Boolean = false
    private var mClassifyOneId: Long? = null
    private var mClassifyTwoId: Long? = null
    private var mTopicId: Long? = null
    private var mTopicName: String? = null
    private var mSelectedTopic: TopicBean? = null
    private var mFromSource: String? = null
    private var pendingLoginTask: Runnable? = null
    private var mHomeWatcher: HomeWatcher? = null

    /**
     * Item indices reported by onUploadItemAdded; cleared only in startUpload, so an index
     * reported again after onUploadResume also counts as a duplicate.
     */
    private val uploadedPicIndices: MutableList<Int> = mutableListOf()
    // Set when the same item index is reported twice; the upload is then not offered for retry
    private var hasDuplicatePicUpload: Boolean = false
    /**
     * Bound to the main looper so the delayed success runnable runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Without a usable classify id on the selected topic, the category picked in the view is used
    private fun resolveClassifyOneId(): Long {
        // -1 marks no usable id, so a null topic and a topic holding -1 both fall back to
        // chooseType; e.g. a topic with classifyOneId 5 yields 5. mClassifyOneId is not consulted
        // here.
        return if ((mSelectedTopic?.classifyOneId ?: -1L) == -1L) {
            categoryChooseView.chooseType
        } else {
            mSelectedTopic?.classifyOneId ?: -1L
        }
    }

    // A selected topic takes precedence over the ids passed in the intent
    private fun resolveClassifyTwoId(): Long {
        // Once a topic is picked its classifyTwoId is used even when null, which then becomes -1;
        // the intent value applies only while no topic is selected.
        val classifyTwoId = if (mSelectedTopic != null) {
            mSelectedTopic?.classifyTwoId
        } else {
            mClassifyTwoId
        }
        return classifyTwoId ?: -1L
    }

    private fun resolveTopicId(): Long {
        // Same precedence as resolveClassifyTwoId, with -1 meaning no topic.
        val topicId = if (mSelectedTopic != null) {
            mSelectedTopic?.topicId
        } else {
            mTopicId
        }
        return topicId ?: -1L
    }

    private fun resolveTopicName(): String? {
        // Null only when neither a picked topic nor the intent supplied a name.
        return mSelectedTopic?.topicName ?: mTopicName
    }

    companion object {
        private const val REQUEST_CODE_LOGIN = 8001
        private const val REQUEST_CODE_PICK_PIC = 8002
        private const val REQUEST_CODE_PICK_TOPIC = 8003

        @JvmStatic
        fun launch(context: Context, from: String?) {
            startActivityWith(context, from)
        }

        @JvmStatic
        fun launch(context: Context, from: String?, classifyId: Long) {
            startActivityWith(context, from, classifyId)
        }

        /**
         * Every extra is always written, so readIntentData's -1 defaults apply only when the
         * activity is started by other means. For example, launch(context, from) sends
         * classify_one 800000, the other ids -1 and no topic name. A non-Activity context needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun startActivityWith(context: Context, from: String?, classifyOneId: Long = 800000,
                classifyTwoId: Long = -1L,
                topicId: Long = -1L,
                topicName: String? = null) {
            val intent = Intent(context, MaterialUploadActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("classify_one", classifyOneId)
                putExtra("classify_two", classifyTwoId)
                putExtra("topic_id", topicId)
                putExtra("topic_name", topicName)
                putExtra("from", from)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.screen_material_upload
    }

    /**
     * Views must be bound before readIntentData, which writes into categoryChooseView and
     * topicNameView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        readIntentData()
        preview.setFromSource(mFromSource)
        categoryChooseView.setFromSource(mFromSource)
        mHomeWatcher = HomeWatcher(applicationContext)
        mHomeWatcher?.setListener(this)
        MaterialUgcTracker.reportShow("material_upload_page", mFromSource)
    }

    private fun initViews() {
        preview = findViewById(R.id.material_pic_view)
        preview.setChangedListener(this)

        categoryChooseView = findViewById(R.id.category_choose_view)
        findViewById<View>(R.id.topic_container).setOnClickListener(this)
        topicNameView = findViewById(R.id.topic_name)
        confirmView = findViewById(R.id.upload_confirm)
        confirmView.setOnClickListener(this)
        findViewById<ImageView>(R.id.title_bar_back).setOnClickListener(BackClickListener(this))

        updateConfirmState(false)
    }

    /**
     * Holds the activity weakly so the listener alone does not keep it alive.
     */
    private class BackClickListener(activity: MaterialUploadActivity) : View.OnClickListener {
        private val weakReferenceActivity = WeakReference<MaterialUploadActivity>(activity)
        override fun onClick(v: View?) {
            weakReferenceActivity.get()?.onBackPressed()
        }
    }

    /**
     * Only the look changes; the button stays clickable, and onClick checks ifConfirmEnable to
     * show a toast when nothing is selected.
     */
    private fun updateConfirmState(enable: Boolean) {
        if (enable) {
            confirmView.background =
                    resources.getDrawable(R.drawable.shape_bg_round_rect_yellow)
            confirmView.setTextColor(Color.BLACK)
        } else {
            confirmView.background = resources.getDrawable(R.drawable.shape_bg_round_rect_dark)
            confirmView.setTextColor(Color.WHITE)
        }
        ifConfirmEnable = enable
    }

    override fun onSelectedCountChanged(count: Int) {
        updateConfirmState(count > 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (AccountManager.isLogin(MainApplication.getContext())) {
                pendingLoginTask?.run()
            } else {
                ToastUtils.show(applicationContext, R.string.square_login_dialog_title)
            }
            // Cleared whether or not login succeeded, so a failed login needs another submit tap.
            pendingLoginTask = null
        } else if (requestCode == REQUEST_CODE_PICK_PIC) {
            // Without result data the preview is left as it is.
            data ?: return
            var selectedPics =
                    data.getStringArrayListExtra("chooser_result_picture_list")
                            ?: UgcConfig.getConfig().getPickedPictures(data)
            // E.g. 12 returned paths keep indices 0 to 9, copied into a new ArrayList because
            // subList is only a view of the original.
            if (selectedPics != null && selectedPics.size > 10) {
                selectedPics = ArrayList(selectedPics.subList(0, 10))
            }
            preview.updatePicList(selectedPics)
        } else if (REQUEST_CODE_PICK_TOPIC == requestCode && Activity.RESULT_OK == resultCode) {
            mSelectedTopic = data?.getParcelableExtra(
                    "extra_selected_topic") as TopicBean?
            mSelectedTopic?.run {
                // A topic without a name counts as no topic: the hint comes back and the intent
                // ids and name reset to -1 or null, so the resolvers report no topic and
                // classifyOneId falls back to the category view.
                if (TextUtils.isEmpty(mSelectedTopic?.topicName)) {
                    topicNameView.text = resources.getString(R.string
                            .mugc_upload_page_topic_hint_title)
                    mSelectedTopic = null
                    mClassifyOneId = -1L
                    mClassifyTwoId = -1L
                    mTopicId = -1L
                    mTopicName = null
                } else {
                    topicNameView.text = mSelectedTopic?.topicName
                }
            }
        }
    }

    private fun readIntentData() {
        // get intent data
        intent?.run {
            mFromSource = getStringExtra("from")
            mClassifyOneId = getLongExtra("classify_one", -1L)
            // These returns exit readIntentData itself, not just the run block. With classify_one
            // below 0 the remaining extras are never read and stay null, which the resolvers map
            // to -1.
            mClassifyOneId?.let {
                if (it >= 0) {
                    categoryChooseView.selectCategory(it, false)
                } else {
                    return
                }
            }
            mClassifyTwoId = getLongExtra("classify_two", -1L)
            mTopicId = getLongExtra("topic_id", -1L)
            mTopicName = getStringExtra("topic_name")
            // The name is shown only for a non-negative topic id with a non-blank name.
            if (mTopicId != null && mTopicId!! >= 0 && !(mTopicName.isNullOrBlank())) {
                topicNameView.text = mTopicName
            } else {
                return
            }
        }
    }

    override fun onClick(v: View?) {
        v?.run {
            if (id == R.id.upload_confirm) {
                val picCount = preview.finalPicList.size
                // Reported before the enable check, so rejected taps are tracked too.
                MaterialUgcTracker.reportClick(mFromSource, "submit",
                        picCount, resolveClassifyOneId(), resolveTopicId())
                if (!ifConfirmEnable) {
                    ToastUtils.show(this@MaterialUploadActivity,
                            resources.getString(R.string.mugc_upload_confirm_not_satisfy_content))
                    return
                }

                if (AccountManager.isLogin(MainApplication.getContext())) {
                    startUpload()
                } else {
                    // Runs only if onActivityResult finds the user logged in after the login
                    // dialog.
                    pendingLoginTask = StartUploadRunnable(this@MaterialUploadActivity)
                    AccountLoginDialogActivity.startForResult(this@MaterialUploadActivity,
                            REQUEST_CODE_LOGIN, "material_upload")
                }
            } else if (R.id.topic_container == id) {
                MaterialUgcTracker.reportClick(mFromSource, "topic")
                val chooseTopicIntent = Intent(this@MaterialUploadActivity,
                        TopicPickActivity::class.java)
                this@MaterialUploadActivity.startActivityForResult(chooseTopicIntent, REQUEST_CODE_PICK_TOPIC)
            }
        }
    }

    private class StartUploadRunnable(activity: MaterialUploadActivity) : Runnable {
        private var weakActivity: WeakReference<MaterialUploadActivity> =
                WeakReference<MaterialUploadActivity>(activity)

        override fun run() {
            weakActivity.get()?.startUpload()
        }
    }

    /**
     * Resets duplicate tracking and progress, replaces any open dialog with a fresh one, then
     * passes the resolved ids and the preview's pictures to the uploader, with this activity as
     * callback.
     */
    private fun startUpload() {
        hasDuplicatePicUpload = false
        uploadedPicIndices.clear()
        DialogUtils.dismissSafely(uploadDialog)
        showUploadDialog()

        val uploadPics = preview.finalPicList
        totalPicCount = uploadPics.size
        uploadedPicCount = 0
        uploadDialog?.run {
            if (totalPicCount > 0) {
                // Shows the starting fraction, e.g. 0/3 for three pictures; skipped when there are
                // none.
                setProgressPercent("$uploadedPicCount/$totalPicCount")
            }
        }

        var success = MaterialUploadManager.getUploader()
                .upload(resolveClassifyOneId(), resolveClassifyTwoId(), resolveTopicId(),
                        resolveTopicName(), uploadPics, this)
        // On false the dialog is closed here with a failure toast.
        if (!success) {
            ToastUtils.show(applicationContext, R.string.square_moment_upload_failed)
            DialogUtils.dismissSafely(uploadDialog)
        }
    }

    private fun showUploadDialog() {
        // Each call builds a new dialog; startUpload dismisses the previous one first.
        uploadDialog = UploadDialog.create(this)
        DialogUtils.showSafely(uploadDialog)
        uploadDialog!!.run {
            setOnOperationListener(this@MaterialUploadActivity)
        }
        uploadDialog!!.run {
            showUploadingState()
        }

        MaterialUgcTracker.reportShow("community_upload_dialog", "material_upload")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the screen cancels the uploader's current upload.
        MaterialUploadManager.getUploader().cancel()
    }

    override fun onUploadSuccess() {
        // Each upload callback checks isFinishing and isDestroyed before touching the dialog or
        // counters.
        if (!isFinishing && !isDestroyed) {
            uploadDialog?.showSuccessState()
            // The success state stays visible for 800 ms before UploadSuccessRunnable closes the
            // dialog and finishes.
            handler.postDelayed(UploadSuccessRunnable(this), 800)
        }
    }

    override fun onUploadError(errorCode: Int, msg: String?) {
        if (!isFinishing && !isDestroyed) {
            // Retry is offered only when the uploader allows it and no item index was reported
            // twice; otherwise the upload is abandoned with a toast.
            if (MaterialUploadManager.getUploader().canRetry() && !hasDuplicatePicUpload) {
                uploadDialog?.showRetryState()
            } else {
                ToastUtils.show(applicationContext, R.string.square_moment_upload_failed)
                DialogUtils.dismissSafely(uploadDialog)
                MaterialUploadManager.getUploader().cancel()
            }
        }
    }

    override fun onUploadItemAdded(currentItemIndex: Int, sumCount: Int, localPath: String?) {
        if (!isFinishing && !isDestroyed) {
            if (uploadedPicIndices.contains(currentItemIndex)) {
                hasDuplicatePicUpload = true
            }
            uploadedPicIndices.add(currentItemIndex)
        }
    }

    override fun onUploadProcess(current: Int) {
        if (!isFinishing && !isDestroyed) {
            // Counts calls rather than using current: with three pictures the dialog reads 1/3,
            // 2/3, then 3/3.
            uploadedPicCount += 1
            uploadDialog?.run {
                if (totalPicCount > 0)
                    setProgressPercent("$uploadedPicCount/$totalPicCount")
            }
        }
    }

    /**
     * Home press and home dismiss both report the "home" action, and only while the dialog is
     * showing.
     */
    override fun reportHomeClick() {
        uploadDialog?.run {
            if (isShowing) {
                MaterialUgcTracker.reportUploadAction(mFromSource, "home",
                        uploadedPicCount, totalPicCount)
            }
        }
    }

    override fun reportHomeDismiss() {
        uploadDialog?.run {
            if (isShowing) {
                MaterialUgcTracker.reportUploadAction(mFromSource, "home",
                        uploadedPicCount, totalPicCount)
            }
        }
    }

    override fun onBackClick() {
        MaterialUgcTracker.reportUploadAction(mFromSource, "back",
                uploadedPicCount, totalPicCount)
    }

    override fun onUploadCancel() {
        MaterialUgcTracker.reportUploadAction(mFromSource, "cancel",
                uploadedPicCount, totalPicCount)
        DialogUtils.dismissSafely(uploadDialog)
        MaterialUploadManager.getUploader().cancel()
    }

    /**
     * Resumes from the retry state without resetting the counters or the duplicate list.
     */
    override fun onUploadResume() {
        uploadDialog?.showUploadingState()
        MaterialUploadManager.getUploader().retry()
    }

    override fun openPicChooser() {
        // Passes the current preview list and a limit of ten, matching the cap applied in
        // onActivityResult.
        UgcConfig.getConfig()?.run {
            startPicChooser(this@MaterialUploadActivity, REQUEST_CODE_PICK_PIC,
                    "material_upload_page", preview.finalPicList,
                    10)
        }
    }

    /**
     * Posted with a delay, so it holds the activity weakly and re-reads it at each step. The toast
     * uses the application context, and the reference is dropped after one run.
     */
    private class UploadSuccessRunnable(activity: MaterialUploadActivity) : Runnable {
        private var weakActivity: WeakReference<MaterialUploadActivity>?
                = WeakReference(activity)

        override fun run() {
            weakActivity?.get()?.run {
                if (!isFinishing) {
                    DialogUtils.dismissSafely(uploadDialog)
                }
            }

            ToastUtils.show(weakActivity?.get()?.applicationContext, R.string.material_ugc_upload_success)
            weakActivity?.get()?.finish()
            weakActivity?.clear()
            weakActivity = null
        }
    }
}
