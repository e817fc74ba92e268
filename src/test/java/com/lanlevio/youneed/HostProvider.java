/*
 * Base for test content providers that only answer queries: subclasses supply query, while inserts
 * return null, deletes and updates report 0 rows and getType gives no type.
 */
package com.lanlevio.youneed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** A provider of the host's (contacts, media) that the tests fill: it answers queries and takes no writes. */
public abstract class HostProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true tells Android the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
