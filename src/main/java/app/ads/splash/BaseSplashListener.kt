/*
 * Gives an ATSplashAdListener whose callbacks all do nothing, so subclasses override only the
 * events they need, and bundles static file and thread helpers. deleteRecursively clears a path
 * depth-first. createFile and createParentDir both use parentPath to find the directory to create
 * first. isMainThread compares the current looper with the main one.
 */
package app.ads.splash

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import java.io.File
import java.io.IOException

open class BaseSplashListener : ATSplashAdListener {
    override fun onAdLoaded(isTimeout: Boolean) {

    }

    override fun onNoAdError(err: AdError?) {

    }

    override fun onAdLoadTimeout() {

    }

    override fun onAdShow(info: ATAdInfo?) {

    }

    override fun onAdClick(info: ATAdInfo?) {

    }

    override fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {

    }

    fun e(): Any {
        return LinkedHashSet<Any?>()
    }

    companion object {
        /**
         * Returns true when nothing exists at the path, and returns delete()'s result for a file.
         * Anything that is neither a file nor a directory gives false. Results for the children
         * are ignored, so a child that can't be removed makes the final directory delete fail and
         * return false.
         */
        fun deleteRecursively(directory: File): Boolean {
            if (!directory.exists()) {
                return true
            }
            if (directory.isFile) {
                return directory.delete()
            }
            if (!directory.isDirectory) {
                return false
            }
            // listFiles gives null on an I/O error, and then only the directory itself is tried.
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    deleteRecursively(file)
                }
            }
            return directory.delete()
        }

        /**
         * Cuts at the last File.separator: "/a/b/c.mp4" gives "/a/b", "/x" and "name" give "", and
         * an empty input comes back unchanged.
         */
        fun parentPath(filePath: String): String {
            if (TextUtils.isEmpty(filePath)) {
                return filePath
            }
            val index = filePath.lastIndexOf(File.separator)
            return if (index == -1) "" else filePath.substring(0, index)
        }

        /**
         * Does nothing if the file exists. If mkdirs fails, it returns quietly without creating
         * the file. An IOException from createNewFile is logged, not thrown.
         */
        fun createFile(filePath: String) {
            if (TextUtils.isEmpty(filePath)) {
                return
            }
            try {
                if (!File(filePath).exists()) {
                    var videoPathDir = parentPath(filePath)
                    if (!TextUtils.isEmpty(videoPathDir)) {
                        val file = File(videoPathDir)
                        if (!file.exists() && !file.mkdirs()) {
                            return
                        }
                    }
                    File(filePath).createNewFile()
                }
            } catch (e: IOException) {
                Log.e("FileUtil", "initFile: e = $e")
            }
        }

        fun isMainThread(): Boolean {
            val current = Looper.myLooper()
            val main = Looper.getMainLooper()
            // A thread without a looper gets null here, so the result is false.
            return current == main
        }

        /**
         * Also calls mkdirs when a plain file sits at the parent path; mkdirs then fails and its
         * result is ignored.
         */
        fun createParentDir(path: String) {
            val parentDirPath = parentPath(path)
            if (TextUtils.isEmpty(parentDirPath)) {
                return
            }
            val file = File(parentDirPath)
            if (!file.exists() || !file.isDirectory) {
                file.mkdirs()
            }
        }
    }
}
