/*
 * Wires the inflated buttons to three kinds of work: PickerOpenerHelper for gallery images and
 * videos, FilePickerOpener for files, and direct activity starts for audio and map locations. All
 * results arrive through onActivityResult, which routes by request code and reports through the
 * listener with an attachment type. setFragment must be called before any button is tapped,
 * because every click uses the fragment. The attach button only reports the current visibility;
 * the owner decides whether to call openPicker or closePicker.
 */
package com.ralvevex.app11092.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.maps.MapActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.picker.FilePickerOpener
import com.ralvevex.app11092.util.picker.PickerOpenerHelper
import com.ralvevex.app11092.util.picker.ResourceUriListener

/**
 * The chat room's bottom bar: the attach button opens a row of attachment kinds (image, video,
 * audio, file, location), the send button sends the text of the room's message field. Picked
 * files come back as uris with their attachment type, a picked place as a Location. The room
 * forwards its activity and permission results here.
 */
class ChatBottomPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnPickerItemsClickListener {
        /**
         * isPickerOpened is the visibility of the attachment row at the moment of the tap.
         */
        fun onAddAttachmentsClicked(isPickerOpened: Boolean)

        fun onSendMessageClicked(message: String)

        fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType)

        fun onLocationReceived(receivedLocation: Location)
    }

    private val pickerItems: View
    private val sendButton: ImageView
    /**
     * Reading this before setFragment throws, so set it before the user can tap any button.
     */
    private lateinit var fragment: Fragment
    private var menuController: MenuController? = null
    private var listener: OnPickerItemsClickListener? = null

    /**
     * The listeners read listener when a uri arrives, not when they are built, so a listener set
     * later still receives results.
     */
    private val pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(uriListener(ServerAttachmentType.IMAGE))
            .addVideoPicker(uriListener(ServerAttachmentType.VIDEO))
    private val filePickerOpener = FilePickerOpener(REQUEST_FILE)

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_chat_bottom_picker, this)
        pickerItems = findViewById(R.id.picker_items)
        sendButton = findViewById(R.id.send_button)
        findViewById<View>(R.id.attach_button).setOnClickListener {
            listener?.onAddAttachmentsClicked(pickerItems.visibility == View.VISIBLE)
        }
        sendButton.setOnClickListener {
            // The message field is found in the fragment's view, not in this layout. A missing
            // view or field sends "", and text is trimmed, so "  hi " is sent as "hi".
            val messageEt = fragment.view?.findViewById<EditText>(R.id.message_et)
            listener?.onSendMessageClicked(messageEt?.text?.toString()?.trim() ?: "")
        }
        findViewById<View>(R.id.pick_image).setOnClickListener { pickerOpenerHelper.openGalleryPhotoPicker(fragment) }
        findViewById<View>(R.id.pick_video).setOnClickListener { pickerOpenerHelper.openGalleryVideoPicker(fragment) }
        // Audio goes out with no permission request, and its result is read back under
        // REQUEST_AUDIO.
        findViewById<View>(R.id.pick_audio).setOnClickListener {
            fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), REQUEST_AUDIO)
        }
        findViewById<View>(R.id.pick_file).setOnClickListener { filePickerOpener.openPicker(fragment) }
        findViewById<View>(R.id.pick_location).setOnClickListener { MapActivity.pickLocation(fragment, REQUEST_LOCATION) }
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
        // The send icon is tinted with the brand colour only once a controller is set.
        sendButton.setColorFilter(menuController.brandColor)
    }

    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        this.listener = listener
    }

    fun openPicker() {
        pickerItems.setVisible(true)
    }

    fun closePicker() {
        pickerItems.setVisible(false)
    }

    fun setSendButtonEnable(isEnabled: Boolean) {
        sendButton.isEnabled = isEnabled
        // A disabled button is shown at half opacity.
        sendButton.alpha = if (isEnabled) 1f else .5f
    }

    fun saveState(outState: Bundle) {
        pickerOpenerHelper.saveState(outState)
    }

    fun restoreState(savedState: Bundle) {
        pickerOpenerHelper.restoreState(savedState)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Codes outside 30..32 go to the helper, which checks its own codes and result; for
            // example, 24 from the trimmer ends up there. Inside the range, a result must be
            // RESULT_OK.
            requestCode !in REQUEST_FILE..REQUEST_LOCATION ->
                pickerOpenerHelper.onActivityResult(fragment, requestCode, resultCode, data)
            resultCode != Activity.RESULT_OK -> return
            requestCode == REQUEST_FILE -> filePickerOpener.onActivityResult(context, data, uriListener(ServerAttachmentType.FILE))
            requestCode == REQUEST_AUDIO -> data?.data?.let { listener?.onUriReceived(it, ServerAttachmentType.AUDIO) }
            else -> MapActivity.getLocation(data)?.let { listener?.onLocationReceived(it) }
        }
    }

    /**
     * A new listener object is built on each call, tagging every uri with the given type.
     */
    private fun uriListener(type: ServerAttachmentType) = ResourceUriListener { uri -> listener?.onUriReceived(uri, type) }

    companion object {
        /**
         * The three codes must stay contiguous, with REQUEST_FILE lowest and REQUEST_LOCATION
         * highest, since routing tests the range and sends the else case to location.
         */
        private const val REQUEST_FILE = 30
        private const val REQUEST_AUDIO = 31
        private const val REQUEST_LOCATION = 32
    }
}
