/*
 * Loads SDK APKs bundled in assets into the app's own class loader, then calls the SDK entry class
 * by reflection. In the main process only, attachBaseContext goes through four asset folders. It
 * copies each .apk into filesDir, opens it with a DexClassLoader and puts that loader's dex
 * elements in front of the app loader's pathList, so ordinary class lookups can see the APK
 * classes. It then fetches the SDKInner singleton and calls appAttachBase, and onCreate later
 * calls appInit on that same singleton.
 */
package com.telrodor.sdk.open;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏Application类；<br/>
 * 
 * 该类提供以下功能：<br/>
 * 1.将Assets中smilegames各目录下的apk包复制到内部目录，并注入到当前ClassLoader；<br/>
 * 2.在主进程中通过反射回调SDK的appAttachBase和appInit；<br/>
 */
public class SGApplication extends Application {
    
    /**
     * Builds a new array that holds rightArr first and then leftArr, typed by rightArr's component
     * type. inject passes the new loader's elements as rightArr, so they are searched before the
     * app's own. Example: leftArr [a, b] and rightArr [x] give minSize 1, maxSize 3 and the result
     * [x, a, b].
     */
    private static Object combineArray(Object leftArr, Object rightArr) {
        Class<?> clazz = rightArr.getClass().getComponentType();
        int minSize = Array.getLength(rightArr);
        int maxSize = Array.getLength(leftArr) + minSize;
        Object result = Array.newInstance(clazz, maxSize);
        for (int i = 0; i < maxSize; i++) {
            if(i < minSize){
                Array.set(result, i, Array.get(rightArr, i));
            }else{
                Array.set(result, i, Array.get(leftArr, i - minSize));
            }
        }
        return result;
    }

    /**
     * Copies one asset APK into filesDir/sdkDir. The copy is skipped when the target file already
     * exists, and a copy that fails midway is deleted. A null or empty assetsDir reads the file
     * from the assets root.
     */
    private void copy2Dir(Context context, String sdkDir, String assetsDir, String fileName){
        // 创建游戏自身内部目录
        String TEMP_DIR = context.getFilesDir().getAbsolutePath() + File.separator + sdkDir;
        File desFile = new File(TEMP_DIR);
        if(!desFile.exists()) {
            desFile.mkdirs();
        }
        
        // 将apk包复制到游戏自身内部目录
        String TEMP_FILE = TEMP_DIR + File.separator + fileName;
        File file = new File(TEMP_FILE);
        // An existing file is used as is and is not refreshed from assets.
        if(!file.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try{
                is = context.getAssets().open((assetsDir == null || "".equals(assetsDir)) ? fileName : assetsDir + File.separator + fileName);
                fos = new FileOutputStream(TEMP_FILE);
                int buflen = 0;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, so the loop copies in chunks of up to 1024
                // bytes until then.
                while((buflen = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, buflen);
                }
                fos.close();
                is.close();
            }catch(IOException ex){
                ex.printStackTrace();
                // 复制中途失败时删除不完整的apk包，避免其被当作完整包加载
                file.delete();
            }finally{
                try{
                    if(fos != null) fos.close();
                }catch(IOException ex){
                }
                try{
                    if(is != null) is.close();
                }catch(IOException ex){
                }
            }
        }
    }

    /**
     * Matches this process's pid against the running-process list and returns that process's name.
     * When the list is null or empty, or has no matching entry, it returns an empty string, which
     * callers then treat as not the main process.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (null != infos && infos.size() > 0) {
            for(ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    private Object getDexElements(Object pathList) throws NoSuchFieldException, IllegalAccessException{
        return getField(pathList, pathList.getClass(), "dexElements");
    }

    /**
     * getDeclaredField looks only at cl itself, not at its superclasses, so callers must pass the
     * class that declares the field.
     */
    private Object getField(Object obj, Class<?> cl, String field) throws NoSuchFieldException, IllegalAccessException{
        Field declaredField = cl.getDeclaredField(field);
        declaredField.setAccessible(true);
        return declaredField.get(obj);
    }

