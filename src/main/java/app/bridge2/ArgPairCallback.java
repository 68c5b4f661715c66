/*
 * Holds two values whose meaning depends on which interface method runs: invoke casts them and
 * passes both with the listener to a static helper, while apply treats them as an SQL string and
 * its bind arguments and executes them on the given database.
 */
package app.bridge2;

public final class ArgPairCallback implements
        arch.MapFunction,
        com.applovin.exoplayer2.l.p_2.a_2
{

    public final Object first;
    public final Object second;

    public ArgPairCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object listener) {
        com.applovin.exoplayer2.a.a_2.v(
                (com.applovin.exoplayer2.a.b_2.a_2) this.first, (com.applovin.exoplayer2.m.o_2) this.second,
                (com.applovin.exoplayer2.a.b_2) listener);
    }

    @Override
    public final Object apply(Object database) {
        String sql = (String) this.first;
        Object[] bindArgs = (Object[]) this.second;
        ((sqlite.SqlDatabase) database).execSql(sql, bindArgs);
        return null;
    }
}
