/*
 * Application subclass that sets up the process when it starts. It configures the Universal Image
 * Loader singleton and then initializes CameraPrefs, passing the application context to both.
 */
package camera.oppocamera.camera.activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import camera.oppocamera.camera.util.CameraPrefs;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;

public class App extends Application
{

	public void initImageLoader(Context context)
	{
	    // Decoded images are capped at 480x800 in memory and on disc. Two loader threads run at
	    // priority 5 and serve the newest request first (LIFO). The memory cache is a 2 MiB LRU
	    // cache (2097152 bytes), and the disc cache is 50 MiB (0x3200000 = 52428800 bytes) with
	    // hash-code file names.
	    ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(context)
        .memoryCacheExtraOptions(480, 800)
        .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.PNG, 75, null)
        .threadPoolSize(2)
        .threadPriority(5)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache(new LruMemoryCache(2097152))
        .discCacheSize(0x3200000)
        .discCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(context))
        .build();
		L.disableLogging();
		// The singleton must be initialized before anything loads images through ImageLoader.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Context applicationContext=getApplicationContext();
		initImageLoader(applicationContext);
		CameraPrefs.init(applicationContext);
	}
}
