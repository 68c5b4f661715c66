/*
 * Lists four source tags, whose declared order fixes each one's ordinal.
 */
package app.util3

enum class SourceTag {
    INS1,
    FBD,
    TWD,
    TTD
}
