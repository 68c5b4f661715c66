/*
 * The priorities a ContextRunner accepts; Default is the only one.
 */
package u

enum class RunPriority { Default }
