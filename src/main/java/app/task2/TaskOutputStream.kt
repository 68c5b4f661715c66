/*
 * Writes a download into one file with one stream per block, opened at the block's start on its
 * first write. Each block counts the bytes written since its last sync; a sync flushes the stream,
 * reports that count to the store and resets it. A block ends once, either through done for that
 * block or through cancel for all of them. The map and each Block have separate locks, so
 * different blocks can write in parallel.
 */
package app.task2

import android.content.ContentResolver
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.breakpoint.DownloadStore
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.file.DownloadOutputStream
import com.liulishuo.okdownload.core.file.MultiPointOutputStream
import com.synerix.android.downloader.core.BlockInfoException
import java.io.IOException

/**
 * The task's file, written block by block. Each block has a stream of its own, and what a block
 * wrote is synced and counted into its block info by the thread that writes the block, under that
 * block's lock; a finished block leaves nothing behind for another thread to count.
 */
class TaskOutputStream(
    private val task: DownloadTask,
    private val info: BreakpointInfo,
    private val store: DownloadStore
) : MultiPointOutputStream(task, info, store) {

    /**
     * Per-block state: noSyncLength counts bytes written since the last sync, lastSync holds that
     * sync's time in ms, and open turns false once the block is released.
     */
    private class Block(val out: DownloadOutputStream) {
        var open = true
        var noSyncLength = 0L
        var lastSync = System.currentTimeMillis()
    }

    private val blocks = HashMap<Int, Block>()
    private var firstStream = true
    /**
     * Set once and never reset: block() then returns null, so later writes are dropped.
     */
    private var canceled = false

    /** The blocks whose stream is still open, to be drained when the task ends. */
    val openBlocks: List<Int>
        get() = synchronized(blocks) { blocks.keys.toList() }

    override fun write(blockIndex: Int, bytes: ByteArray, length: Int) {
        val block = block(blockIndex) ?: return
        synchronized(block) {
            // A writer that got the block before done or cancel released it finds it closed here
            // and drops its bytes.
            if (!block.open) return
            block.out.write(bytes, 0, length)
            block.noSyncLength += length
            // Both limits must be reached, and they are checked only on a write; with, say, a
            // 65536-byte buffer and 2000 ms, 100000 bytes written 500 ms after the last sync still
            // wait.
            if (block.noSyncLength >= task.syncBufferSize &&
                System.currentTimeMillis() - block.lastSync >= task.syncBufferIntervalMills
            ) {
                sync(blockIndex, block)
            }
        }
    }

    /** The block has no more data: what it wrote is synced and counted, then its stream is closed. */
    override fun done(blockIndex: Int) {
        // Because the block is removed under the map lock, done and cancel never both get the same
        // block, and a repeated done finds nothing.
        val block = synchronized(blocks) { blocks.remove(blockIndex) } ?: return
        release(blockIndex, block)
    }

    override fun inspectComplete(blockIndex: Int) {
        val block = info.getBlock(blockIndex)
        if (block.currentOffset != block.contentLength) {
            throw BlockInfoException(
                "block $blockIndex of task ${task.id}: ${block.currentOffset} of ${block.contentLength} bytes counted"
            )
        }
    }

    /** Keeps what every block wrote so far (a resume starts there) and closes the streams. */
    override fun cancel() {
        val left = synchronized(blocks) {
            if (canceled) return
            canceled = true
            HashMap(blocks).also { blocks.clear() }
        }
        // An IOException from one block is printed, and the remaining blocks are still released
        // before the store hears of the cancel.
        for ((blockIndex, block) in left) {
            try {
                release(blockIndex, block)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        store.onTaskEnd(task.id, EndCause.CANCELED, null)
    }

    private fun release(blockIndex: Int, block: Block) {
        synchronized(block) {
            if (!block.open) return
            block.open = false
            try {
                sync(blockIndex, block)
            } finally {
                // The stream is closed even when the sync throws; the exception then reaches the
                // caller with open already false.
                block.out.close()
            }
        }
    }

    private fun sync(blockIndex: Int, block: Block) {
        block.out.flushAndSync()
        // With nothing pending, as right after a sync, the store hears nothing, yet the stream is
        // still flushed.
        if (block.noSyncLength > 0) {
            store.onSyncToFilesystemSuccess(info, blockIndex, block.noSyncLength)
            block.noSyncLength = 0
        }
        block.lastSync = System.currentTimeMillis()
    }

    /** The block's stream, opened at the block's next byte on its first write; none once canceled. */
    private fun block(blockIndex: Int): Block? = synchronized(blocks) {
        if (canceled) return null
        blocks[blockIndex]?.let { return it }
        if (ContentResolver.SCHEME_FILE == task.uri.scheme) task.parentFile.mkdirs()
        val out = OkDownload.with().outputStreamFactory()
            .create(OkDownload.with().context(), task.uri, task.flushBufferSize)
        if (OkDownload.with().outputStreamFactory().supportSeek()) {
            out.seek(info.getBlock(blockIndex).rangeLeft)
        }
        if (firstStream) {
            store.markFileDirty(task.id)
            firstStream = false
        }
        Block(out).also { blocks[blockIndex] = it }
    }
}
