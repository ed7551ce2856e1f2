package com.startapp.android.publish.bitmap;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapDownloaderTest {

	@Test
	public void downloadsAndDecodesPng() throws Exception {
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 1, 0xff0000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", e -> {
			e.sendResponseHeaders(200, png.size());
			png.writeTo(e.getResponseBody());
			e.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			Bitmap bitmap = BitmapDownloader.downloadBitmap(url + "/a.png");
			assertEquals(3, bitmap.getWidth());
			assertEquals(2, bitmap.getHeight());
			assertEquals(0xffff0000, bitmap.getPixel(1, 1));
			assertNull(BitmapDownloader.downloadBitmap(url + "/missing"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void skipGoesOnUntilEndOfFile() throws Exception {
		BitmapDownloader.SkipFixInputStream in = new BitmapDownloader.SkipFixInputStream(new ByteArrayInputStream(new byte[5]) {
			@Override
			public long skip(long n) {
				return 0;
			}
		});
		assertEquals(3, in.skip(3));
		assertEquals(2, in.skip(9));
	}
}
