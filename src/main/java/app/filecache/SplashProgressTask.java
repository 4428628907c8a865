/*
 * Runnable that passes a cache progress percentage to the splash scene, mapped into its upper half
 * and skipped unless the value has grown.
 */
package app.filecache;

import app.game.group.SplashScene;

class SplashProgressTask implements Runnable
{
	final FileCache cache;
	private final int percent;

	SplashProgressTask(FileCache cache, int percent)
	{
		this.cache = cache;
		this.percent = percent;
	}

	@Override
	public void run()
	{
		// Updates only when the value rises by at least one over the last one shown, so repeated
		// or falling values are dropped; for example, 30 after 29 passes and 29 after 30 does not.
		if( (percent - cache.lastPercent) >= 1 )
		{
			cache.lastPercent = percent;

			// Maps 0–100 onto 50–100: percent 30 gives 50 + 15 = 65, and integer division
			// truncates odd values (31 also gives 65).
			SplashScene.getInstance().setSplassPercent(50 + (percent / 2));
		}
	}
}
