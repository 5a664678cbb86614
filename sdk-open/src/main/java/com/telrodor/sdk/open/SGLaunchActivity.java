/*
 * Shows a splash image from assets and then hands control to the game's main activity. onCreate
 * asks initView for a bitmap fitted to the screen. If there is one, it is shown centered on white
 * and startGame is posted on the image view to run 3 seconds later; if not, startGame runs at
 * once. startGame reads the target class name from the application's SG_LAUNCH_ACTIVITY meta-data,
 * starts that activity and finishes this one, and onDestroy drops a start that is still pending.
 */
package com.telrodor.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 启动Activity；
 * 显示"统一背景"图片3秒后启动游戏主Activity，
 * 图片不存在时直接启动游戏主Activity
 */
public class SGLaunchActivity extends Activity {
    
    /**
     * Meta-data key whose value is the class name of the game activity to start.
     */
    private static final String TELRODOR_LAUNCH_ACTIVITY_NAME = "SG_LAUNCH_ACTIVITY";
    private static final String TELRODOR_LAUNCH_LOGO_NAME = "telrodor_logo.png";
    
    /** "统一背景"位图对象 */
    private Bitmap mBitmap;
    
    /** "统一背景"视图 */
    private ImageView logoView;
    
    /** 3s后启动游戏主Activity的任务 */
    private Runnable startGameTask;
    
