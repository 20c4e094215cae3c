/*
 * Runs the screen for writing a new feed post or editing an existing one: text, up to four photo
 * or video attachments, and an optional link preview. The fragment arguments decide whether a
 * NewPostOperation or an EditPostOperation collects the post data and sends it through the
 * presenter. The attachments list is shared with the recycler adapter and saved across recreation.
 * Picker and crop results add local attachments to that list. Sending uploads the local files one
 * by one through presenter callbacks, then turns the whole list into server attachments and makes
 * the post or edit request.
 */
package com.ralvevex.app11092.fragment.feed.newpost

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.ImageCropActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app11092.model.OpenGraph
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.NewFeedModel
import com.ralvevex.app11092.model.file.FeedAttachment
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.UploadedFileModel
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app11092.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11092.util.AdjustKeyboardUtil
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.showKeyboard
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.picker.PickerOpenerHelper
import com.ralvevex.app11092.util.picker.ResourceUriListener
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

    /**
     * Created in onViewCreated, so any use before the view exists throws.
     */
    internal lateinit var presenter: NewPostContract.Presenter

    /**
     * The same list instance is passed to PostAttachmentAdapter, so each change here must be
     * followed by notifyDataSetChanged. It holds both newly picked local files and attachments
     * already on the server.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>
    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>

    /**
     * Copy of the edited post's attachments; null in new-post mode.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null
    /**
     * The attachment last handed to presenter.upload; onUploadSuccess stores the upload result
     * into it.
     */
    private var uploadingAttachment: AttachmentModel? = null
    /**
     * True when saved state held an attachments list, so the edited post's server list must not
     * overwrite it.
     */
    private var attachmentsRestored = false

    /**
     * Built in init with one listener for images and one for videos; its state goes through
     * onSaveInstanceState and onActivityCreated.
     */
    private val pickerOpenerHelper: PickerOpenerHelper

    protected lateinit var menuController: MenuController
    /**
     * Chosen in initViewsFromArgs; onResume and every send path read it.
     */
    private lateinit var operationBehavior: FeedOperationBehavior

    val toolbar: Toolbar by view(R.id.toolbar)
    val contentRoot: ConstraintLayout by view(R.id.contentRoot)
    val userImage: CircleImageView by view(R.id.userImage)
    private val commentView: EditText by view(R.id.commentText)
    val sendImage: ImageView by view(R.id.sendImage)
    val attachmentsRecycler: androidx.recyclerview.widget.RecyclerView by view(R.id.attachmentsRecycler)
    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)
    private val takePhoto: View by view(R.id.takePhoto)
    private val pickPhotos: View by view(R.id.pickPhotos)
    private val takeVideo: View by view(R.id.takeVideo)
    private val pickVideos: View by view(R.id.pickVideos)

    /**
     * Lazy because the activity and the view must exist first; onStart is the first use.
     */
    private val adjustKeyboardUtil: AdjustKeyboardUtil by lazy { AdjustKeyboardUtil(activity!!, view!!) }

    /**
     * The listeners keep a reference to this fragment, so any Uri a picker returns becomes a local
     * attachment.
     */
    init {
        this.pickerOpenerHelper = PickerOpenerHelper()
                .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
                .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))
    }

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        Timber.v(TAG, "onAttach")

        // The host activity must implement MenuController, or this cast throws.
        this.menuController = activity as MenuController
    }

    @get:LayoutRes
    internal abstract val layoutRes: Int

    abstract fun createLayoutManager(): androidx.recyclerview.widget.RecyclerView.LayoutManager

    internal abstract fun setToolbarTitle(title: String)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.v(TAG, "onCreateView")

        // Without saved state the list starts empty, and edit mode may fill it later.
        this.attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: ArrayList()
        // containsKey tells a saved empty list apart from having no saved state at all.
        attachmentsRestored = savedInstanceState?.containsKey(PARAM_ATTACHMENTS) == true
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")

        // Needs menuController, which onAttach set earlier.
        presenter = NewPostPresenter(this, menuController)

        // Order matters: attachments are filled before initRecycler hands the list to the adapter,
        // and the text is set before setListeners adds the watcher, so preloaded text does not
        // start a link-preview request.
        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val args = arguments
        // A FeedModel under this key switches the screen into edit mode.
        val feedModel = args?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)

        if (feedModel != null) {
            operationBehavior = EditPostOperation(feedModel.id)

            commentView.setText(feedModel.description)
            serverAttachments = feedModel.attachments?.toMutableList()
            // An empty or missing server list leaves attachments as restored in onCreateView. A
            // non-empty one replaces them unless a list was restored from saved state.
            serverAttachments?.takeIf { it.isNotEmpty() && !attachmentsRestored }?.let {
                attachments.clear()
                attachments.addAll(it.map { attachment -> FeedAttachment.newServerAttachmentInstance(attachment) })
            }
            // Called directly because the text watcher is not attached yet.
            feedModel.description?.takeIf { it.isNotEmpty() }?.let { initSendImageColor(it) }
            feedModel.openGraph?.let {
                setupOgView(getOgView(), it)
                // Tells the presenter a preview already exists.
                presenter.setOgiExists(true)
            }

        } else {
            // New-post mode opens with the comment field focused and the keyboard shown.
            operationBehavior = NewPostOperation()

            commentView.requestFocus()
            commentView.showKeyboard()
        }
    }

    @SuppressLint("CheckResult")
    private fun initUserImage() {
        // With no stored account, or an account with no image name, the placeholder is shown.
        val account = menuController.accountManager.restoreAccount()
        val imageName = account?.imageName
        if (!imageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userImage, imageName!!, R.drawable.image_placeholder)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        // All four options share one handler that tells them apart by view id.
        arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos)
                .forEach { it.setOnClickListener(this::onAttachOptionClicked) }

        // The fragment is its own TextWatcher; see afterTextChanged.
        commentView.addTextChangedListener(this)

        sendImage.setOnClickListener {
            // Trimming means text made only of whitespace gets the hint toast.
            val feedMessage = commentView.text.toString().trim()
            if (feedMessage.isNotEmpty()) {
                // The popup helper gets the message and this fragment; makeRequest is where
                // sending starts.
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(
                        feedMessage,
                        menuController,
                        fragmentManager!!,
                        this
                )
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))

        // The adapter gets the shared list and this fragment, which receives delete and crop
        // clicks.
        attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    override fun onStart() {
        super<BaseFragment>.onStart()
        // Paired with disable in onStop, so keyboard adjusting is active only while the fragment
        // is started.
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super<BaseFragment>.onStop()
        adjustKeyboardUtil.disable()
    }

    /**
     * The local file is wrapped in a FeedAttachment and added at the end of the list.
     */
    internal fun addLocalAttachment(attachment: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachment))
        attachmentAdapter.notifyDataSetChanged()
    }

    private fun onAttachOptionClicked(view: View) {
        // The limit counts local and server attachments alike and is checked only when an option
        // is tapped. With 4 attachments, every option shows the toast.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            showToast(context!!, getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT), ToastType.INFO)
            return
        }

        // An unmatched id does nothing.
        when (view.id) {
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The list is saved as parcelables, including any upload results already attached to local
        // entries.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super<BaseFragment>.onActivityCreated(savedInstanceState)

        // Restored only when the fragment is recreated, so a pending camera or picker request can
        // still be completed.
        savedInstanceState?.let(pickerOpenerHelper::restoreState)
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")

        // Set on every resume from the current behavior: NEW_POST or EDIT_POST.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")

        // Hides the keyboard when the screen is left, including the one shown for new posts.
        activity?.let { it.hideKeyboard() }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v(TAG, "onRequestPermissionsResult")

        // Forwarded so the picker helper can continue once permission is granted.
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.v(TAG, "onActivityResult")

        // Only a successful crop is handled here. A cancelled crop and all other results go to the
        // picker helper.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * Parses both Uris from the crop result. The original is matched against local file Uris, and
     * the cropped one is added as a new image.
     */
    private fun getImageCropResult(data: Intent) {
        val result = ImageCropActivity.getResult(data)
        val croppedUri = Uri.parse(result.croppedImage)
        val originalUri = Uri.parse(result.originalImage)
        // The cropped image replaces the attachment it was made from
        Observable.just(attachments)
                .flatMap { Observable.from(it) }
                .takeFirst { it.localAttachment?.fileUri == originalUri }
                .subscribe { onAttachmentDeleteClicked(it) }
        addAttachment(croppedUri, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    /**
     * Each edit passes the full current text to both the send-button hook and the link-preview
     * request.
     */
    override fun afterTextChanged(editable: Editable) {
        initSendImageColor(editable.toString())

        presenter.executeOgiRequest(editable.toString())
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    /**
     * Hook for subclasses; by default the send button is left as it is.
     */
    protected open fun initSendImageColor(desc: String) {}

    /**
     * Editing is locked before any network work. onFeedRequestError and onUploadError unlock it
     * again.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.setText(feedMessage)
        disableCommentEdit()

        // Any attachment, even a server-only one, goes through uploadAttachments, which sends at
        // once if nothing needs uploading.
        if (attachments.isNotEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Uploads one file per call and continues from onUploadSuccess. For example, with local A and
     * B and one server entry: A uploads, then B, then none is left, so three server attachments
     * are sent.
     */
    private fun uploadAttachments() {
        val attachment = nextAttachmentToUpload()
        if (attachment != null) {
            uploadingAttachment = attachment

            // Marked only once, so a retried upload does not mark the same item again.
            if (!attachment.isUploading) {
                attachment.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            // The result comes back through onUploadSuccess or onUploadError.
            presenter.upload(attachment)
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Keeps the order the user sees in the recycler.
     */
    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> {
        return ArrayList(attachments.map(this::createAttachmentForServer))
    }

    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment {
        // when (null) compares each branch with null: when there is no local part, the server
        // attachment is used as it is; otherwise the local file is converted.
        return when (null) {
            attachment.localAttachment -> attachment.serverAttachment
            else -> fromLocalAttachment(attachment.localAttachment!!)
        }
    }

    /**
     * Copies name, thumbnail, display name and type from the upload result. With no upload result,
     * all fields stay at their defaults.
     */
    private fun fromLocalAttachment(attachment: AttachmentModel): ServerAttachment {
        return ServerAttachment().apply {
            val uploadedFile: UploadedFileModel? = attachment.uploadedFile
            if (uploadedFile != null) {
                fileName = uploadedFile.fileName
                thumbnail = uploadedFile.thumbnail
                displayName = uploadedFile.displayName
                type = attachment.type
            }
        }
    }

    /**
     * Returns the first local attachment that has no uploaded file. Server entries and files
     * already uploaded are skipped.
     */
    private fun nextAttachmentToUpload(): AttachmentModel? {
        for (attachment in attachments) {
            attachment.localAttachment?.takeIf {
                !it.isUploadedFileExists()
            }?.let { return it }
        }
        return null
    }

    /**
     * Undoes disableCommentEdit.
     */
    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    private fun disableCommentEdit() {
        // The send button is disabled too, so no second request can start while one is running.
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    override fun onFeedPostSuccess() {
        Timber.v(TAG, "onFeedPostSuccess")

        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)

        // Closes this screen after the post is published.
        fragmentManager?.popBackStack()

        // Only new posts lead to the rate dialog; edits do not.
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.v(TAG, "onFeedEditSuccess")

        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)

        fragmentManager?.popBackStack()
    }

    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onFeedRequestError")

        showErrorToast(context!!, errorId, errorMsg)
        // Files uploaded before the error keep their upload result, so a later send uploads only
        // the rest.
        enableCommentEdit()
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.v(TAG, "onUploadSuccess")

        // Stores the result on the attachment so nextAttachmentToUpload skips it.
        uploadingAttachment?.let {
            it.uploadedFile = uploadedFile
            it.isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()

        // Moves on to the next file, or sends the request when none is left.
        uploadAttachments()
    }

    /**
     * Stops the upload chain. Editing is unlocked and the failed item is unmarked so the user can
     * send again.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onUploadError")

        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()
        uploadingAttachment?.isUploading = false

        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        // Deleting the file that is uploading cancels the upload and unlocks editing, since that
        // upload chain cannot finish.
        attachment.localAttachment?.takeIf(AttachmentModel::isUploading)?.let {
            enableCommentEdit()
            presenter.cancelUpload()
        }

        // Also removed from the edited post's server list, matched by equality; for a local entry
        // the key is null.
        serverAttachments?.remove(attachment.serverAttachment)
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        // The preview is stored in the behavior before it is shown. Dismissing it clears the data,
        // removes the view and tells the presenter no preview exists.
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        // The result comes back in onActivityResult under REQUEST_IMAGE_CROP.
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    /**
     * One implementation per mode. The fragment feeds it text, preview and attachments, then calls
     * makeRequest, which picks the presenter call.
     */
    interface FeedOperationBehavior {

        @StringRes
        fun screenTitleId(): Int

        fun setOpenGraphData(openGraph: OpenGraph?)

        fun setText(text: String)

        fun setAttachments(attachments: List<ServerAttachment>)

        fun makeRequest(presenter: NewPostContract.Presenter)
    }

    /**
     * Fills a NewFeedModel and sends it with postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {

        private val newFeedModel = NewFeedModel()

        override fun screenTitleId() = R.string.NEW_POST

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            newFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }
    }

    /**
     * Fills an EditFeedModel that carries the edited post's id and sends it with editFeedModel.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {

        private val editFeedModel = EditFeedModel()

        init {
            editFeedModel.id = feedId
        }

        override fun screenTitleId() = R.string.EDIT_POST

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            editFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }
    }

    companion object {

        val TAG = BaseNewPostFragment::class.java.simpleName

        /**
         * Argument key that subclasses use to pass the FeedModel being edited.
         */
        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        /**
         * Upper bound checked in onAttachOptionClicked.
         */
        private const val ATTACHMENT_LIMIT = 4

        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"
        /**
         * Checked before the picker helper handles any result, so the helper never sees crop
         * results.
         */
        private const val REQUEST_IMAGE_CROP = 10

        /**
         * Takes the fragment as a parameter because it is called from init, before the fragment's
         * views exist.
         */
        private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType): ResourceUriListener {
            return object : ResourceUriListener {

                override fun onUriReceived(resourceUri: Uri) {
                    Timber.v(TAG, "attachmentType $attachmentType received $resourceUri")
                    val attachment = AttachmentModel(resourceUri, attachmentType)
                    fragment.addLocalAttachment(attachment)
                }
            }
        }
    }
}
