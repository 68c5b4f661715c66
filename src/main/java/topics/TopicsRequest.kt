package topics

/**
 * Both properties are read-only, so equals and hashCode stay stable after construction.
 */
class TopicsRequest(
    adsSdkName: String,
    shouldRecordObservation: Boolean,
) {
    /**
     * The name of the ads SDK making the request.
     */
    val adsSdkName: String

    /**
     * Whether the caller wants the returned topics to be recorded as an observation.
     */
    val shouldRecordObservation: Boolean

    init {
        this.adsSdkName = adsSdkName
        this.shouldRecordObservation = shouldRecordObservation
    }

    /**
     * The no-argument form gives an empty SDK name and no observation recording.
     */
    constructor() : this("", false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false
        return adsSdkName == other.adsSdkName
                && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        // Both fields feed the hash, so equal requests hash equally.
        return adsSdkName.hashCode() * 31 + shouldRecordObservation.hashCode()
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
