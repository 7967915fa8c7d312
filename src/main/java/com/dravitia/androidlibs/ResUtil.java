package com.dravitia.androidlibs;

import android.content.Context;

/**
 * Looks resources up by name in the given context's package; each getter returns 0 when no
 * resource of that type has the name.
 */
public class ResUtil {
    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * The name is matched as declared, so "Glee.Dialog" needs a style named exactly that.
     */
    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Lookup is by name on each call. A 0 result passed on to a resource getter throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
