package cards;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import app.cards.ItemListPanel;
import app.cards.TitledSprite;
import app.game.group.CryptoUtils;

/** The counts behind a U's combinations: the bits the list sends, the choices dropped when a kind is unchosen. */
public class XuongCountTest {
	static TitledSprite row(ItemListPanel list, int type) {
		for (Object row : list.itemList.getListItem()) {
			if (((TitledSprite) row).index == type) {
				return (TitledSprite) row;
			}
		}
		return null;
	}

	@Test
	public void eachCountGoesToItsBits() {
		ItemListPanel list = new ItemListPanel();
		assertEquals(0, list.getUBits());
		row(list, 1).target.count = 1;
		row(list, 17).target.count = 3;
		row(list, 14).target.count = 1;
		assertEquals(1 | 3 << 6 | 1 << 28, list.getUBits());
	}

	@Test
	public void unchoosingAKindDropsEachOfItsChoices() {
		ItemListPanel list = new ItemListPanel();
		Vector<TitledSprite> chosen = new Vector<TitledSprite>();
		for (int type : new int[] { 17, 1, 17, 17 }) {
			chosen.add(row(list, type));
		}
		CryptoUtils.clearItemULayer(chosen, row(list, 17));
		assertEquals(1, chosen.size());
		assertEquals(1, chosen.get(0).index);
	}
}
