/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher): net.sqlcipher.Cursor,
 * the cursor type greenDAO's EncryptedDatabase.rawQuery returns. SQLCipher's native libraries only
 * load on Android devices, so this stand-in hands every call on to Android's own SQLite: the
 * database is NOT encrypted here.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
