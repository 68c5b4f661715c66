/*
 * A source of the custom id a new user gets.
 */
package users

/** Gives the id a new user starts with. */
interface UserIdProvider {
    fun getCustomUserId(): String
}
