/*
 * Robolectric tests that drive the gallery screens from the app's start against a backend started
 * for each test. The tests read and edit the backend's JSON state to set up cases and to check
 * what requests changed. Three top-level helpers pace the main looper and lay out list rows. Each
 * test builds an AppStart and moves through the menu's navigation controller or by tapping rows.
 * It then waits with start.run, idle or idleUntil before reading the screen, the latest toast or
 * the started activities.
 */
package com.ralvevex.app11092.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app11092.activity.FullscreenImageActivity
import com.ralvevex.app11092.activity.FullscreenWebViewActivity
import com.ralvevex.app11092.activity.VideoTrimmerActivity
import com.ralvevex.app11092.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app11092.fragment.account.MyAccountFragment
import com.ralvevex.app11092.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11092.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app11092.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app11092.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app11092.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app11092.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.settings.NavigationItem.MenuType
import com.ralvevex.app11092.util.picker.PickerOpenerHelper
import com.ralvevex.app11092.view.VideoHostingView
import com.ralvevex.app11092.view.videoplayer.PlayerOwnerPlayerView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

/** Lets the main looper run while the backend answers, without following started activities. */
internal fun idle(millis: Long = 1500) {
    // Each round sleeps 10 ms of real time, so answers made on other threads can arrive, then
    // advances the looper by 50 ms. The default 1500 gives 30 rounds, and because of integer
    // division any value under 50 runs no round at all.
    for (i in 0 until millis / 50) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** Lets the main looper run until [done], or fails after ten seconds. */
internal fun idleUntil(done: () -> Boolean) {
    // The deadline is wall-clock time, not looper time. Each failed check costs one idle(100), two
    // rounds of 50 ms, and a condition that is already true returns before any idling.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idle(100)
    }
}

