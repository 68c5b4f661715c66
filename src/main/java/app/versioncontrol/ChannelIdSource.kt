/*
 * Supplies the app_uuid sent with channel version reports; a null id is sent as an empty string.
 */
package app.versioncontrol

interface ChannelIdSource {
    fun getId(): String?
}
