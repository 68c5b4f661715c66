/*
 * Plugs custom output handling into okdownload, where each task gets a TaskOutputStream. On
 * completion, when the stream is a TaskOutputStream, each index in its openBlocks is passed to
 * done. Each done call has its own exception handling, so one failing block does not stop the
 * rest.
 */
package app.task2

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.breakpoint.DownloadStore
import com.liulishuo.okdownload.core.file.MultiPointOutputStream
import com.liulishuo.okdownload.core.file.ProcessFileStrategy

class TaskProcessor : ProcessFileStrategy() {
    public override fun completeProcessStream(processOutputStream: MultiPointOutputStream, task: DownloadTask) {
        if (processOutputStream is TaskOutputStream) {
            for (i in processOutputStream.openBlocks) {
                try {
                    processOutputStream.done(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun createProcessStream(task: DownloadTask, info: BreakpointInfo, store: DownloadStore): MultiPointOutputStream {
        return TaskOutputStream(task, info, store)
    }
}
