package app.identity

object UuidCacheHolder {
    /**
     * Changing this after the first lookup makes later misses read a different preferences file.
     */
    var SPNAME: String = "app_custom_id_sp"
    /**
     * Holds at most 10 ids in memory.
     */
    val instance by lazy { UuidCache(10) }

    // The names App uses: defaultId is the preferences file name, idCache the cache.
    var defaultId: String
        get() = SPNAME
        set(value) { SPNAME = value }
    val idCache get() = instance
}
