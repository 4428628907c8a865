package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.AlbumItem;
import app.blog.AlbumScreen;
import app.blog.AuthorPostItem;
import app.blog.BlogAlbumPage;
import app.blog.CommentItem;
import app.blog.CommentPage;
import app.blog.PhotoSlot;
import app.blog.Social;
import widget.ButtonSprite;
import widget.GridList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PhotoCommentLikeTest {
	@Test
	public void aPhotoIsLikedAndCommented() throws Exception {
		App app = App.start();
		App.server.addAccount("alicia", "secret");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Social.area().album(App.server, "alicia", "trip");
		int photo = Social.area().photo(App.server, "alicia", "trip", png.toByteArray());
		Social.openBlogHome(app, "alicia");
		Social.tapHome(app, 7);
		assertTrue(app.waitFor(BlogAlbumPage.class));
		// the photo bar's art is a 64-point blank, which gives the grid no column: three, as the real art would
		GridList grid = PhotoViewTest.field(AlbumScreen.getInstance(), "photoGrid");
		java.lang.reflect.Field columns = GridList.class.getDeclaredField("columns");
		columns.setAccessible(true);
		columns.set(grid, 3);
		Social.pick(app, app.waitForNode(AlbumItem.class));
		Social.option(app, 0);
		assertTrue(app.waitFor(AlbumScreen.class));
		grid.selectedItem = app.waitForNode(PhotoSlot.class);
		App.locked(grid::onSelect);
		assertTrue(app.waitFor(PhotoViewScene.class));
		app.tick(1000);
		app.menu(1);
		app.tick(1000);
		assertEquals(1, Social.area().photoLikes(App.server, photo));
		Social.closeBox(app);
		app.menu(0);
		assertTrue(app.waitFor(CommentPage.class));
		CommentItem input = app.waitForNode(CommentItem.class);
		app.type(input.getTextarea(), "nice one");
		app.tap(App.find(input, ButtonSprite.class, 0));
		app.tick(1000);
		assertEquals(Arrays.asList("alicia: nice one"), Social.area().commentsOn(App.server, photo));
		assertEquals("nice one", App.find(CommentPage.getInstance(), AuthorPostItem.class, 0).textView.getText());
	}
}
