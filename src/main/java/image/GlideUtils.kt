/*
 * Implements ChannelIdSource by reading a cached id from UuidCacheHolder under a fixed key.
 */
package image

import app.identity.UuidCacheHolder
import app.versioncontrol.ChannelIdSource

/**
 * Supplies the install's id (the one App gives analytics as user id) that the version report
 * sends as app_uuid.
 */
class GlideUtils : ChannelIdSource {
    override fun getId(): String? = UuidCacheHolder.idCache.get("app_custom_user_id")
}
