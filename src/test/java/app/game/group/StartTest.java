package app.game.group;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest {
	@Test
	public void theSplashLoadsAndOpensTheLoginScreen() throws Exception {
		App app = App.start();
		assertTrue(app.waitFor(LoginScene.class));
		System.out.println(App.dump());
	}
}
