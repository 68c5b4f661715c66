/*
 * Adds no members of its own to the database handler interface it implements.
 */
package app.bridge2;

public final class EmptyHandler implements
        sqlite.DatabaseHandler
{
}