    /**
     * pathList is declared on BaseDexClassLoader, so that class is named explicitly; a lookup on
     * the loader's own subclass would not find the field.
     */
    private Object getPathList(Object loader) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException{
        return getField(loader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    /**
     * On runtimes without BaseDexClassLoader nothing is injected. Otherwise the app loader gets a
     * new dexElements array with the new loader's elements first, so a class found in both
     * resolves from the injected APK.
     */
    private void inject(Context context, DexClassLoader loader) {
        boolean hasBaseDexClassLoader = true;
        try {
            Class.forName("dalvik.system.BaseDexClassLoader");
        } catch (ClassNotFoundException e) {
            hasBaseDexClassLoader = false;
        }
        if (hasBaseDexClassLoader) {
            ClassLoader appClassLoader = context.getClassLoader();
            try {
                // Both arrays are read before anything is written and setField comes last, so a
                // failing reflection step is only printed and the app loader's elements stay as
                // they were.
                Object dexElements = combineArray(getDexElements(getPathList(appClassLoader)), getDexElements(getPathList(loader)));
                Object pathList = getPathList(appClassLoader);
                setField(pathList, pathList.getClass(), "dexElements", dexElements);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 将所需的apk包注入到当前ClassLoader中。
     * 注意：包所在的Assets目录为smilegames及其下的store、platform、statistics子目录。
     */
    private void load(Context context){
        // Each injection prepends, so APKs loaded later end up earlier in the lookup order.
        // Statistics ends up first and the telrodor root last.
        loadTelrodor(context);
        
        loadStore(context);
        loadPlatform(context);
        
        loadStatistics(context);
    }

    private void load(Context context, String dir){
        try {
            // 由于内部包均在Assets目录下，此方法仅用了其第一层列表循环，未做递归处理
            for(String fileName : context.getAssets().list(dir)){
                // Asset listings also contain subfolder names, so under the telrodor root the
                // store, platform and statistics entries are filtered out here and handled by
                // their own load calls.
                if(fileName.endsWith(".apk")){
                    // dir is both the filesDir subpath and the assets path, so assets
                    // telrodor/store/a.apk is copied to filesDir/telrodor/store/a.apk, the path
                    // the three-argument load then opens.
                    copy2Dir(context, dir, dir, fileName);
                    load(context, dir, fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void load(Context context, String dir, String fileName){
        String TEMP_FILE = context.getFilesDir().getAbsolutePath() + File.separator + dir;
        File file = new File(TEMP_FILE, fileName);
        // No file here means copy2Dir failed and removed it, so that APK is not injected.
        if(file.exists()){
            // dex优化输出目录
            File dexDir = context.getDir("dex", Context.MODE_PRIVATE);
            // The APK path serves as both the dex path and the native library search path, and the
            // app's loader is the parent. inject then copies this loader's dex elements into the
            // app loader.
            inject(context, new DexClassLoader(file.getAbsolutePath(), dexDir.getAbsolutePath(), file.getAbsolutePath(), context.getClassLoader()));
            // The copy is removed once it has been injected, so copy2Dir copies it afresh on the
            // next start.
            file.delete();
        }
    }

    private void loadPlatform(Context context){
        String libName = "telrodor" + File.separator + "platform";
        load(context, libName);
    }

    private void loadTelrodor(Context context){
        String libName = "telrodor";
        load(context, libName);
    }

    private void loadStatistics(Context context){
        String libName = "telrodor" + File.separator + "statistics";
        load(context, libName);
    }

    private void loadStore(Context context){
        String libName = "telrodor" + File.separator + "store";
        load(context, libName);
    }

    /**
     * Writes a field through the same declared-field lookup as getField; inject uses it to replace
     * dexElements.
     */
    public void setField(Object obj, Class<?> cl, String field, Object value) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
        Field declaredField = cl.getDeclaredField(field);
        declaredField.setAccessible(true);
        declaredField.set(obj, value);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        
        String packageName = base.getPackageName();
        // Only the process whose name equals the package name counts as main; other processes of
        // the app skip both injection and the callback.
        boolean main = packageName.equals(getCurrentProcessName(base));
        
        if(main) {
            // 加载并注入apk包
            load(base);
            
            // 回调SDK的appAttachBase
            try {
                // load has already run at this point, so the injected dex elements are in place
                // when SDKInner is looked up.
                Class<?> sdkInnerClass = this.getClassLoader().loadClass("com.telrodor.sdk.core.SDKInner");
                
                // 获取SDKInner的实例对象
                Method getInstanceMethod = sdkInnerClass.getDeclaredMethod("getInstance", new Class[]{});
                getInstanceMethod.setAccessible(true);
                Object sdkInnerObject = getInstanceMethod.invoke(null, new Object[]{});
                
                // 调用appAttachBase方法
                Method appAttachBaseMethod = sdkInnerClass.getDeclaredMethod("appAttachBase", new Class[]{Application.class});
                appAttachBaseMethod.setAccessible(true);
                // Reflection failures, and exceptions thrown inside appAttachBase (wrapped in
                // InvocationTargetException), are printed and startup continues.
                appAttachBaseMethod.invoke(sdkInnerObject, new Object[]{this});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在主进程中回调SDK的appInit。
     */
    @Override
    public void onCreate() {
        super.onCreate();

        String packageName = this.getPackageName();
        // This check is repeated because onCreate also runs in every process; it is the injection
        // done in attachBaseContext for this process that makes SDKInner loadable here.
        boolean main = packageName.equals(getCurrentProcessName(this));
        
        if(main) {
            // 回调SDK的appInit
            try {
                // Android calls attachBaseContext before onCreate, so appAttachBase has already
                // run on this singleton by the time appInit is called.
                Class<?> sdkInnerClass = this.getClassLoader().loadClass("com.telrodor.sdk.core.SDKInner");
                
                // 获取SDKInner的实例对象
                Method getInstanceMethod = sdkInnerClass.getDeclaredMethod("getInstance", new Class[]{});
                getInstanceMethod.setAccessible(true);
                Object sdkInnerObject = getInstanceMethod.invoke(null, new Object[]{});
                
                // 调用appInit方法
                Method appInitMethod = sdkInnerClass.getDeclaredMethod("appInit", new Class[]{Application.class});
                appInitMethod.setAccessible(true);
                appInitMethod.invoke(sdkInnerObject, new Object[]{this});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    
}
