package app.versioncontrol

/**
 * Receives the outcome of fetchOnlineVersion; onAlreadyOnline may be followed by onSuccess or
 * onError when the cached version is older than the app.
 */
interface VersionCheckListener {
    /**
     * 获取线上版本成功
     *
     * @param str_onlineVersion 线上版本
     * @param str_currentVersion 当前安装的app版本
     * @param isVersionNewer 线上版本 >= app版本时为true
     */
    fun onSuccess(
        str_onlineVersion: String,
        str_currentVersion: String,
        isVersionNewer: Boolean
    )

    /**
     * 获取线上版本获取失败
     * @param e 失败原因
     */
    fun onError(e: Exception)

    /**
     * 已经有缓存的线上版本
     * @param str_onlineVersion 线上版本
     * @param str_currentVersion 当前安装的app版本
     * @param isVersionNewer 线上版本 >= app版本时为true
     */
    fun onAlreadyOnline(
        str_onlineVersion: String,
        str_currentVersion: String,
        isVersionNewer: Boolean
    ): Boolean
}
