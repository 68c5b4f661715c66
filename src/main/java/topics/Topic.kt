/*
 * Holds one topic as a taxonomy version, a model version and a topic code, with value equality
 * over all three fields and a hash built from the same fields.
 */
package topics

class Topic(
    /** The taxonomy version */
    val taxonomyVersion: Long,
    /** The model version */
    val modelVersion: Long,
    /** The topic code */
    val topicCode: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topic) return false
        return (taxonomyVersion == other.taxonomyVersion
                && modelVersion == other.modelVersion
                && topicCode == other.topicCode)
    }

    override fun hashCode(): Int {
        // Each 64-bit version is folded to 32 bits by xoring its high half into its low half, then
        // mixed with a multiplier of 31, so topics that are equal also hash equally.
        var hash = (taxonomyVersion xor (taxonomyVersion ushr 32)).toInt()
        hash = hash * 31 + (modelVersion xor (modelVersion ushr 32)).toInt()
        hash = hash * 31 + topicCode
        return hash
    }

    override fun toString(): String {
        return "Topic { " +
                "TaxonomyVersion=$taxonomyVersion, " +
                "ModelVersion=$modelVersion, " +
                "TopicCode=$topicCode" +
                " }"
    }
}
