/*
 * Wraps a ContentValues row with lookups by column name.
 */
package com.melvovio.app.utils;

import android.content.ContentValues;

/*
 * One database row, by column.
 */
public class TCObject {
    private final ContentValues values;

    public TCObject(ContentValues values) {
        this.values = values;
    }

    public boolean has(String column) {
        // A column that is absent and a column holding null both count as missing.
        return values.get(column) != null;
    }

    public String get(String column) {
        return values.getAsString(column);
    }
}
