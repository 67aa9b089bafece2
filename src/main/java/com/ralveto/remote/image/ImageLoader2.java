/*
 * Singleton image loader with a memory cache, a disk cache and a task queue. displayImage either
 * delivers a cached bitmap or queues a load task, and cacheImage queues a DiskCacheTask. Each
 * queued task posts a message to a LoaderThread, whose TaskHandler takes one task per message in
 * FIFO or LIFO order, submits it to a fixed pool and then waits on threadSemaphore. Results return
 * through UiHandler, which sets a bitmap only if the view still carries that URL as its tag.
 */
package com.ralveto.remote.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralveto.utils.CommonUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader2 {

    private static ImageLoader2 instance;

    /**
     * 图片内存缓存
     */
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Starts with no permits; LoaderThread releases one once loaderHandler exists, and addTask
     * waits on it so it never posts to a null handler.
     */
    Semaphore loaderReady = new Semaphore(0);
    /**
     *  LIFO 后进先出，FIFO 先进先出
     * */
    private QueueOrder loadOrder = QueueOrder.LIFO;

    /**
     * 同时最多线程数。
     * */
    private static final int DEFAULT_THREAD_COUNT = 1;

    /**
     * 任务队列
     * */
    private LinkedList<Runnable> taskQueue;

    ExecutorService threadPool;
    private Thread loaderThread;

    private static final String TAG = "ImageLoader";

    /**
     * 限制同时执行的任务数
     */
    Semaphore threadSemaphore;

    Handler loaderHandler;

    boolean enabled = true;

    private Handler uiHandler;

    private ImageLoader2(int threadCount, QueueOrder order){
        init(threadCount, order);
    }

    /**
     * Sizes the decode to the view, but passes url to decodeSampledBitmap, which reads it as a
     * local file path.
     */
    Bitmap loadBitmap(String url, ImageView imageView) {
        ImageSize imageSize = ImageUtils.getImageViewSize(imageView);
        return decodeSampledBitmap(url,imageSize.width, imageSize.height);
    }

    /**
     * Uses the default thread count and LIFO order. If getInstance(int, QueueOrder) already created the instance,
     * that one is returned instead.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2(DEFAULT_THREAD_COUNT,QueueOrder.LIFO);
                }
            }
        }
        return instance;
    }


    /**
     * The arguments take effect only if no instance exists yet; otherwise the existing loader is
     * returned unchanged.
     */
    public static ImageLoader2 getInstance(int threadCount, QueueOrder order){
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2(threadCount, order);
                }
            }
        }
        return instance;
    }


    /**
     * 添加一个任务
     */
    private synchronized void addTask(Runnable runnable) {
        // Each added task is paired with one message, and the task that message takes depends on
        // the queue order at handling time.
        taskQueue.add(runnable);
        try {
            ErrorNotifier.logDebug("addTask");
            // addTask is synchronized, so at most one caller waits here; it consumes the single
            // permit, and later calls find the handler set.
            if (loaderHandler == null)
                loaderReady.acquire();
        } catch (InterruptedException e) {
        }
        loaderHandler.sendEmptyMessage(0x110);
    }

    void deliverBitmap(String url, ImageView imageView, Bitmap bitmap) {
        // Even a memory-cache hit goes through this message, so the bitmap is set later on the
        // UiHandler thread; with no uiHandler nothing is delivered.
        Message message = Message.obtain();
        LoadResult loadResult = new LoadResult(this);
        loadResult.bitmap = bitmap;
        loadResult.url = url;
        loadResult.view = imageView;
        message.obj = loadResult;
        if (uiHandler != null)
            uiHandler.sendMessage(message);
    }

    private Bitmap getBitmapFromMemory(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        return memoryCache.get(url);
    }


    private Runnable createLoadTask(String url, ImageView imageView,boolean flag) {
        return new ImageLoadTask(ImageLoader2.this,url,flag,imageView);
    }

    private Runnable createDiskCacheTask(Context context, String url) {
        return new DiskCacheTask(ImageLoader2.this, url, context);
    }

    private void startLoaderThread() {
        loaderThread = new LoaderThread(ImageLoader2.this);
        loaderThread.start();
    }

    private void init(int threadCount, QueueOrder loadOrder) {
        startLoaderThread();

        // One eighth of the maximum heap, in bytes like MemoryCache.sizeOf; a 256 MB heap gives a
        // 32 MB cache.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;

        memoryCache = new MemoryCache(this,cacheSize);
        threadPool = Executors.newFixedThreadPool(threadCount);
        taskQueue = new LinkedList<>();
        this.loadOrder = loadOrder;
        // Permits equal the pool size, and TaskHandler takes one after each submit, so once every
        // permit is held the loader thread stops taking tasks until one finishes.
        threadSemaphore = new Semaphore(threadCount);//设置任务的最大数量。
    }


    final Runnable takeTask() {
        Runnable runnable = null;
        // An empty queue gives null. FIFO takes the oldest request and LIFO the newest, so under
        // LIFO the latest displayImage call is served first.
        if (loadOrder == QueueOrder.FIFO) {
            synchronized (this) {
                if (taskQueue.size() > 0)
                    runnable = taskQueue.removeFirst();
            }
        } else if (loadOrder == QueueOrder.LIFO) {
            synchronized (this) {
                if (taskQueue.size() > 0)
                    runnable = taskQueue.removeLast();
            }
        }
        return runnable;
    }


    /**
     * 加载大图片的时候，不考虑imageview 的属性值，直接缩小它。
     */
    protected  Bitmap decodeSampledBitmap(String filename, int reqWidth,
                                            int reqHeight) {
                /*计算缩放比例*/
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
        return bitmap;

    }

    public String md5(String string) {
        byte[] hash;
        try {
            // Digest of the URL's bytes in the platform default encoding, turned into 32 lowercase
            // hex characters that serve as the disk cache file name.
            hash = MessageDigest.getInstance("md5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Masking makes the byte unsigned, and a single digit gets a leading zero: byte -1
            // becomes ff, and byte 10 becomes a, then 0a.
            String toHex = Integer.toHexString(b & 0xFF);
            if (toHex.length() == 1)
                hex.append("0");
            hex.append(toHex);
        }
        return hex.toString();
    }

    public String bytesToHex(byte[] bytes){
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes){
            String toHex = Integer.toHexString(b & 0xFF);
            if (toHex.length() == 1)
                hex.append("0");
            hex.append(toHex);
        }
        return hex.toString();
    }

    public  void cacheImage(Context context, String imageUrl){
        if (!CommonUtils.isValidUrl(imageUrl)){
            ErrorNotifier.logDebug("url格式是错误的，请检查连接=" + imageUrl);
            return;
        }
        addTask(createDiskCacheTask(context, imageUrl));
    }

    protected void putBitmapToMemory(String url, Bitmap bitmap) {
        if (getBitmapFromMemory(url) == null) {
            if (bitmap != null) {
                ErrorNotifier.logDebug("mLruCache.put");
                memoryCache.put(url, bitmap);
            }
        }
    }

    public void displayImage(String url, ImageView imageView, boolean isLoadOrDownload) {

        if (!CommonUtils.isValidUrl(url)){
            ErrorNotifier.logDebug("url格式是错误的，请检查连接=" + url);
            return;
        }

        // Tags the view with its newest URL so UiHandler can drop results for earlier URLs when
        // the view is reused.
        imageView.setTag(url);
        // 初始化uiHandler
        if (uiHandler == null) {
            // Handler's no-arg constructor binds to the calling thread's Looper, so the first
            // displayImage call must come from a thread that has one, normally the main thread.
            uiHandler = new UiHandler(ImageLoader2.this);
        }
        // 根据url在缓存中获取bitmap
        Bitmap bitmap = getBitmapFromMemory(url);
        if (bitmap != null) {
            deliverBitmap(url, imageView, bitmap);
        } else {
            addTask(createLoadTask(url, imageView,isLoadOrDownload));
            ErrorNotifier.logDebug("bm = = null");
        }
    }

    /**
     * @return 返回图片的缓存文件，外部存储可用时位于外部缓存目录。
     */
    public File getDiskCacheFile(Context context,String url){
        String path;
        // The url argument here is the MD5 name from md5; the file sits in the external cache
        // directory when storage is mounted, else in the internal one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            path = context.getExternalCacheDir().getPath();
        else
            path = context.getCacheDir().getPath();
        return new File(path + File.separator + url);
    }
}
