package com.startapp.android.publish.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronously downloads a bitmap.
 *
 */
public class BitmapDownloader {

	/**
	 * Returns null on any failure, since every exception is caught and BitmapFactory yields null
	 * for data it cannot decode.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection httpConnection = null;
		
		try {
			httpConnection = (HttpURLConnection) new URL(url).openConnection();
			httpConnection.connect();
						
			InputStream in = httpConnection.getInputStream();		
			 BufferedInputStream bis = new BufferedInputStream(in);
			 bitmap = BitmapFactory.decodeStream(new SkipFixInputStream(in));
			 bis.close();
			 in.close();

		} catch (Exception e) {
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		
		return bitmap;
	}
	
	/**
	 * A Filter Input Stream whose {@link InputStream#skip(long)} doesn't stop short of the requested count unless it reaches the End Of File.
	 *
	 */
	static class SkipFixInputStream extends FilterInputStream {
		public SkipFixInputStream(InputStream in) {
			super(in);
		}	
									
		@Override
		public long skip(long n) throws IOException {
		    // For n of zero or less, 0 is returned.
		    long totalSkipped = 0L;
		    while (totalSkipped < n) {
		        // The wrapped stream may skip fewer bytes than asked, even none, before the end,
		        // so keep asking.
		        long skipped = in.skip(n-totalSkipped);
		        // A zero skip doesn't prove end of file; reading one byte tells the two apart.
		        if (skipped == 0L) {
		            /* Read one byte */
		            int c = read();
		            /* If character not returned, EOF reached, abort */
		            if(c< 0)
		            {
		            	break;
		            }
		            else
		            {
		            	/* Add it to total read bytes */
		            	skipped = 1;
		            }
		        }
		        /* Returned more than zero characters, stream wasn't actually finished, continue */
		        totalSkipped += skipped;
		    }
		    return totalSkipped;
		}
	}
}
