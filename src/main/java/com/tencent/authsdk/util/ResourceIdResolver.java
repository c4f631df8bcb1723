/*
 * Looks up resource ids by type and name through reflection on the R class of the package from
 * SdkConfig. It falls back to the context's package when that name is null or empty. Both methods
 * find the nested class whose name after '$' equals type, such as style or string, and then read
 * the named static field. Failures are printed and give 0 or null, so callers never see an
 * exception for a missing resource.
 */
package com.tencent.authsdk.util;

import android.content.Context;
import android.util.Log;

import com.tencent.authsdk.config.SdkConfig;

public class ResourceIdResolver {

    @SuppressWarnings("rawtypes")
    public static int getResourceId(Context context, String type, String name) {
        int id = 0;
        String packageName = SdkConfig.getPackageName();
        if (null == packageName || packageName.equals("")){
            packageName = context.getPackageName();
            Log.e("Test", "packageName is null new packagename=" + packageName);
        }
        try {
            Class r = Class.forName(packageName + ".R");
            Class[] classes = r.getClasses();
            Class desiredClass = null;
            for (int i = 0; i < classes.length; ++i) {
                // For a nested class named pkg.R$style, splitting on '$' gives "style" at index 1.
                if (classes[i].getName().split("\\$")[1].equals(type)) {
                    desiredClass = classes[i];
                    break;
                }
            }

            // An unknown type leaves id at 0; getInt ignores its argument because the field is
            // static.
            if (desiredClass != null)
                id = desiredClass.getField(name).getInt(desiredClass);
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
        return id;
    }

    /**
     * Performs the same lookup as getResourceId but reads an array-valued field, returning null
     * when the class, type or field is not found.
     */
    @SuppressWarnings("rawtypes")
    public static int[] getResourceIds(Context context, String type,
                                       String name) {
        int[] ids = null;
        String packageName = SdkConfig.getPackageName();
        if (null == packageName || packageName.equals("")){
            packageName = context.getPackageName();
            Log.e("Test", "packageName is null new packagename=" + packageName);
        }
        try {
            Class r = Class.forName(packageName + ".R");
            Class[] classes = r.getClasses();
            Class desiredClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(type)) {
                    desiredClass = classes[i];
                    break;
                }
            }

            // The field value is cast to int[], so the named field must hold an int array.
            if (desiredClass != null)
                ids = (int[]) desiredClass.getField(name).get(null);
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
