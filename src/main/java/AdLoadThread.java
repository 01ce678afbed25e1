/**
 * Records the reload mode on the manager, then has it fetch the ad; the manager wakes the thread
 * blocked in waitForLock once the ad is in. On failure it marks the manager failed and wakes that
 * thread itself.
 */
final class AdLoadThread extends Thread
{
	private final boolean forceReload; 
	private final AdManager adManager;
	
	AdLoadThread(AdManager adManager, boolean forceReload)
	{
		this.adManager = adManager;
		this.forceReload = forceReload;
	}
	
	public final void run()
	{
		try
		{
			if(!forceReload)
				AdManager.setState(adManager, 1);
			else
				AdManager.setState(adManager, 2);
			AdManager.setForceReload(adManager, forceReload);
			adManager.fetchAd();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AdManager.setFailure(adManager, 1);
			// Without this call, a caller waiting in loadAds or startAds would never wake up.
			AdCanvas.getInstance().notifyLock();
		}
	}
}
