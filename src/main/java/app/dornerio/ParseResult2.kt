package app.dornerio

import media.resolution.ResolutionBean

class ParseResult2 {
    var hdUrl: String? = null

    var id: String? = null
    var url: String? = null
    var quality: Int = 0
    var title: String? = null
    var thumbnail: String? = null
    var status: Int = 0
    var formats: List<ResolutionBean>? = null
    /**
     * Defaults to link; obtainResult overwrites it with the caller's source.
     */
    var source: String = "link"

    /** How long the dialog waits for the other resolutions, in ms. */
    var timeout: Int = 0
}
