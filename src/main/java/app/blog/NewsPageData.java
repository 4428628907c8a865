package app.blog;

import java.util.Vector;

// A news page kept to come back to: the arguments of NewsPage.setNewsList.
public class NewsPageData {

	public int screenId;
	public Vector items;
	public int pageCount;
	public int pageIndex;
	public byte resetFlag;
	public String optionList;
	public String title;
	public int reserved;
	public int boardId;
	public byte newsType;
	public byte subType;
}
