/*
 * The static helper just forwards to the instance's release.
 */
package app.cleanup

/**
 * Something holding a resource that is released later on another thread.
 */
abstract class ResourceReleaser {
    abstract fun release()

    companion object {
        @JvmStatic
        fun release(releaser: ResourceReleaser) = releaser.release()
    }
}