/** The row at [position] of a list, laid out on a phone-sized screen. */
internal fun RecyclerView.row(position: Int): View {
    // scrollToPosition only records the target. The explicit measure and layout at 1080 by 1920
    // bind the rows around it, so the holder lookup below can find it.
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    // Throws a NullPointerException when the position still has no bound holder, for instance past
    // the end of the adapter.
    return findViewHolderForAdapterPosition(position)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /**
     * JUnit makes a new instance for every test method, so each test starts its own backend with
     * fresh state, and edits to backend.state stay within that test.
     */
    private val backend = BackendStandIn().start()

    /**
     * Stops this test's backend after the test, whether it passed or failed.
     */
    @After
    fun tearDown() = backend.shutdown()

    /**
     * Finds an album file by id in the backend's state. The object returned is the one the state
     * holds, so reads after a request see the backend's changes. A missing id throws
     * NoSuchElementException.
     */
    private fun file(id: Int) = backend.state.getAsJsonArray("album_files").map { it.asJsonObject }.first { it.get("id").asInt == id }

    /** Albums, an album's files and the pager, in each style. */
    @Test
    fun browseAlbumsFilesAndItems() {
        // Each pair is an app id and the albums fragment class its style must open, so the same
        // walk checks all three styles.
        for ((app, albumsClass) in listOf(11092 to BlueberryGalleryAlbumsFragment::class.java, 11093 to SubstanceGalleryAlbumsFragment::class.java,
                11094 to VioletGalleryAlbumsFragment::class.java)) {
            val start = AppStart(app)
            val albums = start.open(MenuType.GALLERY, 4)!!
            assertTrue("$app", albumsClass.isInstance(albums))
            val albumList = albums.requireView().findViewById<RecyclerView>(R.id.recycler)
            assertEquals(2, albumList.adapter!!.itemCount)
            albumList.row(0).findViewById<View>(R.id.album_root).performClick()
            start.run(1500)
            val files = start.screen as BaseGalleryFilesFragment
            val fileList = files.requireView().findViewById<RecyclerView>(R.id.recycler)
            // Laying the files list out lets it reach its end and ask for more. The run below lets
            // that answer arrive before the count is checked.
            fileList.row(0)
            start.run(1500)
            assertEquals("all six files of the album, over two pages", 6, fileList.adapter!!.itemCount)
            fileList.row(0).findViewById<ImageView>(R.id.imageView).performClick()
            start.run(1500)
            assertTrue(start.screen is BaseGalleryPagerFragment)
        }
    }

    /** Like and share an item of the pager, signed in. */
    @Test
    fun likeAndShareAnItem() {
        val start = AppStart(11092)
        start.signIn()
        val pager = openPager(start, 1)
        val likes = pager.requireView().findViewById<TextView>(R.id.likesCount)
        assertTrue(likes.text.contains("1"))
        pager.requireView().findViewById<View>(R.id.likeLayout).performClick()
        // This waits on the backend's state rather than a fixed time. The like is done once
        // liked_by holds two ids, the signed-in user 1 appended after the existing 2, which the
        // order check below relies on.
        idleUntil { file(1).getAsJsonArray("liked_by").size() == 2 }
        assertTrue(likes.text.contains("2"))
        assertEquals(listOf(2, 1), file(1).getAsJsonArray("liked_by").map { it.asInt })
        pager.requireView().findViewById<View>(R.id.shareLayout).performClick()
        // idle, which doesn't follow started activities, gives the share time to be counted while
        // the chooser intent stays on the menu for the read below.
        idle(3000)
        assertEquals(1, file(1).get("amount_of_shares").asInt)
        val share = shadowOf(start.menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
    }

    /** Like signed out: the like's 401 opens sign-in; the like animation ends with the pager's view, and no like is stored. */
    @Test
    fun aSignedOutLikeOpensSignIn() {
        val start = AppStart(11092)
        openPager(start, 1).requireView().findViewById<View>(R.id.likeLayout).performClick()
        idleUntil { start.screen is MyAccountFragment }
        idle(1000)
        assertEquals(listOf(2), file(1).getAsJsonArray("liked_by").map { it.asInt })
    }

    /** An item's comments open from the pager and list; one is posted, edited and deleted; blank text is refused; the count reaches the item. */
    @Test
    fun commentOnAnItem() {
        val start = AppStart(11092)
        start.signIn()
        var pager = openPager(start, 1)
        // File 1 starts with one comment. The text includes the unit, so this check and the last
        // one compare the whole string.
        assertEquals("1 comment", pager.requireView().findViewById<TextView>(R.id.commentsCount).text.toString())
        pager.requireView().findViewById<View>(R.id.commentsLayout).performClick()
        start.run(1500)
        val comments = start.screen as BaseCommentsFragment
        val list = comments.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(1, list.adapter!!.itemCount)
        val input = comments.requireView().findViewById<EditText>(R.id.commentText)
        // A single space counts as blank. Posting it only shows the please-type toast and adds no
        // comment.
        input.setText(" ")
        comments.requireView().findViewById<View>(R.id.post_comment).performClick()
        assertEquals(comments.getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast())

        input.setText("Lovely colours")
        comments.requireView().findViewById<View>(R.id.post_comment).performClick()
        start.run(1000)
        assertEquals(comments.getString(R.string.COMMENT_WAS_POSTED), ShadowToast.getTextOfLatestToast())
        assertEquals(2, list.adapter!!.itemCount)
        // single finds the new comment as the only one owned by user 1, so the seeded comment must
        // belong to another user. Because the object is the live one, the edit below can be read
        // from it.
        val mine = backend.state.getAsJsonArray("album_file_comments").map { it.asJsonObject }.single { it.get("owner_id").asInt == 1 }
        // The new comment is listed first. Its left button starts editing, and save below sends
        // the text typed after that.
        list.row(0).findViewById<View>(R.id.leftButton).performClick()
        start.run(300)
        input.setText("Lovely colours, again")
        comments.requireView().findViewById<View>(R.id.save).performClick()
        start.run(1000)
        assertEquals(comments.getString(R.string.COMMENT_WAS_EDITED), ShadowToast.getTextOfLatestToast())
        assertEquals("Lovely colours, again", mine.get("text").asString)
        // The right button on the same row deletes the comment, leaving the seeded comment alone
        // in the list.
        list.row(0).findViewById<View>(R.id.rightButton).performClick()
        start.run(1000)
        assertEquals(comments.getString(R.string.COMMENT_WAS_DELETED), ShadowToast.getTextOfLatestToast())
        assertEquals(1, list.adapter!!.itemCount)

        // This comment stays, so the count the item must show is the seeded comment plus this one.
        input.setText("Bye")
        comments.requireView().findViewById<View>(R.id.post_comment).performClick()
        start.run(1000)
        // The two backs leave the comments and the pager. openPager then builds a new pager, whose
        // count must include the comment just posted.
        start.menu.onBackPressed()
        start.run(1000)
        start.menu.onBackPressed()
        start.run(1000)
        pager = openPager(start, 1)
        assertEquals("2 comments", pager.requireView().findViewById<TextView>(R.id.commentsCount).text.toString())
    }

    /** An image, a video and a hosted video full screen. */
    @Test
    fun imageVideoAndWebVideoFullScreen() {
        val start = AppStart(11092)
        val menu = start.menu
        // The ImageView is only passed as the shared view that the navigation calls below take; it
        // is never laid out.
        val shared = ImageView(menu)
        menu.navigationController.goImageFullScreen(shared, "logo.png")
        // runUntil returns the activity of the given class once it starts. Setting start.activity
        // back to the menu below makes the next call follow the menu again.
        val image = start.runUntil(FullscreenImageActivity::class.java)
        start.run(1000)
        assertNotNull(image.findViewById<ImageView>(R.id.touchImage).drawable)
        start.activity = menu
        menu.navigationController.goVideoFullScreen(shared, "logo.png", "clip.mp4")
        val video = start.runUntil(FullscreenExoVideoPlayerActivity::class.java)
        // The player is cast to SimpleExoPlayer to read playWhenReady, which shows that playback
        // was asked to start at once.
        assertTrue((video.findViewById<PlayerOwnerPlayerView>(R.id.videoView).player as com.google.android.exoplayer2.SimpleExoPlayer).playWhenReady)
        start.activity = menu
        FullscreenWebViewActivity.startMe(menu, ServerAttachment(url = "https://www.youtube.com/watch?v=M7lc1UVf-VE", type = ServerAttachmentType.YOUTUBE))
        val web = start.runUntil(FullscreenWebViewActivity::class.java)
        // The watch address passed in is loaded as the embed address with the same video id, read
        // from the view's shadow.
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE", shadowOf(web.findViewById<VideoHostingView>(R.id.videoHostingView)).lastLoadedUrl)
    }

    /** A set of files in the full-screen gallery (Violet; the Essential one opens from a page, see AboutTest). */
    @Test
    fun fileGalleryFullScreen() {
        val start = AppStart(11094)
        // Index 1 selects the second GeekFile, the one that also names clip.mp4, and the pager
        // must open on it.
        start.menu.navigationController.goFullScreenGallery(null, mutableListOf(GeekFile("logo.png", null, null), GeekFile("logo.png", "clip.mp4", null)), 1)
        val gallery = start.runUntil(VioletFullscreenImageGalleryActivity::class.java)
        assertEquals(1, gallery.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
    }

    /** A video picked from the gallery goes through the trimmer; a missing video gives no result. */
    @Test
    fun trimAVideo() {
        val start = AppStart(11092)
        val screen = start.open(MenuType.GALLERY, 4)!!
        // Three bytes are enough content for the trimmer's output to be compared byte by byte
        // below.
        val source = File(screen.requireContext().cacheDir, "picked.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The second file is never written, so the same steps run once with a video on disk and
        // once with a missing one.
        for (video in listOf(source, File(source.parent, "gone.mp4"))) {
            // The picked file's URI goes through the helper as a successful picker result. The
            // helper answers by starting the trimmer for a result from the menu.
            PickerOpenerHelper().onActivityResult(screen, 23, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
            val intent = shadowOf(start.menu).nextStartedActivityForResult.intent
            // The trimmer is built from that intent here, because under Robolectric the menu's
            // started activity is only recorded, not run.
            val trimmer = Robolectric.buildActivity(VideoTrimmerActivity::class.java, intent).setup().get()
            // The Save button is found by its text anywhere under the trimmer view.
            val save = trimmer.findViewById<View>(R.id.videoTrimmer).let { root -> findButton(root, "Save") }
            save.performClick()
            // The branch follows the file on disk. The first round checks the returned copy, and
            // the second checks that Save on a missing video does not end the trimmer.
            if (video.exists()) {
                assertEquals(Activity.RESULT_OK, shadowOf(trimmer).resultCode)
                assertArrayEquals(video.readBytes(), File(shadowOf(trimmer).resultIntent.data!!.path!!).readBytes())
            } else {
                assertFalse(trimmer.isFinishing)
            }
        }
    }

    /**
     * Searches depth first, in child order, for a Button whose text equals the given one.
     * runCatching drops the NoSuchElementException that each subtree without a match throws, so
     * the first match wins and only the outermost call throws when none is found.
     */
    private fun findButton(view: View, text: String): Button = when (view) {
        is Button -> view.takeIf { it.text == text }
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { runCatching { findButton(view.getChildAt(it), text) }.getOrNull() }.firstOrNull()
        else -> null
    } ?: throw NoSuchElementException(text)

    /**
     * Goes straight to album 1 and taps the row at albumFileId - 1. It therefore assumes files are
     * listed by id from 1: file 1 is row 0 and file 2 is row 1.
     */
    private fun openPager(start: AppStart, albumFileId: Int): BaseGalleryPagerFragment {
        start.open(MenuType.GALLERY, 4)
        start.menu.navigationController.goGalleryAlbum(Album(1, "Summer"))
        start.run(1500)
        val fileList = start.screen!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        fileList.row(albumFileId - 1).findViewById<ImageView>(R.id.imageView).performClick()
        start.run(1500)
        return start.screen as BaseGalleryPagerFragment
    }

    /** Rules: all files when the app shows no albums, paged; an album gone since the list, or while its files are scrolled; a failed like reverts; the last page kept while covered. */
    @Test
    fun galleryRules() {
        // settings is the backend's live JSON, so each addProperty takes effect for the starts
        // that follow.
        val settings = backend.state.getAsJsonObject("config").getAsJsonObject("settings")
        settings.addProperty("is_albums_only_shown", false)
        // With albums off, the gallery section opens the list of all files instead of the albums.
        val all = AppStart(11092).open(MenuType.GALLERY, 4) as BaseGalleryFilesFragment
        // Laying out row 4 makes the list ask for more. The request for the next page is checked
        // below by its exact path, and the count covers both pages.
        all.requireView().findViewById<RecyclerView>(R.id.recycler).row(4)
        idle()
        assertEquals(7, all.requireView().findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        assertTrue(backend.requests.any { it.path == "/api/AlbumFiles/All?id=5" })
        // Turned back on so that the AppStart below opens the albums list.
        settings.addProperty("is_albums_only_shown", true)

        val start = AppStart(11092)
        start.signIn()
        val albums = start.open(MenuType.GALLERY, 4)!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The second album is removed after the list has shown it, so tapping its row asks for an
        // album the backend no longer has and gets the server-error toast.
        backend.state.getAsJsonArray("albums").remove(1)
        albums.row(1).findViewById<View>(R.id.album_root).performClick()
        start.run(1500)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR), ShadowToast.getTextOfLatestToast())
        start.menu.onBackPressed()
        start.run(500)

        val pager = openPager(start, 1)
        // file(1) is read before the removal, so the live object itself is removed.
        // ShadowToast.reset clears earlier toasts so the wait below can only end on the like's
        // error.
        backend.state.getAsJsonArray("album_files").remove(file(1))
        ShadowToast.reset()
        pager.requireView().findViewById<View>(R.id.likeLayout).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR) }
        assertTrue(pager.requireView().findViewById<TextView>(R.id.likesCount).text.contains("1"))
        idle(3000) // the like animation ends

        // The default -2 is never stored, which tells a missing key apart from the 0 and -1
        // checked below.
        val prefs = PreferenceManager.getDefaultSharedPreferences(start.menu)
        start.menu.navigationController.goGalleryAlbum(Album(1, "Summer"))
        start.run(1500)
        assertEquals(0, prefs.getInt("INTERNAL_POSITION_EXTRA", -2))
        start.menu.onBackPressed()
        start.run(1000)
        start.menu.onBackPressed()
        start.run(1000)
        assertEquals(-1, prefs.getInt("INTERNAL_POSITION_EXTRA", -2))

        start.menu.onBackPressed()
        start.run(1000)
        // Thirty copies of file 2 with ids 100 to 129 make the album long enough to need another
        // page when scrolled. deepCopy keeps each copy separate from file 2 and from the others.
        repeat(30) { backend.state.getAsJsonArray("album_files").add(file(2).deepCopy().apply { addProperty("id", 100 + it) }) }
        start.menu.navigationController.goGalleryAlbum(Album(1, "Summer"))
        start.run(3000)
        val summer = start.screen!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Removing the first album after its files are shown makes the next page's request fail,
        // and the scroll below triggers that request.
        backend.state.getAsJsonArray("albums").remove(0)
        ShadowToast.reset()
        summer.scrollBy(0, 5000)
        start.run(1000)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR), ShadowToast.getTextOfLatestToast())
        // Scrolling up and down again after the failure must go on without throwing; no assertion
        // follows.
        summer.scrollBy(0, -100)
        summer.scrollBy(0, 5000)
    }
}
