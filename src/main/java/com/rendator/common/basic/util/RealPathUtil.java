package com.rendator.common.basic.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class RealPathUtil {

    /**
     * get real image path
     */
    public static String getRealImagePath(Context context, Uri uri) {
        // Below KitKat the uri is queried directly; from KitKat on a document URI's id is looked up
        // in the external Images table, and any other uri is queried directly.
        int currentApiVersion = Build.VERSION.SDK_INT;

        String path;

        if (currentApiVersion < Build.VERSION_CODES.KITKAT)
            path = getRealPathFromURI_API11to18(context, uri);
        else
            path = getRealPathFromURI_API19(context, uri);
        return path;
    }

    /**
     * for API < 11
     */
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

        // getColumnIndexOrThrow throws IllegalArgumentException when DATA is absent; an empty
        // result makes getString throw.
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * for API 11-18
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};

        String result = null;

        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);

        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * for API 19
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri) {

        String filePath = "";

        try {
            // A plain media URI, such as a gallery app gives, has no document id.
            if (!DocumentsContract.isDocumentUri(context, uri))
                return getRealPathFromURI_API11to18(context, uri);

            String wholeID = DocumentsContract.getDocumentId(uri);

            // Split at colon, use second item in the array
            String id = wholeID.split(":")[1];

            String[] column = {MediaStore.Images.Media.DATA};

            // Where id is equal to
            String sel = MediaStore.Images.Media._ID + "=?";

            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);

            int columnIndex = cursor.getColumnIndex(column[0]);

            // When no row matches, the empty initial value is returned, while failures return null
            // instead.
            if (cursor.moveToFirst()) filePath = cursor.getString(columnIndex);

            cursor.close();

        } catch (Exception e) {
            return null;
        }

        return filePath;
    }
}
