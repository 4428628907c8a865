package app.board;

// The layer of a seat's overlays on the board (message board, win-order icon, up-bo icon), with the state of the
// seat's three menu items: see info / add friend / kick, as BoardScreen.getPlayerMenuStatus reports them.
public class PlayerMenu extends p.a.f.b_2 {

	public boolean firstItem;
	public boolean secondItem;
	public boolean thirdItem;

	// one per seat; the seat adds its overlays to it
	public PlayerMenu(PlayerSeatView owner) {
	}

	public void updateMenuItemStatus(boolean first, boolean second, boolean third) {
		firstItem = first;
		secondItem = second;
		thirdItem = third;
	}
}
