/*
 * Wraps a list of topics; two instances are equal when the lists have the same size and hold the
 * same distinct topics, in any order.
 */
package topics

import java.util.Objects

class Topics(
    topics: List<Topic>,
) {
    /**
     * The list of returned topics.
     */
    val topics: List<Topic>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topics) return false
        if (topics.size != other.topics.size) return false
        // Order and duplicates are ignored when comparing
        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        // Hashes the size and the set of topics, the same two things equals compares, so equal
        // instances get equal hashes.
        return Objects.hash(topics.size, HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }

    init {
        this.topics = topics
    }
}
