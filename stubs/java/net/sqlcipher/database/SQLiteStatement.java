/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher):
 * net.sqlcipher.database.SQLiteStatement, with the members greenDAO 3.2.2's
 * EncryptedDatabaseStatement calls, handed on to Android's own android.database.sqlite.SQLiteStatement
 * (no encryption; see SQLiteDatabase).
 */
package net.sqlcipher.database;

/**
 * Unlike SQLCipher's class, which extends SQLiteProgram, this one stands alone and lacks
 * executeUpdateDelete and simpleQueryForString.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement delegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void execute() {
        delegate.execute();
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void clearBindings() {
        delegate.clearBindings();
    }

    public void close() {
        delegate.close();
    }
}
