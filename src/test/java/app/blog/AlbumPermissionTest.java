package app.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.group.App;
import widget.OptionItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AlbumPermissionTest {
	@Test
	public void anAlbumsPermissionIsSavedWhenItsPanelCloses() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		Social.area().album(App.server, "alicia", "trip");
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		Social.pick(app, app.waitForNode(AlbumItem.class));
		Social.option(app, 4);
		PermissionPanel panel = app.waitForNode(PermissionPanel.class);
		app.tick(1000);
		float width = App.find(panel, widget.RichTextLabel.class, 0).getContentSize().a;
		for (int i = 0; App.find(panel, OptionItem.class, i) != null; i++) {
			if (App.find(panel, OptionItem.class, i).getValue() == 2) {
				app.tap(App.find(panel, OptionItem.class, i));
			}
		}
		app.tap(App.find(panel.getParent(), widget.ButtonSprite.class, 0));
		app.tick(1000);
		assertEquals(2, Social.area().albumPermission(App.server, "alicia", "trip"));
		// opened again, the panel lays out its description as wide as the first time
		Social.pick(app, app.waitForNode(AlbumItem.class));
		Social.option(app, 4);
		app.tick(1000);
		assertEquals(width, App.find(app.waitForNode(PermissionPanel.class), widget.RichTextLabel.class, 0).getContentSize().a, 0);
	}
}
