package com.ralvevex.app11092.feed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.JsonObject
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.ImageCropActivity
import com.ralvevex.app11092.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11092.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app11092.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app11092.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app11092.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app11092.model.settings.NavigationItem.MenuType
import com.ralvevex.app11092.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app11092.view.videoplayer.StyleablePlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    private val backend = BackendStandIn().start()
    private val toast: String? get() = ShadowToast.getTextOfLatestToast()
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @After
    fun tearDown() = backend.shutdown()

    /** The feed that the start opens first; signed in as Anna (and the feed refreshed) if asked. */
    private fun feed(start: AppStart, signIn: Boolean = true): BaseNewsFeedFragment {
        start.menu
        start.run(2000)
        val feed = start.screen as BaseNewsFeedFragment
        if (signIn) {
            start.signIn()
            feed.onRefresh()
            start.run(1500)
        }
        return feed
    }

    /** The new-post screen, opened from the feed's button, signed in. */
    private fun newPostScreen(start: AppStart): BaseNewPostFragment {
        feed(start).view!!.findViewById<View>(R.id.newPostButton).performClick()
        start.run(1000)
        return start.screen as BaseNewPostFragment
    }

    private fun row(start: AppStart, recycler: RecyclerView, position: Int): View = start.row({ recycler }, position)

    private fun post(id: Int): JsonObject? = backend.state.getAsJsonArray("feeds").map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }

    private fun likedBy(id: Int) = post(id)!!.getAsJsonArray("liked_by")?.map { it.asInt }.orEmpty()

    private fun click(view: View, id: Int) = view.findViewById<View>(id).performClick()

    private fun count(view: View, id: Int) = view.findViewById<android.widget.TextView>(id).text.toString()

    /** A gallery app on the device and a 40 x 30 photo in it, which the app may read. */
    private fun galleryPhoto(): File {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery.example"; name = "gallery.example.Pick" } })
        return File(app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Picks the photo with the post screen's gallery button, as the gallery hands it back. */
    private fun pickPhoto(start: AppStart, newPost: BaseNewPostFragment, photo: File) {
        val menu = shadowOf(start.menu)
        click(newPost.view!!, R.id.pickPhotos)
        menu.receiveResult(menu.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        menu.nextStartedActivity // the gallery, which AppStart is not to follow
        start.run(300)
    }

    private fun mediaSizes(id: Int) = post(id)!!.getAsJsonArray("attachments").map { it.asJsonObject.get("media_size").toString() }

    /** [message] typed on the new post screen and sent; the app says that it was posted. */
    private fun send(start: AppStart, newPost: BaseNewPostFragment, message: String) {
        newPost.view!!.findViewById<EditText>(R.id.commentText).setText(message)
        newPost.sendImage.performClick()
        start.run(3000)
        assertEquals(text(R.string.FEED_WAS_POSTED), toast)
    }

    /** The likes count shown on the first post, once it reads as expected or after a while. */
    private fun likes(start: AppStart, feed: BaseNewsFeedFragment, expected: String? = null): String {
        var shown = count(row(start, feed.recycler, 0), R.id.likes_count)
        for (i in 0 until 10) {
            if (expected == null || shown == expected) break
            start.run(200)
            shown = count(row(start, feed.recycler, 0), R.id.likes_count)
        }
        return shown
    }

    /** The feed opens first and lists the posts of every kind, in each style; a post for members only is hidden from guests. */
    @Test
    fun browseFeed() {
        for (app in listOf(11092, 11093, 11094)) {
            val start = AppStart(app)
            val feed = feed(start, signIn = false)
            val adapter = feed.recycler.adapter!!
            assertEquals(10, adapter.itemCount)
            for (position in 0 until adapter.itemCount) {
                val holder = adapter.createViewHolder(feed.recycler, adapter.getItemViewType(position))
                adapter.bindViewHolder(holder, position)
                // Post 6 links a page without an image: tapping its link card's photo opens nothing.
                if (position == 5) holder.itemView.findViewById<View>(R.id.ogi_view).findViewById<View>(R.id.photo).performClick()
            }
            assertNull(shadowOf(start.menu).nextStartedActivity)
        }
    }

    /** Pagination: the next page is asked for after the last id; is_last stops further loading. */
    @Test
    fun feedPagesByLastId() {
        val start = AppStart()
        val feed = feed(start, signIn = false)
        row(start, feed.recycler, 9)
        start.run(1500)
        assertEquals(11, feed.recycler.adapter!!.itemCount)
        row(start, feed.recycler, 10)
        start.run(1000)
        val pages = backend.requests.filter { it.path.startsWith("/api/v2/Feed/App/Pagination") }.map { it.requestUrl.queryParameter("feedId") }
        assertEquals(listOf(null, "2"), pages)
    }

    /** Like and unlike; a like that the server refuses (the post is gone) reverts the button and count. */
    @Test
    fun likeAndUnlike() {
        val start = AppStart()
        val feed = feed(start)
        assertEquals("1", likes(start, feed))
        click(row(start, feed.recycler, 0), R.id.like_button)
        start.run(1000)
        assertEquals(listOf(2, 1), likedBy(11))
        assertEquals("2", likes(start, feed, "2"))
        click(row(start, feed.recycler, 0), R.id.like_button)
        start.run(1000)
        assertEquals(listOf(2), likedBy(11))
        assertEquals("1", likes(start, feed, "1"))

        backend.state.getAsJsonArray("feeds").remove(post(11))
        click(row(start, feed.recycler, 0), R.id.like_button)
        start.run(1000)
        assertEquals(text(R.string.ERROR_FEED_ID_IS_INCORRECT), toast)
        assertEquals("1", likes(start, feed, "1"))
    }

    /** The likes count opens who liked the post; an unknown post shows an error. */
    @Test
    fun likers() {
        val start = AppStart()
        val feed = feed(start, signIn = false)
        click(row(start, feed.recycler, 0), R.id.likes_count)
        start.run(1500)
        val likes = start.screen as FeedLikesFragment
        assertEquals(1, likes.recycler.adapter!!.itemCount)

        backend.state.getAsJsonArray("feeds").remove(post(11))
        likes.onRefresh()
        start.run(1000)
        assertEquals(text(R.string.ERROR_FEED_ID_IS_INCORRECT), toast)
    }

    /** A new post is sent and shows at the top of the feed; blank text is refused. */
    @Test
    fun newPost() {
        val start = AppStart()
        val newPost = newPostScreen(start)
        val text = newPost.view!!.findViewById<EditText>(R.id.commentText)
        text.setText("   ")
        newPost.sendImage.performClick()
        start.run(500)
        assertEquals(text(R.string.PLEASE_TYPE_A_COMMENT), toast)
        assertEquals(11, backend.state.getAsJsonArray("feeds").size())

        text.setText("Fresh bread today")
        newPost.sendImage.performClick()
        start.run(1500)
        assertEquals(text(R.string.FEED_WAS_POSTED), toast)
        assertEquals("Fresh bread today", post(12)!!.get("description").asString)
        val top = start.screen as BaseNewsFeedFragment
        start.run(500)
        assertEquals(11, top.recycler.adapter!!.itemCount)
    }

    /** Editing one's own post with a photo added sends the new text and photos, and the feed shows it; blank text is refused. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editPost() {
        val photo = galleryPhoto()
        val start = AppStart()
        val feed = feed(start)
        click(row(start, feed.recycler, 9), R.id.left_button)
        start.run(1000)
        val edit = start.screen as BaseNewPostFragment
        val text = edit.view!!.findViewById<EditText>(R.id.commentText)
        assertEquals("Our window", text.text.toString())
        text.setText(" ")
        edit.sendImage.performClick()
        assertEquals(text(R.string.PLEASE_TYPE_A_COMMENT), toast)
        text.setText("Our new window")
        pickPhoto(start, edit, photo)
        edit.sendImage.performClick()
        start.run(3000)
        assertEquals(text(R.string.FEED_WAS_EDITED), toast)
        assertEquals("Our new window", post(2)!!.get("description").asString)
        // The edit stored locally is merged into the feed's kept post, now of two photos.
        val back = start.screen as BaseNewsFeedFragment
        val shown = ArrayList<View>()
        row(start, back.recycler, 9).findViewsWithText(shown, "Our new window", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        assertEquals(TYPE_MULTIPLE, back.recycler.adapter!!.getItemViewType(9))
        assertEquals(listOf("{\"width\":64,\"height\":64}", "{\"width\":40,\"height\":30}"), mediaSizes(2))
    }

    /** Deleting one's own post after confirming removes it from the server and the list. */
    @Test
    fun deletePost() {
        val start = AppStart()
        val feed = feed(start)
        val item = row(start, feed.recycler, 9)
        start.run(1000)
        val before = feed.recycler.adapter!!.itemCount
        click(item, R.id.right_button)
        start.run(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.run(1000)
        assertNull(post(2))
        assertEquals(before - 1, feed.recycler.adapter!!.itemCount)
    }

    /** Reporting another's post needs a reason, then reaches the server. */
    @Test
    fun reportPost() {
        val start = AppStart()
        val feed = feed(start)
        click(row(start, feed.recycler, 8), R.id.right_button)
        start.run(1000)
        val report = start.screen as ReportFeedFragment
        click(report.view!!, R.id.reportButton)
        start.run(300)
        assertEquals(text(R.string.REPORT_PLEASE_CHOOSE), toast)
        assertNull(backend.state.getAsJsonArray("feed_reports"))

        click(report.view!!, R.id.reportOption2)
        click(report.view!!, R.id.reportButton)
        start.run(8000)
        assertEquals(text(R.string.FEED_WAS_REPORTED), toast)
        val sent = backend.state.getAsJsonArray("feed_reports").single().asJsonObject
        assertEquals(3, sent.get("feed_id").asInt)
        assertEquals(1, sent.get("reason").asInt)
    }

    /** Reporting as a guest: the reason picked after signing in is the one sent. */
    @Test
    fun reportPostAfterSignIn() {
        val start = AppStart()
        val feed = feed(start, signIn = false)
        click(row(start, feed.recycler, 8), R.id.right_button)
        start.run(1000)
        click(start.screen!!.view!!, R.id.reportOption1)
        click(start.screen!!.view!!, R.id.reportButton)
        start.run(1000)
        start.signIn()
        start.menu.onBackPressed()
        start.run(1000)
        val report = start.screen as ReportFeedFragment
        click(report.view!!, R.id.reportOption3)
        click(report.view!!, R.id.reportButton)
        start.run(8000)
        assertEquals(2, backend.state.getAsJsonArray("feed_reports").single().asJsonObject.get("reason").asInt)
    }

    /** The comments of a post are listed; one is posted, edited and deleted; blank text is refused; the count reaches the feed. */
    @Test
    fun comments() {
        val start = AppStart()
        val feed = feed(start)
        click(row(start, feed.recycler, 0), R.id.comments_button)
        start.run(1500)
        val comments = start.screen as BaseCommentsFragment
        val list = comments.view!!.findViewById<RecyclerView>(R.id.list)
        assertEquals(1, list.adapter!!.itemCount)
        val input = comments.view!!.findViewById<EditText>(R.id.commentText)
        input.setText(" ")
        click(comments.view!!, R.id.post_comment)
        assertEquals(text(R.string.PLEASE_TYPE_A_COMMENT), toast)

        input.setText("Me too")
        click(comments.view!!, R.id.post_comment)
        start.run(1000)
        assertEquals(text(R.string.COMMENT_WAS_POSTED), toast)
        assertEquals(2, list.adapter!!.itemCount)
        val mine = backend.state.getAsJsonArray("feed_comments").map { it.asJsonObject }.single { it.get("owner_id").asInt == 1 }

        click(row(start, list, 0), R.id.leftButton)
        start.run(300)
        input.setText("Me too, at noon")
        click(comments.view!!, R.id.save)
        start.run(1000)
        assertEquals(text(R.string.COMMENT_WAS_EDITED), toast)
        assertEquals("Me too, at noon", mine.get("text").asString)

        click(row(start, list, 0), R.id.rightButton)
        start.run(1000)
        assertEquals(text(R.string.COMMENT_WAS_DELETED), toast)
        assertEquals(1, backend.state.getAsJsonArray("feed_comments").size())
        assertEquals(1, list.adapter!!.itemCount)

        // The count stored on leaving is merged into the feed's kept post.
        input.setText("Bye")
        click(comments.view!!, R.id.post_comment)
        start.run(1000)
        start.menu.onBackPressed()
        start.run(1500)
        val back = start.screen as BaseNewsFeedFragment
        assertEquals("2", count(row(start, back.recycler, 0), R.id.comments_count))
    }

    /** Sharing a text post hands its description and link to the chooser. */
    @Test
    fun shareText() {
        val start = AppStart()
        val feed = feed(start, signIn = false)
        click(row(start, feed.recycler, 0), R.id.share_button)
        var shared: Intent? = null
        for (i in 0 until 100) {
            shared = shared ?: shadowOf(start.activity).nextStartedActivity
            if (shared != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val send = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Open on Sunday\nhttps://shop.example/feed/11", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** A new post with photos: four photos picked from the gallery, a fifth refused, one cropped; all are uploaded with the post. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newPostWithCroppedPhotos() {
        val app = RuntimeEnvironment.getApplication()
        val photo = galleryPhoto()
        val start = AppStart()
        val newPost = newPostScreen(start)
        val menu = shadowOf(start.menu)
        repeat(4) { pickPhoto(start, newPost, photo) }
        click(newPost.view!!, R.id.pickPhotos)
        assertEquals(app.getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, 4), toast)
        assertEquals(4, newPost.attachmentsRecycler.adapter!!.itemCount)

        while (menu.nextStartedActivityForResult != null) Unit // what was started before
        click(row(start, newPost.attachmentsRecycler, 0), R.id.crop)
        val cropRequest = menu.nextStartedActivityForResult.intent
        menu.nextStartedActivity // followed here, to hand its result back
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropRequest).setup().get()
        crop.findViewById<View>(R.id.done).performClick()
        for (i in 0 until 20) if (shadowOf(crop).resultIntent == null) start.run(100)
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        menu.receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        start.run(300)
        assertEquals(4, newPost.attachmentsRecycler.adapter!!.itemCount)

        send(start, newPost, "Four photos")
        assertEquals(4, post(12)!!.getAsJsonArray("attachments").size())
        assertEquals(4, backend.requests.count { it.path.startsWith("/api/Upload") })
    }

    /** A new post with the camera: a cancelled camera attaches nothing; the photo it takes is posted alone, sized, and drawn in the feed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newPostWithCameraPhoto() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.example"; name = "camera.example.Take" } })
        val start = AppStart()
        val newPost = newPostScreen(start)
        val menu = shadowOf(start.menu)
        for (taken in listOf(false, true)) {
            click(newPost.view!!, R.id.takePhoto)
            val request = menu.nextStartedActivityForResult.intent
            menu.nextStartedActivity // the camera, which AppStart is not to follow
            // The camera writes its photo to the output that it is handed.
            val output = request.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            if (taken) app.contentResolver.openOutputStream(output)!!.use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            menu.receiveResult(request, if (taken) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            start.run(300)
            assertEquals(if (taken) 1 else 0, newPost.attachmentsRecycler.adapter!!.itemCount)
        }

        send(start, newPost, "From the camera")
        assertEquals(listOf("{\"width\":40,\"height\":30}"), mediaSizes(12))
        val top = start.screen as BaseNewsFeedFragment
        start.run(500)
        val shown = ArrayList<View>()
        row(start, top.recycler, 0).findViewsWithText(shown, "From the camera", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }

    /**
     * A new post with the camera's video: the video that it writes through the URI it is handed is
     * uploaded as the post's one VIDEO attachment, which the feed plays on a screen tall enough.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun newPostWithCameraVideo() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val start = AppStart()
        val newPost = newPostScreen(start)
        val menu = shadowOf(start.menu)
        click(newPost.view!!, R.id.takeVideo)
        val request = menu.nextStartedActivityForResult.intent
        menu.nextStartedActivity
        app.contentResolver.openOutputStream(request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(ByteArray(64) { 7 }) }
        menu.receiveResult(request, Activity.RESULT_OK, null)
        start.run(300)
        assertEquals(1, newPost.attachmentsRecycler.adapter!!.itemCount)

        send(start, newPost, "A clip")
        assertEquals(1, backend.requests.count { it.path.startsWith("/api/Upload/Video") })
        assertEquals(listOf("VIDEO"), post(12)!!.getAsJsonArray("attachments").map { it.asJsonObject.get("type").asString })
        // The feed plays the new video as the list comes to rest after a scroll; leaving the feed
        // frees its player, and the feed makes a new one on its return.
        fun playing(): SimpleExoPlayer {
            val feed = start.screen as BaseNewsFeedFragment
            for (dy in listOf(1, -1)) {
                feed.recycler.smoothScrollBy(0, dy)
                start.run(500)
            }
            return row(start, feed.recycler, 0).findViewById<StyleablePlayerView>(R.id.simpleExoPlayer).player as SimpleExoPlayer
        }
        val player = playing()
        var told = false
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { told = true }
        })
        start.open(MenuType.MY_ACCOUNT, 8)
        told = false
        player.playWhenReady = true
        assertFalse("the player still serves the feed that has gone", told)
        start.menu.onBackPressed()
        start.run(1500)
        assertTrue(playing().let { it !== player && it.playWhenReady })
    }
}
