/*
 * Resolves Android resource ids and views from resource names at runtime. The static getIdByName
 * uses the given context's own resources. The instance methods take the package name from the
 * given context but look it up in the resources of the static proxyContext, so proxyContext must
 * be assigned before they are called. getIdsByName reads an int-array field from the package's R
 * class by reflection.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MResource {

    /**
     * Dereferenced by every instance method; it must be set first.
     */
    public static ProxyContextImpl proxyContext;

    /**
     * getIdentifier returns 0 when no resource of that type and name exists.
     */
    public static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Resources res = context.getResources();
        return res.getIdentifier(name, className, packageName);
    }

    /**
     * 获得资源中的layout 根据名字
     *
     * @param context
     * @param name
     * @return
     */
    public int getLayoutId(Context context, String name) {
        String packageName = context.getPackageName();
        // The package comes from context, but the lookup uses proxyContext's resources.
        Resources res = proxyContext.getResources();
        return res.getIdentifier(name, "layout", packageName);
    }

    /**
     * 获得layout中的控件 根据名字
     *
     * @param context
     * @param parent
     * @param name
     * @return
     */
    public View getWidgetView(Context context, View parent, String name) {

        return parent.findViewById(getWidgetViewID(context, name));
    }

    /**
     * 获得layout的View 根据名字
     *
     * @param context
     * @param name
     * @return
     */
    public View getLayoutView(Context context, String name) {
        LayoutInflater inflater = LayoutInflater.from(proxyContext);
        // Inflates from proxyContext's resources with a null parent, so no parent layout params
        // are applied.
        View view = inflater.inflate(proxyContext.getResources().getLayout(getLayoutId(context, name)), (ViewGroup) null);
        return view;
    }
    /**
     * 获得资源中的ID 根据ID 名字
     *
     * @param context
     * @param widgetName
     * @return
     */
    public int getWidgetViewID(Context context, String widgetName) {
        String packageName = context.getPackageName();
        Resources res = proxyContext.getResources();
        return res.getIdentifier(widgetName, "id", packageName);
    }

    /**
     * @param context
     * @param className 资源类型
     * @param name
     */
    public static int[] getIdsByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class<?> r;
        int[] ids = null;
        try {
            // Loads packageName + ".R" and scans its nested classes. Splitting "pkg.R$styleable"
            // on "$" yields "styleable", which is compared with className.
            r = Class.forName(packageName + ".R");
            Class<?>[] classes = r.getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }
            // get(desireClass) reads a static field, where the argument is ignored. The value is
            // returned only if it is an array. A missing class or field, or a caught exception,
            // leaves ids null.
            if (desireClass != null && desireClass.getField(name).get(desireClass) != null
                    && desireClass.getField(name).get(desireClass).getClass().isArray()) {
                ids = (int[]) desireClass.getField(name).get(desireClass);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return ids;

    }
}
