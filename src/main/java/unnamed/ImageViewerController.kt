package unnamed

import android.view.View
import com.stfalcon.imageviewer.StfalconImageViewer

/**
 * The chat's open media viewer (lost under R8's name; written from its callers: ChatMediaViewer, the chat list's
 * paging callback, the overlays' close actions): the stfalcon viewer that ChatMediaViewer shows, with the members
 * they call. Closing it is the overlay's close tap (TapHandler).
 */
class ImageViewerController(val viewer: StfalconImageViewer<*>) : TapHandler {

    /** The position of the page on screen. */
    fun currentPosition(): Int = viewer.currentItem

    /** The row's view the viewer closes back to, once the viewer has paged to that row's log. */
    fun onItemClick(itemView: View, position: Int) {
        // Only the view the close animation returns to changes; the viewer stays on its current
        // page.
        viewer.updateTransitionImage(itemView)
    }

    /** The overlay's close action on a video page. */
    fun trigger() {
        viewer.close()
    }

    /**
     * trigger, dismiss and handle all close the same viewer, so a step added to closing has to go
     * into all three.
     */
    fun dismiss() {
        viewer.close()
    }

    override fun handle() {
        viewer.close()
    }
}

/** A tap that the media viewer's overlay hands on (its close button); ImageViewerController is the one kind. */
fun interface TapHandler {
    fun handle()
}

/** Told the position of the page the chat's media viewer moved to (the chat list keeps its row in step). */
fun interface FileItemSource {
    /**
     * position is the viewer's page index, the same value currentPosition() reports.
     */
    fun bindItem(position: Int)
}

/** Told when the chat's media viewer has closed (the screen lets go of the log's change listeners). */
fun interface ViewerCallbacks {
    fun onDismiss()
}

/**
 * A file's self-destruct timer changed (ChatMediaViewer and the moment list subscribe). Lost under R8's name with
 * its store; nothing in the first commit posts it.
 */
class TimeoutStatusChangedEvent(@JvmField val filePath: String?)

/**
 * The files' self-destruct timers by file path (ChatMediaViewer shows the overlay's self-destruct option for a file
 * it holds). Lost under R8's name; nothing in the first commit fills it, so the option stays hidden.
 */
object TimeoutStatusStore {
    /**
     * Keyed by the same file path TimeoutStatusChangedEvent carries; a path with no entry gets no
     * self-destruct option.
     */
    @JvmField
    val timeouts = HashMap<String, Long>()
}