    /**
     * 从Asset目录中读取"统一背景"图片，并封装为Bitmap
     * 
     * @param picName 图片名称
     * 
     * @return "统一背景"位图对象
     */
    private Bitmap getBitmap(String picName) {
        InputStream imgIs = null;
        Bitmap bitmap = null;
        try {
            // Returns null when the asset is missing or cannot be decoded, since decodeStream then
            // returns null; the stream is closed whenever it was opened.
            imgIs = getAssets().open("telrodor" + File.separator + picName);
            bitmap = BitmapFactory.decodeStream(imgIs);
        } catch (IOException e) {
        } finally {
            if (imgIs != null) {
                try {
                    imgIs.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }
    
    /**
     * 获取能适应当前屏幕的"统一背景"位图对象
     * 
     * @return "统一背景"位图对象
     */
    private Bitmap getFitBitmap() {
        Bitmap bitmap = getBitmap(TELRODOR_LAUNCH_LOGO_NAME);
        if (null != bitmap) {
            // The scaled copy replaces the decoded bitmap, and getScaleBitmap recycles the decoded
            // one unless the ratio is exactly 1.
            float ratio = getScale(bitmap);
            bitmap = getScaleBitmap(bitmap, ratio);
        }
        return bitmap;
    }
    
    /**
     * 计算"统一背景"位图对象的最适合缩放比例
     * 
     * @param bitmap "统一背景"位图对象
     * 
     * @return "统一背景"位图对象的最适合缩放比例
     */
    private float getScale(Bitmap bitmap) {
        float ratio;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        
        int orientation = getResources().getConfiguration().orientation;
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        // In landscape the image height is set to 33% of the screen height, capped so the width
        // stays 40px narrower than the screen. In portrait the width is set to 57% of the screen
        // width, with no limit on height. Example: a 1920x1080 landscape screen and a 2000x100
        // image give 356.4/100 = 3.564, a width of 7128 that exceeds 1880, so the ratio becomes
        // 1880/2000 = 0.94.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float px = (float)(height * 0.33);
            ratio = px / imgHeight;
            int scaleWidth = (int)(imgWidth * ratio);
            if (scaleWidth > width - 40) {
                ratio = (float)(width - 40) / imgWidth;
            }
        } else {
            float px = (float)(width * 0.57);
            ratio = px / imgWidth;
        }
        return ratio;
    }
    
    /**
     * 初始化视图
     * 
     * @return 视图初始是否成功
     */
    private boolean initView() {
        mBitmap = getFitBitmap();
        
        if (null != mBitmap) {
            logoView = new ImageView(this);
            // With wrap_content the view takes the pre-scaled bitmap's own size, so getScale
            // decides how large the image appears on screen.
            logoView.setScaleType(ScaleType.FIT_XY);
            logoView.setImageBitmap(mBitmap);
            
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            FrameLayout contentView = new FrameLayout(this);
            contentView.addView(logoView, params);
            
            setContentView(contentView);
        }
        // The content view is set only when a bitmap exists; onCreate uses a false result to skip
        // the splash.
        return null != mBitmap;
    }
    
    /**
     * 启动游戏主Activity
     */
    private void startGame() {
        try {
            // 取得Application的meta-data
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle makes bundle.getString throw, and the catch turns that
            // into the toast.
            Bundle bundle = appInfo.metaData;
            String gameMainActivityName = bundle.getString(TELRODOR_LAUNCH_ACTIVITY_NAME);
            
            Intent intent = new Intent();
            intent.setClassName(this, gameMainActivityName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "启动游戏失败，检查游戏启动类配置", Toast.LENGTH_LONG).show();
        }
        
        // finish runs after both success and failure, so the splash does not stay behind the game
        // or after an error.
        finish();
    }
    
    /**
     * 计算变换宽度和高度百分比，将原图片放大或缩小，得到新的图片；
     * 
     * @param source 原图Bitmap的实例
     * @param scale  Bitmap宽和高的缩小或者放大比例，该数值为浮点型数字，并且相等；
     * 
     * @return scaleBitmap 缩小或者放大之后的图片Bitmap的实例；
     */
    public Bitmap getScaleBitmap(Bitmap source, double scale) {
        // A scale of exactly 1 returns source itself, neither scaled nor recycled; any other value
        // builds a new bitmap and recycles source.
        if (scale == 1) {
            return source; 
        } else {
            // Both targets use the same factor, so the min in the two-argument version gives that
            // factor back. Example: 600x200 with scale 0.5 gives 300x100 and a ratio of 0.5.
            double toWidth = source.getWidth() * scale;
            double toHeight = source.getHeight() * scale;
            return getScaleBitmap(source, toWidth, toHeight);
        }
    }
    
    /**
     * 计算变换宽度和高度百分比，将原图片放大或缩小，得到新的图片；
     * 
     * @param source 原图Bitmap的实例
     * @param toWidth  变换后的图片的宽
     * @param toHeight 变换后的图片的高
     * 
     * @return scaleBitmap 缩小或者放大之后的图片Bitmap的实例
     */
    public Bitmap getScaleBitmap(Bitmap source, double toWidth, double toHeight) {
        // 建立返回值
        Bitmap scaleBitmap = null;
        
        if (null == source) {
            // 对原来的图片进行判断,为空直接返回;
            return scaleBitmap;
        } else {
            // 对原来的图片进行判断,不为空进行变换;
            int width = source.getWidth();
            int height = source.getHeight();
            
            // 参数校验,便于判断是否需要进行放大或者缩小;放大的时候大于1,缩小的时候小于1;根据长宽不同之间的比例来选取最后的比例数
            double ratio = Math.min(toWidth / width, toHeight / height);
            
            // 构建一个matrix矩阵,扔到filter里面做缩小或者放大；
            Matrix matrix = new Matrix();
            matrix.postScale((float)ratio, (float)ratio);
            
            // 将bitmap按照倍数进行封装;
            scaleBitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
            
            // 实时的清理本地变量;
            if (null != source && !source.isRecycled()) {
                source.recycle();
                source = null;
            }
            matrix = null;
        }
        // 返回结果;
        return scaleBitmap;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (initView()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // 3s后启动游戏主Activity
            startGameTask = new Runnable() {
                
                @Override
                public void run() {
                    // A player who left during the splash is not sent into the game.
                    if (!isFinishing()) {
                        startGame();
                    }
                }
            };
            // Posting on logoView lets onDestroy cancel the task through removeCallbacks on the
            // same view.
            logoView.postDelayed(startGameTask, 3000);
        } else {
            startGame();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出或重建(如旋转屏幕)时移除尚未执行的启动任务，游戏只由当前的启动页启动一次
        if (null != logoView) {
            logoView.removeCallbacks(startGameTask);
        }
    }
    
}
