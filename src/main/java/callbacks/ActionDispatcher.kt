package callbacks

import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnCallbackListener

import database.Database

import events.EventContext

import functional.ActionListener

import java.util.ArrayList
import java.util.Date

import kotlin.jvm.internal.Ref

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity

import sync.SyncGuard

import tasks.TaskContinuation
import tasks.TaskResult

import upload.EventUploader

/**
 * One class serves several callback interfaces. The kind set by each constructor decides how
 * target and argument are read, so each method must only be called on an instance built for its
 * interface.
 */
class ActionDispatcher : ActionListener, SyncGuard.Section, TaskContinuation, OnCallbackListener<LocalMedia>,
    Observer<Any?> {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(fetchHandler: ConfigFetchHandler?, fetchTime: Date?) {
        kind = 3
        target = fetchHandler
        argument = fetchTime
    }

    constructor(activity: PictureSelectorCameraEmptyActivity?, media: List<LocalMedia>?) {
        kind = 4
        target = activity
        argument = media
    }

    constructor(activity: MainNavigationActivity?, savedInstanceState: Bundle?) {
        kind = 5
        target = activity
        argument = savedInstanceState
    }

    constructor(activity: CropImagesActivity?, fileName: Ref.ObjectRef<*>?) {
        kind = 6
        target = activity
        argument = fileName
    }

    constructor(uploader: EventUploader?, eventContext: EventContext?) {
        kind = 2
        target = uploader
        argument = eventContext
    }

    /**
     * Kind 0 runs a raw statement with optional bind arguments and returns null. Any other kind
     * compiles the query, binds its arguments and returns whatever the listener returns for the
     * statement.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val sql = target as String
                val bindArgs = argument as Array<Any?>?
                (p1 as Database).execute(sql, bindArgs)
                null
            }
            else -> {
                val query = target as StatementHelper.QueryInfo
                val listener = argument as ActionListener
                val statement = (p1 as Database).compile(query.sql)
                // Statement parameters are bound by their 1-based position
                var index = 0
                while (index < query.arguments.size) {
                    val position = index + 1
                    val value = query.arguments[index]
                    // A value of any other type is left unbound at its position.
                    if (value == null) {
                        statement.bindNull(position)
                    } else if (value is Long) {
                        statement.bindLong(position, value)
                    } else if (value is Double) {
                        statement.bindDouble(position, value)
                    } else if (value is String) {
                        statement.bindString(position, value)
                    } else if (value is ByteArray) {
                        statement.bindBlob(position, value)
                    }
                    // Assigning position keeps index and the 1-based position in step, so three
                    // arguments bind positions 1, 2 and 3.
                    index = position
                }
                listener.invoke(statement)
            }
        }
    }

    /**
     * The context may be null; it is passed to the store as is.
     */
    override fun execute(): Any? {
        val uploader = target as EventUploader
        val eventContext = argument as EventContext?
        return uploader.eventStore.loadEvents(eventContext)
    }

    /**
     * Stores the fetch outcome in metadata: -1 plus the fetch time on success, 2 when throttled,
     * and 1 for any other failure. A failure with no exception writes nothing. The task is always
     * returned unchanged.
     */
    override fun then(task: TaskResult): Any? {
        val fetchHandler = target as ConfigFetchHandler
        val fetchTime = argument as Date?
        if (task.succeeded()) {
            val metadataClient = fetchHandler.frcMetadata
            // Every write happens under the metadata lock, so a status and its time are not
            // interleaved with other writers.
            synchronized(metadataClient.frcInfoLock) {
                // On success the fetch time must be non-null, or this throws.
                metadataClient.frcMetadata.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime!!.time).apply()
            }
        } else {
            val exception = task.failure()
            if (exception != null) {
                val throttled = exception is FirebaseRemoteConfigFetchThrottledException
                val metadataClient = fetchHandler.frcMetadata
                if (throttled) {
                    synchronized(metadataClient.frcInfoLock) {
                        metadataClient.frcMetadata.edit().putInt("last_fetch_status", 2).apply()
                    }
                } else {
                    synchronized(metadataClient.frcInfoLock) {
                        metadataClient.frcMetadata.edit().putInt("last_fetch_status", 1).apply()
                    }
                }
            }
        }
        return task
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            5 -> {
                val activity = target as MainNavigationActivity
                val list = value as List<*>?
                activity.documentList = list
                // Only the first non-empty list gets past this check. Clearing the flag means
                // later updates just replace the stored list.
                if (list != null && !list.isEmpty() && activity.isFirstLoad) {
                    activity.isFirstLoad = false
                    // This runs only on even launch counts. The extra is removed so the same
                    // intent does not trigger it again.
                    if (activity.preferenceAdapter.launchCount() % 2 == 0 && activity.intent.hasExtra("SHOW_HALOWEEN")) {
                        activity.intent.removeExtra("SHOW_HALOWEEN")
                        activity.preferenceAdapter.preferences.getInt("promo_dialog_type", -1)
                    }
                }
            }
            else -> {
                val activity = target as CropImagesActivity
                val fileName = argument as Ref.ObjectRef<*>
                val images = value as ArrayList<String>?
                val dialog: Dialog? = activity.dialogUtils.dialog
                // The open dialog is closed before the next screen is started.
                if (dialog != null && dialog.isShowing) {
                    activity.dialogUtils.dismiss()
                }
                val intent = Intent(activity, FilterImageActivity::class.java)
                intent.putStringArrayListExtra("IMAGES", images)
                intent.putExtra("Folder_Name", fileName.element as String?)
                intent.putExtra("id", activity.documentId)
                // Request code 6 marks this result when it comes back.
                activity.startActivityForResult(intent, 6)
            }
        }
    }

    /**
     * Forwards the picked item together with the stored media list.
     */
    override fun onCall(p1: LocalMedia?) {
        PictureSelectorCameraEmptyActivity.h(target as PictureSelectorCameraEmptyActivity, argument as List<LocalMedia>?, p1)
    }
}
