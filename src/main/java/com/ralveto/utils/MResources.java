/*
 * Finds resource ids by name and type in the app's own package through Resources.getIdentifier,
 * with one wrapper per common type. Styleable arrays and indexes are read from the generated
 * R$styleable class by reflection.
 */
package com.ralveto.utils;

import android.content.Context;

import java.lang.reflect.Field;

@SuppressWarnings("unused")
public class MResources {
    public static int getDrawableId(Context context, String name) {
        return resourceId(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return resourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return resourceId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return resourceId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return resourceId(context, name, "style");
    }
    /**
     * 通过反射从 R$styleable 中读取 int 数组，失败时返回 null。
     */
    public static final int[] getStyleableIntArray(Context context, String name) {
        try {
            Class<?> c = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = c.getDeclaredField(name);
            return (int[]) field.get(null);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 通过反射从 R$styleable 中读取下标，失败时返回 0。
     */
    public static final int getStyleableIntArrayIndex(Context context, String name) {
        try {
            Class<?> c = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = c.getDeclaredField(name);
            return (Integer) field.get(null);
        } catch (Throwable e) {
        }
        return 0;
    }

    public static int getdimenId(Context context, String name) {
        return resourceId(context, name, "dimen");
    }


    /**
     * A null context gives -1, while getIdentifier gives 0 for an unknown name. For example,
     * "icon" of type "drawable" becomes 0 if there is no such drawable.
     */
    public static int resourceId(Context context, String name, String type) {
        if (context == null) {
            return -1;
        } else {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }
    }

}
