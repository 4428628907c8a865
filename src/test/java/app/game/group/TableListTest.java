package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TableListTest {
	@Test
	public void aRoomShowsItsTables() throws Exception {
		App app = App.start();
		new Seat("host").openTable(6);
		app.openGame("looker", 6);
		assertNotNull(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
		app.tap(App.button(RoomSelectScreen.getInstance(), "decodedText235 2"));
		app.tick(1000);
		assertNull(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
		assertTrue(App.texts().contains("decodedText762"));
		app.tap(App.button(RoomSelectScreen.getInstance(), "decodedText235 1"));
		app.tick(1000);
		assertNotNull(App.find(RoomSelectScreen.getInstance(), SeatView.class, 0));
	}
}
