import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class AdsTest {
	@Test
	public void aBannerShowsTheFirstFrameOfTheServersGif() throws Exception {
		AdBanner banner = new AdBanner(AppHost.start());
		banner.init();
		assertEquals(40, banner.heightFor(176));
		Image frame = (Image) AdCanvas.loadAds(AppHost.start()).elementAt(0);
		BufferedImage expected = ImageIO.read(new File("stubs/ad.gif"));
		int[] pixel = new int[1];
		// Corners and inner points; only RGB is compared, with alpha masked off.
		for (int[] at : new int[][] { { 0, 0 }, { 60, 20 }, { 119, 39 }, { 30, 10 } }) {
			frame.getRGB(pixel, 0, 1, at[0], at[1], 1, 1);
			assertEquals(expected.getRGB(at[0], at[1]) & 0xFFFFFF, pixel[0] & 0xFFFFFF);
		}
	}

	@Test(timeout = 20000)
	public void withTheServerDownLoadAdsReturnsNull() throws Exception {
		AppHost.start();
		// Stopping the shared server makes the next loadAds fail; the finally block restarts it
		// for later tests.
		AppHost.server.stop(0);
		try {
			assertNull(AdCanvas.loadAds(AppHost.start()));
		} finally {
			AppHost.server = StandInServer.start(AppHost.PORT);
		}
	}

	@Test
	public void startAdsShowsTheAdWithGoAndSkipThatReturnToTheScreenShowing() throws Exception {
		for (String choice : new String[] { "GO", "Skip" }) {
			HomeScreen home = AppHost.home();
			Thread ads = new Thread(() -> AdCanvas.startAds(MIDletBridge.getCurrentMIDlet()));
			ads.start();
			// startAds may block, so it runs on its own thread, bounded to 15 seconds.
			ads.join(15000);
			AppHost.waitFor(() -> AppHost.current() instanceof AdCanvas && AppHost.command("GO") != null
					&& AppHost.command("Skip") != null && AdCanvas.getInstance().adList.size() == 1, "the ad");
			AppHost.press(choice);
			AppHost.waitFor(() -> AppHost.current() == home, "the menu again after " + choice);
			// No AdCanvas.run frame may remain, so leaving the ad must stop its repaint threads.
			AppHost.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(trace -> Arrays.stream(trace)
					.anyMatch(f -> f.getClassName().equals("AdCanvas") && f.getMethodName().equals("run"))),
					"the ad's repaint threads to end after " + choice);
		}
	}

	@Test
	public void gifDecoderReadsFramesAndDelaysAndReportsABrokenGif() throws Exception {
		AppHost.start();
		byte[] gif = Files.readAllBytes(Paths.get("stubs/ad.gif"));
		GifDecoder decoder = new GifDecoder();
		// read returns 0 for a good GIF; getDelay past the last frame returns -1.
		assertEquals(0, decoder.read(new DataInputStream(new ByteArrayInputStream(gif))));
		assertEquals(3, decoder.getFrameCount());
		assertEquals(50, decoder.getDelay(0));
		assertEquals(150, decoder.getDelay(2));
		assertEquals(-1, decoder.getDelay(3));
		byte[] broken = gif.clone();
		// A wrong first signature byte and data cut at 200 bytes both give 1.
		broken[0] = 'X';
		assertEquals(1, decoder.read(new DataInputStream(new ByteArrayInputStream(broken))));
		assertEquals(1, decoder.read(new DataInputStream(new ByteArrayInputStream(gif, 0, 200))));
	}

	@Test
	public void withoutAnAppIdTheManagerReportsStatus4() throws Exception {
		Candycc midlet = AppHost.start();
		// The emulator keeps the JAD in a private field; reflection removes the app id from it.
		java.lang.reflect.Field field = MIDletBridge.getMicroEmulator().getClass().getDeclaredField("jad");
		field.setAccessible(true);
		Attributes jad = ((Manifest) field.get(MIDletBridge.getMicroEmulator())).getMainAttributes();
		Object appId = jad.remove(new Attributes.Name("IA-X-appID"));
		try {
			assertEquals(4, new AdManager(midlet, 176, 176).getStatus());
			assertNull(AdCanvas.loadAds(midlet));
		} finally {
			// Restored so later tests in the same JVM still see the app id.
			jad.put(new Attributes.Name("IA-X-appID"), appId);
		}
	}
}
