/*
 * Shows a full-screen ad on one shared canvas. loadAds and startAds reset the state, build an
 * AdManager, then block on a shared lock until the load thread calls notifyLock, which also clears
 * the loading flag. While loading, paint draws a logo and a progress bar, kept moving by a repaint
 * thread; after that it draws the manager's image centred, stretching tall images to the screen.
 * Key, pointer and command input then either open the ad link through platformRequest or go back
 * to the screen that was current before startAds. loadAds or startAds must set midlet, and
 * startAds must set previousDisplay, before any handler runs.
 */
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdCanvas extends Canvas implements Runnable, CommandListener
{
	/**
	 * Created eagerly; its constructor is what sets screenWidth and screenHeight, which loadAds,
	 * startAds and paint all use.
	 */
	private static AdCanvas instance = new AdCanvas();
	private static int screenWidth;
	private static int screenHeight;

	protected static MIDlet midlet;
	private AdManager adManager;
	/**
	 * Monitor shared by waitForLock and notifyLock; a load thread wakes the caller of loadAds or
	 * startAds through it.
	 */
	private static Object lock = new Object();
	protected Displayable adScreen;
	private static Displayable previousDisplay;

	private Command goCommand;
	private Command skipCommand;

	private static boolean firstRun = true;

	private int pointerX;
	private int pointerY;

	private Image adImage;
	protected Vector adList;

	private int adImageWidth;
	private int adImageHeight;
	private int adOffsetX;
	private int adOffsetY;

	/**
	 * True while an ad is fetched: paint shows the progress bar instead of the ad, and run keeps
	 * repainting. startAds sets it and notifyLock clears it.
	 */
	private static boolean loading = false;
	private ProgressBar progressBar;

	/**
	 * Chooses run's mode: false repaints during loading, true plays the decoder's frames while
	 * animating holds. resetAdState clears it on every load.
	 */
	static boolean splashActive = false;
	static boolean animating = false;

	private static Image logoImage;

	/**
	 * Last horizontal game key: 1 after RIGHT, 2 after LEFT, 0 before either; FIRE opens the link
	 * only when it is 1.
	 */
	private int keyState;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Guards openAdLink so that the end-of-session manager is built at most once.
	 */
	static boolean isEndInstanceRunning;
	private AdCanvas()
	{
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
	}

	public static Vector loadAds(MIDlet midlet)
	{
		try
		{
			AdCanvas.midlet = midlet;
			getInstance().resetAdState();
			getInstance().adManager = new AdManager(AdCanvas.midlet, screenWidth, screenHeight);
			// status 4: the app id was rejected
			if(getInstance().adManager.getStatus() == 4)
			{
				System.out.println("YOUR APP ID IS INVALID!! please verify that your Jad and manifest files contains the IA-X-appID parameter");
				return null;
			}
			else
			{
				// The lock is held from the request to the wait, so that the load thread's
				// notifyLock can't come before the wait and be lost.
				synchronized(lock)
				{
					getInstance().adManager.requestLoad(false);
					waitForLock(-1);
				}
				// Only statuses 0 and 3 count as a loaded ad; any other status returns null, as
				// does any exception.
				if(getInstance().adManager.getStatus() == 0 || getInstance().adManager.getStatus() == 3)
				{
					return (getInstance().adList);
				}
				else
					return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static void startAds(MIDlet midlet)
	{
		try
		{
			AdCanvas.midlet = midlet;
			getInstance().resetAdState();
			// Captured before this canvas is shown, so dismissAd and restoreDisplay return to the
			// caller's screen.
			previousDisplay = Display.getDisplay(AdCanvas.midlet).getCurrent();

			// createImage throws if the resource is missing, and the outer catch then ends
			// startAds before this canvas is made current.
			logoImage = Image.createImage("/logo.jpg");
			getInstance().progressBar = new ProgressBar(screenWidth-40, 30, 5, 10, 0xBA55D3);
			getInstance().progressBar.timer = new Timer();
			// The progress task first fires after one period and then every period; the timer is
			// cancelled once loading ends on either path.
			getInstance().progressBar.timer.schedule(new ProgressTask(getInstance().progressBar), getInstance().progressBar.period, getInstance().progressBar.period);

			// The repaint loop is started before the wait so the progress bar keeps animating
			// while this thread is blocked. loading is set first, as the loop runs while it holds.
			loading = true;
			new Thread(instance).start();

			instance.setTitle("loading...");
			getInstance().adScreen = instance;
			getInstance().adScreen.setCommandListener(instance);
			Display.getDisplay(AdCanvas.midlet).setCurrent(getInstance().adScreen);

			getInstance().adManager = new AdManager(AdCanvas.midlet, screenWidth, screenHeight);
			// status 4: the app id was rejected
			if(getInstance().adManager.getStatus() == 4)
			{
				System.out.println("YOUR APP ID IS INVALID!! please verify that your Jad and manifest files contains the IA-X-appID parameter");
				// No load thread runs on this path, so the notify wakes no one; the call matters
				// because it clears loading, which lets the repaint loop end.
				getInstance().notifyLock();
				getInstance().progressBar.timer.cancel();
			}
			else
			{
				synchronized(lock)
				{
					getInstance().adManager.requestLoad(true);

					waitForLock(-1);
				}
				getInstance().progressBar.timer.cancel();
				// A second thread: it animates a multi-frame ad until the ad is left, or else
				// repaints once, which shows the ad or, with none, the previous screen.
				new Thread(instance).start();

				// Statuses other than 0 and 3 return here without adding commands or setting the
				// ad title.
				if(getInstance().adManager.getStatus() != 0 && getInstance().adManager.getStatus() != 3)
					return;

				// Commands are added only on the first successful start, so repeated calls don't
				// add GO and Skip twice to the shared canvas.
				if(firstRun)
				{
					getInstance().goCommand = new Command("GO", Command.OK, 1);
					getInstance().skipCommand = new Command("Skip", Command.EXIT, 1);

					instance.addCommand(getInstance().goCommand);
					instance.addCommand(getInstance().skipCommand);
					firstRun = false;
				}
				instance.setTitle("Ads by inneractive");
				getInstance().adScreen = instance;
				getInstance().adScreen.setCommandListener(instance);
				Display.getDisplay(AdCanvas.midlet).setCurrent(getInstance().adScreen);
			}
		}
		catch (Exception e)
		{
		}
	}

	static AdCanvas getInstance()
	{
		return instance != null ? instance : (instance = new AdCanvas());
	}

	public final void commandAction(Command command, Displayable screen)
	{
		// OK is GO and EXIT is Skip; any other command type is ignored.
		if(command.getCommandType() == Command.OK)
			openAdLink();
		else if(command.getCommandType() == Command.EXIT)
			dismissAd();
	}

	private void openAdLink()
	{
		// Stops the frame loop in run; it only notices between full passes over the frames.
		animating = false;
		String link = adManager.getLink();
		try
		{
			// platformRequest returns true when the MIDlet must exit before the request can be
			// handled; then the end ad is set up, otherwise the previous screen comes back.
			boolean success = AdCanvas.midlet.platformRequest(link);
			if(success)
			{
				vservMidlet = midlet;
				
				if(isEndInstanceRunning)
					return;
				isEndInstanceRunning = true;
				
				// All settings are passed as strings; supportedScreens lists widthxheight sizes
				// split by |.
				configHashTable = new Hashtable();
				configHashTable.put("staticAdOnlyOnFailure", "false");
				configHashTable.put("zoneId", "YOUR_ZONE_ID");
				configHashTable.put("viewMandatory", "true");
				configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
				configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
				configHashTable.put("staticAdPosition", "0");
				configHashTable.put("staticAdTemplate", "staticAd_end.txt");
				configHashTable.put("showAds", "true");
				VservManager vservManager = new VservManager(vservMidlet, configHashTable);
				vservManager.showAtEnd();
			}
			else
				restoreDisplay();
		}
		catch (ConnectionNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	private static void dismissAd()
	{
		animating = false;
		Display.getDisplay(midlet).setCurrent(previousDisplay);
	}

	private static void waitForLock(long millis)
	{
		// A positive millis bounds the wait, zero or negative waits until notified. Callers
		// already hold lock, and Java lets them enter it again here.
		synchronized(lock)
		{
			try
			{
				if (millis > 0) lock.wait(millis);
				else lock.wait();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected static void notifyLock()
	{
		synchronized(lock)
		{
			try
			{
				// Wakes at most one waiter.
				lock.notify();
				loading = false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public final void pointerDragged(int x, int y)
	{
		this.pointerX = x;
		this.pointerY = y;
		this.repaint();
	}

	public final void paint(Graphics g)
	{
		// Saved because paint widens the clip to the whole canvas and must leave the Graphics as
		// it found it.
		int clipBounds[] = {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()};

		g.setColor(0xF5F5F5);
		g.setClip(0, 0, this.getWidth(), this.getHeight());
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		if (!loading)
		{
			if(null != AdCanvas.instance.adManager)
			{
				instance.adImage = AdCanvas.instance.adManager.getImage();
				if (null != instance.adImage)
				{
					this.adImageWidth = instance.adImage.getWidth();
					this.adImageHeight = instance.adImage.getHeight();
					Image image;
					if(this.adImageHeight > 100) // stretch tall images to the full screen
					{
						Image origimg = instance.adImage;
						
						int currentWidth = origimg.getWidth();
						int currentHeight = origimg.getHeight();
						
						Image widened = Image.createImage(screenWidth, currentHeight);
						Graphics gg = widened.getGraphics();

						// resize horizontally
						int scaleXStep = (currentWidth << 16) / screenWidth;
						int xx = scaleXStep/2;
						for (int width = 0; width < screenWidth; width++)
						{
							// A one-pixel clip makes each draw contribute only the source column
							// shifted under it.
							gg.setClip(width, 0, 1, currentHeight);
							gg.drawImage(origimg, width - (xx >> 16), 0, Graphics.LEFT | Graphics.TOP);
							xx += scaleXStep;
						}
						
						// resize vertically
						image = Image.createImage(screenWidth, screenHeight);
						gg = image.getGraphics();
						// Same sampling on rows, from the widened image to screenHeight rows.
						int scaleYStep = (currentHeight << 16) / screenHeight;
						xx = scaleYStep/2;
						for (int height = 0; height < screenHeight; height++)
						{
							gg.setClip(0, height, screenWidth, 1);
							gg.drawImage(widened, 0, height - (xx >> 16), Graphics.LEFT | Graphics.TOP);
							xx += scaleYStep;
						}

						this.adImageWidth = image.getWidth();
						this.adImageHeight = image.getHeight();
					}
					else
						image = instance.adImage;
					
					// Offsets record where the centred image lies so that pointerPressed can
					// hit-test it; a stretched image gives 0 for both.
					adOffsetX = (screenWidth - this.adImageWidth)/2;
					adOffsetY = (screenHeight - adImageHeight)/2;
					g.drawImage(image, this.getWidth() >> 1, this.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				else
					restoreDisplay();
			}
		}
		else
		{
			g.setColor(0xF5F5F5);
			g.fillRect(0, 0, screenWidth, screenHeight);
			try
			{
				// Any failure drawing the logo is ignored so the progress bar below still paints.
				g.drawImage(logoImage, 60, 30, Graphics.HCENTER | Graphics.VCENTER);
			}
			catch (Exception e) { }

			// The bar paints at its own origin, so the origin is moved to x 20, mid-height and
			// moved back after.
			g.translate(20, screenHeight/2);
			getInstance().progressBar.paint(g);
			g.translate(-20, -(screenHeight/2));
		}

		// Restores the clip saved at the start.
		g.setClip(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
	}

	protected final void pointerPressed(int x, int y)
	{
		this.pointerX = x;
		this.pointerY = y;

		// The far edges are exclusive: a press just beyond the image is not a hit.
		if (this.pointerX >= adOffsetX && this.pointerX < adOffsetX + this.adImageWidth &&
				this.pointerY >= adOffsetY && this.pointerY < adOffsetY + this.adImageHeight)
		{
			openAdLink();
		}

		this.repaint();
	}

	protected final void pointerReleased(int x, int y)
	{
		this.pointerX = x;
		this.pointerY = y;
		this.repaint();
	}

	protected final void keyReleased(int keyCode){}

	protected final void keyPressed(int keyCode)
	{
		// Other keys change nothing; FIRE without a prior RIGHT dismisses the ad.
		switch(this.getGameAction(keyCode))
		{
		case Canvas.LEFT:
			keyState = 2;
			break;
		case Canvas.RIGHT:
			keyState = 1;
			break;
		case Canvas.FIRE:
			if(keyState == 1)
				openAdLink();
			else
				dismissAd();
			break;
		}

		this.repaint();
	}

	private static void restoreDisplay()
	{
		Display.getDisplay(midlet).setCurrent(previousDisplay);
	}

	public final void run()
	{
		// Without a splash, this repaints at 50 ms intervals while the ad loads, and once after.
		if(!splashActive)
		{
			while(true)
			{
				try
				{
					repaint();
					// Checked after the repaint, so one repaint is still requested once loading
					// ends.
					if(!loading)
						break;
					synchronized(this)
					{
						wait(50);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			if(null == AdCanvas.instance.adManager || null == AdCanvas.instance.adManager.getImage())
				return;
			// Loops over all frames again and again; each frame is painted through serviceRepaints
			// before sleeping its own delay.
			while(animating)
			{
				int frameCount = AdCanvas.instance.adManager.decoder.getFrameCount();
				int delay = -1;

				for (int i = 0; i < frameCount; i++)
				{
					AdCanvas.instance.adManager.showFrame(AdCanvas.instance.adManager.decoder.getFrame(i));
					delay = AdCanvas.instance.adManager.decoder.getDelay(i);
					this.repaint();
					this.serviceRepaints();

					try{Thread.sleep(delay);}catch (Exception e){}

				}
			}
		}
	}

	private void resetAdState()
	{
		getInstance().adList = null;
		// Each load starts with an empty ad list and splash mode off, so run takes the
		// repaint-loop branch.
		adList = new Vector(2);
		splashActive = false;
	}
}
