package widget;

public interface PageListener {

	void scrollLayer(PageLayer layer, int page);

	void scrollLayerScrollingStarted(PageLayer layer);
}
