/*
 * Shows a paged list of news items and sends the user's actions on them to the server through
 * GameController.c_request. One shared instance is built once, and setNewsList fills it with a
 * page's items, title, option menu and navigation buttons. Every page change (swipe, numbered
 * button, typed page number, search, show all) sends request 132 with the same six-value array
 * that getParentParams returns. Picking an item opens it, runs one direct action, or opens a menu
 * built from the semicolon-separated optionList; actions go out as request 122 with a byte
 * payload. Photos from the camera or file list are uploaded against the selected item as request
 * 145 followed by the raw bytes.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.CameraManager;
import app.game.group.CryptoUtils;
import app.game.group.FileCaptureCallback;
import app.game.group.FileUploadManager;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.ListDataListener;
import app.game.group.Texts;
import codec.StringDecoder;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListView;
import widget.OptionMenu;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;
import codec.Selector;

public class NewsPage extends BaseGroupScreen implements FileCaptureCallback, ListDataListener {
  /**
   * Created lazily by getInstance and dropped by clearInstance.
   */
  private static NewsPage instance;
  private OptionMenu newsOptionMenu;
  public int pageIndex;
  public int pageCount;
  /**
   * Number of items on the current page, taken from the vector given to setNewsList; chooseExecute
   * and onOptionMenuNews do nothing while it is zero.
   */
  private short itemCount;
  private NewsItem selectedItem;
  private Vector newsItems;
  /**
   * Number of semicolon fields in optionList; zero means picking an item acts at once instead of
   * opening newsOptionMenu.
   */
  private int optionCount;
  public String title2;
  /**
   * Stack of stored NewsPageData; loadingScreen restores and pops the last entry.
   */
  public Vector pendingPages;
  public String optionList;
  public String keyword;
  /**
   * boardId, newsType and subType stay -1 until setNewsList supplies them.
   */
  public int boardId;
  public byte newsType;
  public byte subType;
  private p.a.h.h_2 listContainer;
  private p.a.h.h_2 naviContainer;
  private p.a.h.d_2 titleLabel;
  private ListView newsList;
  private ContextMenu contextMenu;
  private OptionMenu cameraOptionMenu;

  /**
   * Also clears pendingPages, so the next getInstance call builds a fresh screen with no stored
   * pages.
   */
  public static void clearInstance() {
    if (instance != null) {
      instance.pendingPages = null;
      instance = null;
    }
  }

  /**
   * Builds the fixed layout once. Later pages only refill the list, title and navigation strip.
   * Offsets that depend on a child's size multiply that size by GameController.screenScale.
   */
  public NewsPage() {
    screenType = 44;
    selectedItem = null;
    newsItems = null;
    optionCount = 0;
    title2 = " ";
    pendingPages = null;
    optionList = "";
    keyword = "";
    boardId = -1;
    newsType = -1;
    subType = -1;
    p.a.h.j_2 backgroundSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
    float width = getWidth();
    float height = getHeight();
    backgroundSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.5F));
    backgroundSprite.setPosition(p.a.m.c_2.ccp(width / 2.0F, height / 2.0F));
    addChild(backgroundSprite);
    p.a.h.j_2 frameSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
    frameSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    frameSprite.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
    listContainer = p.a.h.h_2.node();
    listContainer.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    listContainer.setContentSize(p.a.m.f_2.make(frameSprite.getContentSize().a, frameSprite.getContentSize().b));
    // Centers the scaled container horizontally 7 units above the bottom, e.g. width 480 and
    // container 400 at scale 1 gives x = (480 - 400) / 2 = 40.
    listContainer.setPosition(p.a.m.c_2.ccp((getContentSize().a - listContainer.getContentSize().a * GameController.screenScale) / 2.0F, 7.0F));
    listContainer.addChild(frameSprite);
    addChild(listContainer);
    p.a.h.j_2 headerSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
    float spriteWidth = headerSprite.getContentSize().a;
    // Keeps only the right half of the header image (it starts at half width and is half wide),
    // then the next line stretches it to the container's width.
    headerSprite.setTextureRect(p.a.m.d_2.make(spriteWidth / 2.0F, 0.0F, spriteWidth / 2.0F, headerSprite.getContentSize().b));
    headerSprite.setScaleX(listContainer.getContentSize().a / headerSprite.getContentSize().a);
    headerSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    headerSprite.setPosition(p.a.m.c_2.ccp(0.0F, listContainer.getContentSize().b * GameController.screenScale));
    listContainer.addChild(headerSprite);
    p.a.h.j_2 scrollSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
    scrollSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    scrollSprite.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
    p.a.h.h_2 bottomNode = p.a.h.h_2.node();
    bottomNode.setContentSize(p.a.m.f_2.make(scrollSprite.getContentSize().a, scrollSprite.getContentSize().b));
    bottomNode.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    // Puts the bottom bar directly under the header: header y minus the bar's scaled height.
    bottomNode.setPosition(p.a.m.c_2.ccp(0.0F, headerSprite.getPosition().b - bottomNode.getContentSize().b * GameController.screenScale));
    bottomNode.addChild(scrollSprite);
    listContainer.addChild(bottomNode);
    naviContainer = p.a.h.h_2.node();
    naviContainer.setContentSize(bottomNode.getContentSize());
    naviContainer.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    naviContainer.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
    bottomNode.addChild(naviContainer);
    ButtonSprite cameraButton = new ButtonSprite(StringDecoder.getInstance().decode("EwMyFgcIFQwGSxcPCg=="), 2);
    cameraButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8+AAMbBAcsEQkiAQwBAgIL"));
    cameraButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    // Right-aligns the camera button inside the bar with a 5-unit margin.
    cameraButton.setPosition(p.a.m.c_2.ccp(bottomNode.getContentSize().a * GameController.screenScale - cameraButton.getContentSize().a * GameController.screenScale - 5.0F, 8.0F));
    bottomNode.addChild(cameraButton);
    titleLabel = p.a.h.d_2.makeLabel(" ", listContainer.getContentSize().a - 5.0F, 20.0F, p.a.h.f_2.CENTER, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15.0F);
    titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.0F));
    titleLabel.setPosition(p.a.m.c_2.ccp(listContainer.getContentSize().a * GameController.screenScale / 2.0F, headerSprite.getPosition().b + 5.0F));
    listContainer.addChild(titleLabel);
    newsList = new ListView(listContainer, 0.0F, 0.0F, bottomNode.getContentSize().b * GameController.screenScale, 0.0F);
    newsList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("BAkCChEMIhcLBhIVCA=="));
    newsList.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    newsList.setPosition(p.a.m.c_2.ccp(0.0F, 0.0F));
    listContainer.addChild(newsList);
    contextMenu = new ContextMenu();
    // The ids here are the cases handled by onContextMenuClick. The add order, not the id, sets
    // the order of the entries.
    contextMenu.addItem(0, Texts.menuSearch);
    contextMenu.addItem(1, Texts.menuShowAll);
    contextMenu.addItem(4, Texts.menuGotoPage);
    contextMenu.addItem(3, Texts.menuSendMessage);
    contextMenu.addItem(2, Texts.menuBack);
    contextMenu.onActivate();
    addChild(contextMenu, 95);
    contextMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
    cameraOptionMenu = new OptionMenu(Texts.optionMenuCaption);
    // onOptionMenuCamera treats entry id 0 as the camera and any other id as the file list.
    GroupMenuConfig.setCOptionMenuOnCamera(cameraOptionMenu);
    cameraOptionMenu.onActivate();
    cameraOptionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkULgQPDBUO"));
  }

  public static NewsPage getInstance() {
    if (instance == null) {
      instance = new NewsPage();
    }
    return instance;
  }

  /**
   * Rebuilds the strip from left to right: a "1" button, up to four page buttons, then a "?"
   * button. Each button stores a zero-based page index, or -1 for "?". For pageIndex 3 and
   * pageCount 10 the strip shows 1, 3, 4, 5, 10, ?. For pageIndex 0 it shows 1, 2, 10, ?.
   */
  public void buildNaviButtons() {
    if (naviContainer != null) {
      naviContainer.removeAllChildren(true);
    }
    ButtonSprite firstButton;
    // The second constructor argument is 1 only for the button of the current page. The third
    // button below always gets 1 because it is the current page.
    if (pageIndex == 0)
      firstButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2);
    else {
      firstButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
    }
    firstButton.setTitle("1");
    firstButton.setUserData(Integer.valueOf(0));
    firstButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
    firstButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    firstButton.setPosition(p.a.m.c_2.ccp(5.0F, 8.0F));
    naviContainer.addChild(firstButton);
    // The next x starts after the first button plus a 5-unit left margin and a 5-unit gap; each
    // later button moves it by its scaled width plus 5.
    float x = firstButton.getContentSize().a * GameController.screenScale + 5.0F + 5.0F;

    ButtonSprite secondButton = null;
    // The "previous page" button is needed only when pageIndex > 1, since for pageIndex 1 the "1"
    // button already stands for page index 0.
    if ((pageCount > 1) && (pageIndex > 1)) {
      secondButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + pageIndex);
      secondButton.setUserData(Integer.valueOf(pageIndex - 1));
      secondButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
    }
    if (secondButton != null) {
      secondButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
      secondButton.setPosition(p.a.m.c_2.ccp(x, 8.0F));
      naviContainer.addChild(secondButton);
      x += secondButton.getContentSize().a * GameController.screenScale + 5.0F;
    }
    ButtonSprite thirdButton = null;
    if ((pageCount > 1) && (pageIndex > 0)) {
      thirdButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 1, 2, "" + (pageIndex + 1));
      thirdButton.setUserData(Integer.valueOf(pageIndex));
      thirdButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
    }
    if (thirdButton != null) {
      thirdButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
      thirdButton.setPosition(p.a.m.c_2.ccp(x, 8.0F));
      naviContainer.addChild(thirdButton);
      x += thirdButton.getContentSize().a * GameController.screenScale + 5.0F;
    }
    ButtonSprite fourthButton = null;
    if ((pageCount > 1) && (pageIndex + 1 < pageCount)) {
      fourthButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + (pageIndex + 2));
      fourthButton.setUserData(Integer.valueOf(pageIndex + 1));
      fourthButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
    }
    if (fourthButton != null) {
      fourthButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
      fourthButton.setPosition(p.a.m.c_2.ccp(x, 8.0F));
      naviContainer.addChild(fourthButton);
      x += fourthButton.getContentSize().a * GameController.screenScale + 5.0F;
    }
    ButtonSprite fifthButton = null;
    // The last-page button is left out when the current page or the next page is already the last
    // one. With pageCount 1 only "1" and "?" remain.
    if ((pageCount > 1) && (pageIndex != pageCount - 1) && (pageIndex + 1 != pageCount - 1)) {
      fifthButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2, "" + pageCount);
      fifthButton.setUserData(Integer.valueOf(pageCount - 1));
      fifthButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
    }
    if (fifthButton != null) {
      fifthButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
      fifthButton.setPosition(p.a.m.c_2.ccp(x, 8.0F));
      naviContainer.addChild(fifthButton);
      x += fifthButton.getContentSize().a * GameController.screenScale + 5.0F;
    }
    ButtonSprite helpButton = new ButtonSprite(StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF"), 0, 2);
    helpButton.setTitle("?");
    helpButton.setUserData(Integer.valueOf(-1));
    helpButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg=="));
    helpButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
    helpButton.setPosition(p.a.m.c_2.ccp(x, 8.0F));
    naviContainer.addChild(helpButton);
  }

  @Selector("BAkCChEMIhcLBhIVCA==")
  public void chooseExecute(Object o) {
    // Records the pick even when it is null, so getSelectedItem and later uploads use whatever the
    // list now reports.
    NewsItem newsItem = (NewsItem)((ListView)o).selectedItem;
    selectedItem = newsItem;
    if ((newsItem != null) && (itemCount > 0))
      if ((optionCount == 0) && (newsItem.type == 1)) {
        // With no options, an item of type 1 sends request 132 with the item id in the first slot,
        // page 0, byte 0 and an empty keyword, keeping boardId and subType.
        GameController.c_request(this, 132, true, new Object[] { Integer.valueOf(newsItem.id), Integer.valueOf(0), Byte.valueOf((byte)0), "", Integer.valueOf(boardId), Byte.valueOf(subType) });
      }
      else if (optionCount == 0) {
        // Other items with no options send action -1, and only when their flag is non-zero.
        if (newsItem.flag != 0)
          onNewsRequest((byte)-1, newsItem.id);
      }
      else {
        // For subType 13, option 1's text switches between two fixed strings. The first is used
        // only when the item's flag is 1 and at least two options exist.
        if (subType == 13) {
          if ((newsItem.flag == 1) && (optionCount >= 2))
            newsOptionMenu.setItemText(1, StringDecoder.getInstance().decode("PwQAReG7gAcP"));
          else {
            newsOptionMenu.setItemText(1, StringDecoder.getInstance().decode("JAnhuqQLCkkU4bqCDw=="));
          }
        }
        newsOptionMenu.onActivate();
        newsOptionMenu.openOptionMenu(GameController.rootLayer);
      }
  }

  /**
   * Makes a new menu on every call. Entry ids 0..8 match the field positions, and onOptionMenuNews
   * sends that id as the action byte. For example, "Like;Share" gives ids 0 and 1.
   */
  public void createOptionMenu(String s)
  {
    newsOptionMenu = new OptionMenu(Texts.optionMenuCaption);

    String[] ss = s.split(";");
    // Counts every field, even past the nine that get menu entries. String.split drops trailing
    // empty fields, so "a;;" counts 1.
    optionCount = ss.length;
    if (optionCount > 0) {
      newsOptionMenu.removeAll();
      for (int i1 = 0; (i1 < ss.length) && (i1 < 9); i1++)
        newsOptionMenu.addItem(i1, ss[i1], StringDecoder.getInstance().decode("CAxDFQwO"));
      newsOptionMenu.onActivate();
    }
    newsOptionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUIwAVGg=="));
  }

  /**
   * Forward goes to the previous page (gotoNewPage(2) lowers the index) and backward to the next.
   */
  @Override
  public void fly(boolean forward)
  {
    if (forward)
      gotoNewPage(2);
    else
      gotoNewPage(3);
  }

  public Vector getListOfNewsItem()
  {
    return newsItems;
  }

  @Override
  public Object[] getParentParams()
  {
    // The same layout every page request uses: screen id, page index, byte 1, keyword, board id,
    // sub type.
    return new Object[] { Integer.valueOf(screenId), Integer.valueOf(pageIndex), Byte.valueOf((byte)1), keyword, Integer.valueOf(boardId), Byte.valueOf(subType) };
  }

  public int getSelectedIndex() {
    // Returns the item's id, not its position in the list; -1 when nothing is picked.
    return selectedItem == null ? -1 : selectedItem.id;
  }

  public NewsItem getSelectedItem()
  {
    return selectedItem;
  }

  /**
   * Target 2 moves back one page and 3 forward one, both kept within 0..pageCount-1. Other values
   * are ignored. The title is updated before the request goes out.
   */
  public void gotoNewPage(int target)
  {
    switch (target) {
    case 2:
      if (pageIndex > 0) {
        pageIndex -= 1;
        setTitle();
        GameController.c_request(this, 132, true, new Object[] { Integer.valueOf(screenId), Integer.valueOf(pageIndex), Byte.valueOf((byte)1), keyword, Integer.valueOf(boardId), Byte.valueOf(subType) });
      }
      break;
    case 3:
      if (pageIndex < pageCount - 1) {
        pageIndex += 1;
        setTitle();
        GameController.c_request(this, 132, true, new Object[] { Integer.valueOf(screenId), Integer.valueOf(pageIndex), Byte.valueOf((byte)1), keyword, Integer.valueOf(boardId), Byte.valueOf(subType) });
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void loadingScreen(Object[] os)
  {
    // With no stack nothing happens. An empty stack fetches with the given params; otherwise the
    // newest stored page is shown with no request.
    if (pendingPages != null) {
      int size = pendingPages.size();

      GroupMenuConfig.goingBack = true;
      if (size == 0) {
        GameController.c_request(this, 132, true, os);
      }
      else {
        // restore the most recently stored page
        NewsPageData pageData = (NewsPageData)pendingPages.get(size - 1);
        if ((pageData != null) && (pageData.items != null) && (pageData.items.size() > 0)) {
          // Detaches each stored item view from its current parent before setNewsList hands the
          // same vector to the list view again.
          Enumeration iterator = pageData.items.elements(); 
          while (iterator.hasMoreElements())
            ((p.a.h.h_2)iterator.nextElement()).removeFromParentAndCleanup(true);
        }
        if (pageData != null) {
          setNewsList(pageData.screenId, pageData.items, pageData.pageCount, pageData.pageIndex, pageData.resetFlag, pageData.optionList, pageData.title, pageData.reserved, pageData.boardId, pageData.newsType, pageData.subType);

          // goingBack was set true just above, so the restored page is shown with mode 2, and the
          // flag is cleared right after.
          GameController.setScreen(this, GroupMenuConfig.goingBack ? 2 : 1);
          GroupMenuConfig.goingBack = false;
          pendingPages.removeElementAt(size - 1);
        }
      }
    } }

  /**
   * Sends the dialog text by messageBoxType: 28 page number, 27 search, 3 message (request 25 with
   * a fixed prefix and ":"), and 29, 32 or 33 for writeNews types 0, 1 and 2.
   */
  @Override
  public void messageBoxInputExecute(String input) {
    if (messageBoxType == 28)
      toPage(input);
    else if (messageBoxType == 27) {
      // Blank search text shows the prompt again and keeps the old keyword.
      if (input.trim().equals("")) {
        GameController.showCNotifyMessage(-1, Texts.searchPrompt, GameController.currentScreen);
      } else {
        keyword = input;
        // A search reloads the current pageIndex with the new keyword.
        GameController.c_request(this, 132, true, new Object[] { Integer.valueOf(screenId), Integer.valueOf(pageIndex), Byte.valueOf((byte)1), keyword, Integer.valueOf(boardId), Byte.valueOf(subType) });
      }
    }
    else if (messageBoxType == 3) {
      GameController.c_request(this, 25, true, new Object[] { StringDecoder.getInstance().decode("IAgMDEIdFQY=") + ":" + input });
    }
    else if (messageBoxType == 29)
      writeNews(input, (byte)0);
    else if (messageBoxType == 32)
      writeNews(input, (byte)1);
    else if (messageBoxType == 33)
      writeNews(input, (byte)2);
  }

  @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
  public void onContextMenuClick(Object o)
  {
    // Each case opens a dialog whose type (27, 3 or 28) messageBoxInputExecute later matches, or
    // acts at once: 1 clears the keyword and reloads, 2 returns to GroupScreen and empties the
    // message queue.
    switch (((ContextMenu)o).selectedId) {
    case 0:
      showMessageInput(0, Texts.searchPrompt + ":", 27, 255, false);
      break;
    case 1:
      keyword = "";
      GameController.c_request(this, 132, true, new Object[] { Integer.valueOf(screenId), Integer.valueOf(pageIndex), Byte.valueOf((byte)1), keyword, Integer.valueOf(boardId), Byte.valueOf(subType) });
      break;
    case 2:
      GameController.setScreen(GroupScreen.getInstance(), 2, true);
      GameController.messageQueue.removeAllElements();
      break;
    case 3:
      showMessageInput(0, Texts.messagePrompt + ":", 3, 255, true);
      break;
    case 4:
      showMessageInput(2, Texts.pagePrompt + ":", 28, 10, false);
    }
  }

  @Override
  public void onMenuButtonClicked(Object o)
  {
    contextMenu.onToggleMenu(o);
  }

  @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
  public void onNaviButtonClicked(Object o) {
    // User data -1 marks the "?" button, which asks for a page number instead of jumping.
    int intValue = ((Integer)((ButtonSprite)o).getUserData()).intValue();
    if (intValue != -1) {
      pageIndex = intValue;
      setTitle();
      GameController.c_request(this, 132, true, new Object[] { Integer.valueOf(screenId), Integer.valueOf(pageIndex), Byte.valueOf((byte)1), keyword, Integer.valueOf(boardId), Byte.valueOf(subType) });
    }
    else
    {
      showMessageInput(2, Texts.pagePrompt + ":", 28, 10, false);
    }
  }

  /**
   * The payload is the id bytes from CryptoUtils.toByte, then one action byte, then one newsType
   * byte. It is sent as request 122 with sub-code 6 and the payload length. The action is -1 from
   * chooseExecute or the option id from onOptionMenuNews.
   */
  public void onNewsRequest(byte type, int newsId)
  {
    byte[] typeBytes = { (byte)type };
    byte[] newsTypeBytes = { newsType };
    // payload: item id, action, news type
    byte[] bs2 = CryptoUtils.concat(CryptoUtils.concat(CryptoUtils.toByte(newsId), typeBytes), newsTypeBytes);
    GameController.c_request(this, 122, true, new Object[] { Short.valueOf((short)6), Integer.valueOf(bs2.length), bs2 });
  }

  @Selector("CA8iFRYACAEjAAkULgQPDBUO")
  public void onOptionMenuCamera(Object o)
  {
    // Codes 26 and 36 are what setCameraData and setListFileData check before uploading.
    if (((OptionMenu)o).selectedId == 0) {
      CameraManager cameraManager = CameraManager.getInstance();
      cameraManager.setType(26);
      cameraManager.setCameraCaller(this);
      cameraManager.startCamera();
    } else {
      FileUploadManager uploadManager = FileUploadManager.getInstance();
      uploadManager.setType(36);
      uploadManager.setListFileCaller(this);
      uploadManager.startListFile();
    }
  }

  @Selector("CA8iFRYACAEjAAkUIwAVGg==")
  public void onOptionMenuNews(Object o) {
    OptionMenu menu = (OptionMenu)o;
    if ((selectedItem != null) && (itemCount > 0)) {
      // The option id is the field position from createOptionMenu, e.g. "Share" in "Like;Share"
      // sends 1.
      onNewsRequest((byte)menu.selectedId, selectedItem.id);
    }
  }

  @Selector("CA8+AAMbBAcsEQkiAQwBAgIL")
  public void onSearchBtnClicked(Object o)
  {
    showMessageInput(0, Texts.searchPrompt + ":", 27, 255, false);
  }

  @Override
  public void setCameraData(int type, Object o)
  {
    NewsItem newsItem = selectedItem;
    // Uploads only when an item is picked and the result is a camera capture (26).
    if ((newsItem != null) && (type == 26)) {
      show();

      byte[] bs = (byte[])o;
      // The expected total is the data length plus GroupMenuConfig.headerLength plus 12. For
      // example, 1000 bytes with a header length of 20 gives 1032.
      FileUploadManager.getInstance().setTotalFileLength(bs.length + GroupMenuConfig.headerLength + 12);

      // The 145 header carries item id, page and data length and must go out before the raw bytes
      // sent on the connection.
      GameController.c_request(this, 145, false, new Object[] { Integer.valueOf(newsItem.id), Integer.valueOf(pageIndex), Integer.valueOf(bs.length) });
      GameController.connection.sendData(bs);
      GameController.setScreen(this, 2);
    }
  }

  @Override
  public void setListFileData(int type, Object o) {
    NewsItem newsItem = selectedItem;
    // Same upload as setCameraData, for file-list results (36), without calling show first.
    if ((newsItem != null) && (type == 36)) {
      byte[] bs = (byte[])o;
      FileUploadManager.getInstance().setTotalFileLength(bs.length + GroupMenuConfig.headerLength + 12);

      GameController.c_request(this, 145, false, new Object[] { Integer.valueOf(newsItem.id), Integer.valueOf(pageIndex), Integer.valueOf(bs.length) });
      GameController.connection.sendData(bs);
      GameController.setScreen(this, 2);
    }
  }

  /**
   * Replaces all page state. The int after title is ignored. pageCount and pageIndex are assigned
   * before setTitle and buildNaviButtons, which read them.
   */
  public void setNewsList(int screenId, Vector items, int pageCount, int pageIndex, byte resetFlag, String optionList, String title, int unused, int boardId, byte newsType, byte subType) {
    NewsHome.getInstance().reloadRequested = true;
    this.screenId = screenId;
    itemCount = (short) items.size();
    this.pageCount = pageCount;
    this.pageIndex = pageIndex;
    title2 = title;
    this.boardId = boardId;
    this.newsType = newsType;
    this.subType = subType;
    // A resetFlag of 0 drops the search keyword; any other value keeps it for the new page.
    if (resetFlag == 0) {
      keyword = "";
    }
    setTitle();
    // An empty optionList sets optionCount to 0, so later picks act directly, and newsOptionMenu
    // is not rebuilt.
    if (!optionList.equals("")) {
      this.optionList = optionList;
      createOptionMenu(optionList);
    } else {
      this.optionList = "";
      optionCount = 0;
    }
    newsItems = items;
    newsList.setList(items, listContainer);
    newsList.onActivate();

    // The "show all" entry (id 1) is visible only while a keyword is set.
    contextMenu.setVisibled(1, !keyword.equals(""));
    contextMenu.resetPosition();
    buildNaviButtons();
    // Re-adds the context menu at z-order 95 after the new list and buttons are in place.
    removeChild(contextMenu, false);
    addChild(contextMenu, 95);
  }

  public void setTitle() {
    // Shows a one-based page, e.g. title2 "News", pageIndex 2, pageCount 5 gives "News 3/5"; with
    // no pages it gives "News(0)".
    if (pageCount > 0)
      titleLabel.setString(title2 + " " + (pageIndex + 1) + "/" + pageCount);
    else
      titleLabel.setString(title2 + "(0)");
  }

  public void showCamerarOptionMenu()
  {
    cameraOptionMenu.openOptionMenu(GameController.rootLayer);
  }

  /**
   * Takes a one-based page number: "5" with 10 pages sets pageIndex 4. Out-of-range numbers show a
   * notice, and text that does not parse is ignored with no message.
   */
  public void toPage(String s)
  {
    try {
      int parseInt = Integer.parseInt(s);
      if ((parseInt < 1) || (parseInt > pageCount)) {
        GameController.showCNotifyMessage(-1, Texts.invalidPageMessage, this);
      }
      else {
        pageIndex = (parseInt - 1);
        setTitle();
        GameController.c_request(this, 132, true, new Object[] { Integer.valueOf(screenId), Integer.valueOf(pageIndex), Byte.valueOf((byte)1), keyword, Integer.valueOf(boardId), Byte.valueOf(subType) });
      }
    }
    catch (Exception ex)
    {
    }
  }

  public void writeNews(String text, byte type) {
    // Blank text shows GroupMenuConfig.label. Otherwise a picked item is needed, or nothing is
    // sent.
    if ("".equals(text.trim())) {
      GameController.showCNotifyMessage(-1, GroupMenuConfig.label, this);
    }
    else {
      NewsItem newsItem = selectedItem;
      if (newsItem != null) {
        byte[] typeBytes = { (byte)type };
        // The payload is item id bytes, page index bytes and the type byte, then the text encoded
        // in the named charset. It is sent as request 122 with sub-code 7.
        byte[] bs1 = CryptoUtils.concat(CryptoUtils.concat(CryptoUtils.toByte(newsItem.id), CryptoUtils.toByte(pageIndex)), typeBytes);
        try {
          // If the charset is not supported the text bytes are left off and the payload goes out
          // without them.
          bs1 = CryptoUtils.concat(bs1, text.getBytes(StringDecoder.getInstance().decode("MjUrSFo=")));
         }
        catch (UnsupportedEncodingException e) {
        }
        GameController.c_request(this, 122, true, new Object[] { Short.valueOf((short)7), Integer.valueOf(bs1.length), bs1 });
      }
    }
  }
}
