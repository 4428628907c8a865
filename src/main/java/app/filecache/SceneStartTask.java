/*
 * Runnable that tells the splash scene singleton to process its scene when it runs.
 */
package app.filecache;

import app.game.group.SplashScene;

class SceneStartTask implements Runnable
{
	final FileCache cache;

	SceneStartTask(FileCache cache)
	{
		this.cache = cache;
	}

	@Override
	public void run()
	{
		SplashScene.getInstance().processScene();
	}
}
