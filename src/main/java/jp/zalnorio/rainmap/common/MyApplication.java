/*
 * Sets up shared app configuration at startup and lazily builds one Universal Image Loader setup
 * for the rest of the app. onCreate only records the name, version and base width, and starts the
 * logger in debuggable builds. The image loader, its configuration and the default display options
 * are created on the first getImageLoader call and reused afterwards. Two sets of display options
 * are offered: a plain one, and one that passes each bitmap through TransparentColorProcessor
 * before it is displayed.
 */
package jp.zalnorio.rainmap.common;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

import jp.zalnorio.lib.util.AppConfig;
import jp.zalnorio.lib.util.DisplayUtil;
import jp.zalnorio.lib.util.log.EventLog;

public class MyApplication extends Application {
    private ImageLoaderConfiguration imageLoaderConfig;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    private DisplayImageOptions processedOptions;
    
    @Override
    public void onCreate() {
        super.onCreate();
        initAppSettings();
    }
    
    private void initAppSettings(){
        AppConfig.setAppName(AppInfo.getAppName());
        AppConfig.setAppVersion(AppInfo.getAppVersion());
        AppConfig.setBaseWidth(1080);
        // The logger is set up only in debuggable builds, so release builds start without it.
        if (AppInfo.isDebuggable()) {
            AppConfig.initLogger(AppInfo.getLogTag(), getApplicationContext(), true);
        }
    }
    
    /**
     * Initialises the ImageLoader singleton for the whole process with the configuration built
     * below. getImageLoader calls this only while the field is still null.
     */
    private void initImageLoader(){
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(createImageLoaderConfig());
    }
    
    /**
     * The configuration is built once, and later calls get the same object, so the cache folder
     * and disk cache are set up at most once.
     */
    private ImageLoaderConfiguration createImageLoaderConfig() {
        if (imageLoaderConfig == null) {
            float density = DisplayUtil.getDensity(getApplicationContext());
            // The cache folder sits under the app's external cache directory, and mkdir creates
            // only this one folder.
            File cacheDir = new File(getApplicationContext().getExternalCacheDir(), "ImageCache");            
            if(!cacheDir.exists()){
                cacheDir.mkdir();
            }
            // A disk cache passed to the builder overrides diskCacheSize, so it takes the same
            // 20 MB cap itself; if it cannot open, the loader makes its own capped cache.
            DiskCache diskCache = null;
            try {
                diskCache = new LruDiscCache(cacheDir, new HashCodeFileNameGenerator(), 20 * 1024 * 1024);
            } catch (IOException e) {
                // The stack trace is printed and setup continues with a null disk cache.
                e.printStackTrace();
            }

            // Decoded images are capped at 1000 dp per side for both memory and disk; for example,
            // density 2.0 gives 2000 by 2000 pixels. Four loader threads run at normal priority in
            // first-in first-out order, and only one size of each image is kept in memory. As with
            // the disk cache, the explicit 2 MB frequency-limited memory cache is used in place of
            // the size and percentage settings. Building the defaults here also fills
            // defaultOptions.
            imageLoaderConfig = new ImageLoaderConfiguration.Builder(
                    this.getApplicationContext())
                    .memoryCacheExtraOptions((int)(1000*density), (int)(1000*density))
                    .diskCacheExtraOptions((int)(1000*density), (int)(1000*density), null)
                    .threadPoolSize(4)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation
                    .memoryCacheSize(2 * 1024 * 1024)
                    .memoryCacheSizePercentage(13)
                    .diskCache(diskCache)
                    .diskCacheSize(20 * 1024 * 1024)
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .defaultDisplayImageOptions(getDefaultDisplayOptions())
                    .build();
        }
        return imageLoaderConfig;
    }
    
    /**
     * On first use this builds and initialises the loader. If the loader exists but reports that
     * it is not initialised, the singleton is initialised again with the saved configuration,
     * which is non-null because the first branch built it.
     */
    public ImageLoader getImageLoader(){
        if(imageLoader==null){
            initImageLoader();
        }else if(imageLoader != null && imageLoader.isInited()==false){
            ImageLoader.getInstance().init(imageLoaderConfig);
        }
        return imageLoader;
    }
    
    /**
     * Cached after the first build and shared as the loader's default. ARGB_4444 stores 2 bytes
     * per pixel instead of 4, and power-of-two sampling decodes large images at 1/2, 1/4 and so on
     * of their size.
     */
    public DisplayImageOptions getDefaultDisplayOptions(){
        if(defaultOptions==null){
            defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();
        }
        return defaultOptions;
    }
    
    /**
     * Uses the same settings as the defaults, plus a post-processor. That processor returns an
     * ARGB_8888 copy, so processed bitmaps take 4 bytes per pixel despite the 4444 setting.
     */
    public DisplayImageOptions getProcessedDisplayOptions(){
        if(processedOptions==null){
            processedOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .postProcessor(new TransparentColorProcessor(this))
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();
        }
        return processedOptions;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Logs the low-memory callback through the event log, initialising the log first.
        EventLog.init();
        EventLog.log(getApplicationContext(), 1, "onLowMemory()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
