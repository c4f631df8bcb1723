package com.tencent.authsdk.util;

import android.content.Context;
import android.util.Log;

import com.tencent.authsdk.config.SdkConfig;

public class ResourceIdResolver {

    @SuppressWarnings("rawtypes")
    public static int getResourceId(Context mContext, String type, String name) {
        int pid = 0;
        String packagename = SdkConfig.getPackageName();
        if (null == packagename || packagename.equals("")){
            packagename = mContext.getPackageName();
            Log.e("Test", "packageName is null new packagename=" + packagename);
        }
        try {
            Class r = Class.forName(packagename + ".R");
            Class[] classes = r.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(type)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null)
                pid = desireClass.getField(name).getInt(desireClass);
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
        return pid;
    }

    @SuppressWarnings("rawtypes")
    public static int[] getResourceIds(Context mContext, String type,
                                       String name) {
        int pid[] = null;
        String packagename = SdkConfig.getPackageName();
        if (null == packagename || packagename.equals("")){
            packagename = mContext.getPackageName();
            Log.e("Test", "packageName is null new packagename=" + packagename);
        }
        try {
            Class r = Class.forName(packagename + ".R");
            Class[] classes = r.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(type)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null)
                pid = (int[]) desireClass.getField(name).get(null);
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
        return pid;
    }

}
