/*
 * Looks up resource IDs by name in the context's own package, with one method per resource type;
 * getIdentifier2 takes the type as a string. Every method returns -1 for a null context, and
 * otherwise returns whatever Resources.getIdentifier gives.
 */
package com.game.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getIdentifierId(Context context, String name) {
        // A null context yields -1 instead of throwing, so callers can tell this case apart from a
        // missing name.
        if (context == null){
            return -1;
        }
        // Resources.getIdentifier returns 0 when no resource with this name and type exists, so 0
        // means not found and -1 means there was no context.
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }

    /**
     * General form of the lookups: type is a resource type name such as "id" or "layout", which
     * the other methods fix in place.
     */
    public static int getIdentifier2(Context context, String name,String type) {
        if (context == null){
            return -1;
        }
        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        if (context == null){
            return -1;
        }
        return context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        if (context == null){
            return -1;
        }
        return context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        if (context == null){
            return -1;
        }
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    public static int getDimenId(Context context, String name) {
        if (context == null){
            return -1;
        }
        return context.getResources().getIdentifier(name, "dimen",
                context.getPackageName());
    }
    
    public static int getStyleId(Context context, String name) {
        if (context == null){
            return -1;
        }
        return context.getResources().getIdentifier(name, "style",
                context.getPackageName());
    }
}
