package camera.oppocamera.camera.activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import camera.oppocamera.camera.util.CameraPrefs;

import com.b.a.b.g_2;
import com.b.a.b.j;

public class App extends Application
{

	public void initImageLoader(Context context)
	{
	    com.b.a.b.h config=new j(context)
        .a(480, 800)
        .a(480, 800, Bitmap.CompressFormat.PNG, 75, null)
        .a(2)
        .b(5)
        .a(com.b.a.b.a.h.LIFO)
        .a()
        .a(new com.b.a.a.b.a.b(2097152))
        .c(0x3200000)
        .a(new com.b.a.a.a.b.b()).a(new com.b.a.b.d.a_2(context))
        .b();
		com.b.a.c.e.a();
		g_2.a().a(config);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Context applicationContext=getApplicationContext();
		// Application.onCreate runs before any activity, so the loader and CameraPrefs are set up
		// before CameraActivity uses them.
		initImageLoader(applicationContext);
		CameraPrefs.init(applicationContext);
	}
}
