/*
 * A fixed set of five outcomes, reported once for each show request.
 */
package ads

/**
 * Why an ad was or was not shown when a placement asked for it; reported with the show event.
 */
enum class LoadStatus {
    SUCCESS,
    LOAD_FAILED,
    LOAD_NOT_COMPLETED,
    CACHE_EXPIRED,
    SCENE_ABSENT
}
