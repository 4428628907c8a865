/*
 * Runs as a background thread that takes the oldest queued URL from the shared cache, downloads it
 * as a downscaled bitmap, stores the wrapped result under that URL and then dequeues it. It polls
 * every 100 ms while work remains and every 1000 ms when the queue is empty.
 */
package ui.gamelist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import p.a.h.j_2;

public class ImageDownloader extends Thread{
	int delayMillis = 100;
	// Reads the bounds first, then downloads again scaled down by the larger side / 100
	public Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        
	        InputStream input = connection.getInputStream();
	        
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;
	        BitmapFactory.decodeStream(input,null,o);
	        
	        // Example: 640x480 gives 640/100 = 6.4, truncated to 6; a larger side under 100 gives
	        // 0, which BitmapFactory treats as 1.
	        o.inSampleSize = o.outHeight<o.outWidth?(int)((double)o.outWidth/100):(int)((double)o.outHeight/100);
	        o.inJustDecodeBounds =false;
	        
	        input.close();
	        
	        // The bounds pass consumed the first stream, so a second connection fetches the bytes
	        // again for the pixel decode.
	        url = new URL(src);
	        connection = (HttpURLConnection) url.openConnection();
	        
	        input = connection.getInputStream();
	        
	        Bitmap myBitmap = BitmapFactory.decodeStream(input,new Rect(0,0,o.outWidth,o.outHeight),o);
	        
	        input.close();
	        return myBitmap;
	        
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	@Override
	public void run() {
		while(true){
			if(ImageCache.getInstance().pendingUrls.size() > 0){
				try {
					String url = (String)ImageCache.getInstance().pendingUrls.get(0);
					j_2 item = j_2.sprite(getBitmapFromURL(url), null);
					ImageCache.getInstance().images.put(url, item);
					// The URL leaves the queue only after the image is stored, so getImage cannot
					// re-queue it during the download.
					ImageCache.getInstance().pendingUrls.remove(url);
					delayMillis = 100;
				} catch (Exception e) {
					// On failure the head entry is dropped so one bad URL cannot stall the queue.
					ImageCache.getInstance().pendingUrls.remove(0);
					delayMillis = 100;
				}
			}else{
				delayMillis = 1000;
			}
			try {
				sleep(delayMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
