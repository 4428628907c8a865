/*
 * Shows one page of a group's member list with a title, a scrolling list and a row of page
 * buttons, and turns taps into requests through GameController. setMemberList stores the group and
 * paging fields, then rebuilds the title, context-menu visibility, list rows and page buttons.
 * requestListMember and getParentParams send those fields back as group id, page index, list type
 * and search text. Tapping a row records the member in selectedMember and filters the option menu
 * by the viewer's role; onOptionMenuMember then acts on that stored member. One shared instance is
 * built lazily and dropped by clearInstance.
 */
package app.group;

import app.game.group.BaseGroupScreen;
import app.game.group.ChatBubble;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupPlayerMenu;
import app.game.group.PlayerSearchPanel;

import app.blog.BlogMainMenu;
import app.blog.GroupMenuConfig;
import app.blog.MessageComposeScreen;
import app.blog.UserProfileScreen;

import java.util.Vector;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;

import codec.StringDecoder;
import codec.Selector;

import widget.ButtonSprite;
import widget.ContextMenu;
import widget.ListView;
import widget.OptionMenu;
import widget.PopupBox;

/**
 * The group id lives in the inherited screenId field, which setMemberList fills and which list
 * requests and request 117 send.
 */
public class MemberListScreen extends BaseGroupScreen {

   private ListView memberList;
   /**
    * Shared instance returned by getInstance; clearInstance sets it to null so the next call
    * builds a fresh screen with new layout and menus.
    */
   private static MemberListScreen instance;
   /**
    * Compared with the viewer's user id to decide which menu items are owner-only.
    */
   private int ownerId;
   private String groupName;
   /**
    * The viewer's level in this group as passed to setMemberList; context item 3 shows only when
    * it is 1.
    */
   private byte permissionLevel;
   /**
    * Context item 2 shows only when this is 1.
    */
   private byte inviteAllowed;
   /**
    * Zero-based page number; titles and buttons show it plus one, and toPage converts typed
    * one-based numbers back.
    */
   private int pageIndex;
   private int pageCount;
   private int memberCount;
   /**
    * Sent with each list request; requestListMember empties it unless listType is 0, so a search
    * term lives only while the list is in search mode.
    */
   private String searchText;
   /**
    * Recomputed only when page 0 arrives, by scanning that page for the viewer at permission level
    * 5; other pages keep the last value.
    */
   private boolean viceLeader = false;
   /**
    * Which list is requested: 0 is the search mode set by messageBoxInputExecute, and 1 to 4 come
    * from context items 1 to 4.
    */
   private byte listType = 1;
   private OptionMenu optionMenu;
   private ContextMenu contextMenu;
   /**
    * Set by chooseExecute after the option menu opens and read by onOptionMenuMember and
    * getCurrentPlayer; null until a row is tapped.
    */
   private MemberCell selectedMember;
   private h_2 listContainer;
   /**
    * Holds only the page buttons; buildNaviButtons empties and refills it on each call.
    */
   private h_2 naviContainer;
   private d_2 titleLabel;


   public static void clearInstance() {
      instance = null;
   }

   public static MemberListScreen getInstance() {
      if(instance == null) {
         instance = new MemberListScreen();
      }

      return instance;
   }

   /**
    * Builds the layout and both menus once; later calls change their contents, not their
    * structure.
    */
   public MemberListScreen() {
      this.screenType = 42;
      String optionTitle = EncodedStrings.decodedText027;
      this.optionMenu = new OptionMenu(optionTitle);
      GroupMenuConfig.setCActionsOnMemberOptionMenu(this.optionMenu);
      this.optionMenu.onActivate();
      StringDecoder optionDecoder = StringDecoder.getInstance();
      // The same encoded key is the @Selector value on onOptionMenuMember, which links the option
      // menu's clicks to that method; the context menu, list and page buttons below pair their
      // keys with their handlers the same way.
      String optionHandlerKey = "CA8iFRYACAEjAAkUIAAPCwId";
      String optionHandler = optionDecoder.decode(optionHandlerKey);
      this.optionMenu.setClickTarget(this, optionHandler);
      this.contextMenu = new ContextMenu();
      // Context item ids 0 to 9 are the selectedId values handled by onContextMenuClick and shown
      // or hidden by setVisibleOfContextMenu.
      this.contextMenu.addItem(0, EncodedStrings.decodedText597);
      this.contextMenu.addItem(1, EncodedStrings.decodedText621);
      this.contextMenu.addItem(2, EncodedStrings.decodedText622);
      this.contextMenu.addItem(3, EncodedStrings.decodedText623);
      this.contextMenu.addItem(4, EncodedStrings.decodedText157);
      this.contextMenu.addItem(5, EncodedStrings.decodedText632);
      this.contextMenu.addItem(6, EncodedStrings.decodedText633);
      this.contextMenu.addItem(7, EncodedStrings.decodedText634);
      this.contextMenu.addItem(8, EncodedStrings.decodedText669);
      this.contextMenu.addItem(9, EncodedStrings.decodedText491);
      this.contextMenu.onActivate();
      this.addChild(this.contextMenu, 95);
      StringDecoder contextDecoder = StringDecoder.getInstance();
      String contextHandlerKey = "CA8uCgwdAhcaKAIPGCYOAAQE";
      String contextHandler = contextDecoder.decode(contextHandlerKey);
      this.contextMenu.setClickTarget(this, contextHandler);
      this.selectedMember = null;
      j_2 container = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
      // The background is centred on this screen's width and height.
      c_2 center = c_2.ccp(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
      container.setPosition(center);
      this.addChild(container);
      j_2 listframe = j_2.sprite(StringDecoder.getInstance().decode("BQYyFQMHAgNcSxcPCg=="));
      c_2 listframeAnchor = c_2.ccp(0.0F, 0.0F);
      listframe.setAnchorPoint(listframeAnchor);
      c_2 listframePosition = c_2.ccp(0.0F, 0.0F);
      listframe.setPosition(listframePosition);
      this.listContainer = h_2.node();
      f_2 listSize = f_2.make(listframe.getContentSize().a, listframe.getContentSize().b);
      this.listContainer.setContentSize(listSize);
      c_2 listAnchor = c_2.ccp(0.0F, 0.0F);
      this.listContainer.setAnchorPoint(listAnchor);
      float listWidth = this.listContainer.getContentSize().a;
      float scale = GameController.screenScale;
      // Centres the list horizontally: with a content width of 480, a frame 200 wide and scale 2,
      // x is (480 - 400) / 2 = 40, and the list sits 7 above the bottom.
      c_2 listPosition = c_2.ccp((this.getContentSize().a - listWidth * scale) / 2.0F, 7.0F);
      this.listContainer.setPosition(listPosition);
      this.listContainer.addChild(listframe);
      this.addChild(this.listContainer);
      j_2 title = j_2.sprite(StringDecoder.getInstance().decode("EwAPV0wZCQg="));
      float titleWidth = title.getContentSize().a;
      // use the right half of the title texture
      p.a.m.d_2 titleRect = p.a.m.d_2.make(titleWidth / 2.0F, 0.0F, titleWidth / 2.0F, title.getContentSize().b);
      title.setTextureRect(titleRect);
      float containerWidth = this.listContainer.getContentSize().a;
      float titleRectWidth = title.getContentSize().a;
      // Stretching the half-width slice, whose width is read after the texture rect is set, to the
      // container width makes it span the list: a container 200 wide and a slice 50 wide gives a
      // horizontal scale of 4.
      float titleScaleX = containerWidth / titleRectWidth;
      title.setScaleX(titleScaleX);
      c_2 titleAnchor = c_2.ccp(0.0F, 0.0F);
      title.setAnchorPoint(titleAnchor);
      float titleX = 0.0F;
      // The title's bottom edge sits at the scaled height of the list frame, so it rests on top of
      // the frame.
      float titleY = this.listContainer.getContentSize().b * GameController.screenScale;
      c_2 titlePosition = c_2.ccp(titleX, titleY);
      title.setPosition(titlePosition);
      this.listContainer.addChild(title);
      j_2 list_body = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2FAoPFwQJQxUMDg=="));
      c_2 bodyAnchor = c_2.ccp(0.0F, 0.0F);
      list_body.setAnchorPoint(bodyAnchor);
      c_2 bodyPosition = c_2.ccp(0.0F, 0.0F);
      list_body.setPosition(bodyPosition);
      h_2 bottom = h_2.node();
      f_2 bottomSize = f_2.make(list_body.getContentSize().a, list_body.getContentSize().b);
      bottom.setContentSize(bottomSize);
      c_2 bottomAnchor = c_2.ccp(0.0F, 0.0F);
      bottom.setAnchorPoint(bottomAnchor);
      float bottomX = 0.0F;
      float titleTop = title.getPosition().b;
      float bottomHeight = bottom.getContentSize().b * GameController.screenScale;
      // Placing the strip's bottom its own scaled height below the title's y makes its top edge
      // meet the title.
      float bottomY = titleTop - bottomHeight;
      c_2 bottomPosition = c_2.ccp(bottomX, bottomY);
      bottom.setPosition(bottomPosition);
      bottom.addChild(list_body);
      this.listContainer.addChild(bottom);
      this.naviContainer = h_2.node();
      // The page-button holder takes the strip's size and sits at its origin, so buttons are laid
      // out in strip coordinates.
      f_2 naviSize = bottom.getContentSize();
      this.naviContainer.setContentSize(naviSize);
      c_2 naviAnchor = c_2.ccp(0.0F, 0.0F);
      this.naviContainer.setAnchorPoint(naviAnchor);
      c_2 naviPosition = c_2.ccp(0.0F, 0.0F);
      this.naviContainer.setPosition(naviPosition);
      bottom.addChild(this.naviContainer);
      d_2 label = d_2.makeLabel(" ", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15.0F);
      this.titleLabel = label;
      // Anchoring at bottom centre and placing the label at half the scaled container width, 5
      // above the title's y, keeps it centred above the title bar whatever text setTitle writes.
      c_2 labelAnchor = c_2.ccp(0.5F, 0.0F);
      this.titleLabel.setAnchorPoint(labelAnchor);
      float labelX = this.listContainer.getContentSize().a * GameController.screenScale / 2.0F;
      float labelY = title.getPosition().b + 5.0F;
      c_2 labelPosition = c_2.ccp(labelX, labelY);
      this.titleLabel.setPosition(labelPosition);
      this.listContainer.addChild(this.titleLabel);
      float listLeft = 0.0F;
      float listTop = 0.0F;
      // Only the bottom value is nonzero: the scaled height of the strip that holds the page
      // buttons.
      float listBottom = bottom.getContentSize().b * GameController.screenScale;
      float listRight = 0.0F;
      ListView listView = new ListView(this.listContainer, listLeft, listTop, listBottom, listRight);
      this.memberList = listView;
      StringDecoder listDecoder = StringDecoder.getInstance();
      String listHandlerKey = "BAkCChEMIhcLBhIVCA==";
      String listHandler = listDecoder.decode(listHandlerKey);
      // Row taps go to chooseExecute, whose @Selector carries the same key.
      this.memberList.setItemSelectedTarget(this, listHandler);
      c_2 memberListAnchor = c_2.ccp(0.0F, 0.0F);
      this.memberList.setAnchorPoint(memberListAnchor);
      c_2 memberListPosition = c_2.ccp(0.0F, 0.0F);
      this.memberList.setPosition(memberListPosition);
      this.listContainer.addChild(this.memberList);
   }

   /**
    * Rebuilds the page buttons from pageIndex and pageCount, laid out left to right at y 8: page
    * 1, previous, current, next, last, then "?". Each carries a zero-based page index as user
    * data. For pageIndex 0 of 5 pages the row is 1, 2, 5, ?; for pageIndex 3 of 5 it is 1, 3, 4,
    * 5, ?.
    */
   public void buildNaviButtons() {
      if(this.naviContainer != null) {
         // Old buttons are removed first; without this each reload would stack a new row over the
         // old one.
         boolean cleanup = true;
         this.naviContainer.removeAllChildren(cleanup);
      }

      ButtonSprite btnFirst = null;
      // The page-1 button gets 1 as its second constructor argument when it is the current page
      // and 0 otherwise, the same value the current-page button below uses.
      if(this.pageIndex == 0) {
         String firstFrame = StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF");
         btnFirst = new ButtonSprite(firstFrame, 1, 2);
         btnFirst.setTitle("1");
         btnFirst.setUserData(Integer.valueOf(0));
         String firstHandler = StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg==");
         btnFirst.setClickTarget(this, firstHandler);
      } else {
         String firstFrame = StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF");
         btnFirst = new ButtonSprite(firstFrame, 0, 2);
         btnFirst.setTitle("1");
         btnFirst.setUserData(Integer.valueOf(0));
         String firstHandler = StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg==");
         btnFirst.setClickTarget(this, firstHandler);
      }

      c_2 firstAnchor = c_2.ccp(0.0F, 0.0F);
      btnFirst.setAnchorPoint(firstAnchor);
      float firstX = 5.0F;
      float firstY = 8.0F;
      c_2 firstPosition = c_2.ccp(firstX, firstY);
      btnFirst.setPosition(firstPosition);
      this.naviContainer.addChild(btnFirst);
      // The next x starts after the first button: its left margin of 5, its scaled width and a gap
      // of 5.
      float offsetX = btnFirst.getContentSize().a * GameController.screenScale + 5.0F + 5.0F;
      ButtonSprite btnPre = null;
      // Needs pageIndex above 1 because at pageIndex 1 the previous page is page 1, already shown
      // by the first button.
      if(this.pageCount > 1 && this.pageIndex > 1) {
         String preFrame = StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF");
         // The title is pageIndex itself, which is the one-based number of page pageIndex - 1: at
         // pageIndex 3 it reads "3" and carries 2.
         btnPre = new ButtonSprite(preFrame, 0, 2, "" + this.pageIndex);
         Object preData = Integer.valueOf(this.pageIndex - 1);
         btnPre.setUserData(preData);
         String preHandler = StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg==");
         btnPre.setClickTarget(this, preHandler);
      }

      if(btnPre != null) {
         c_2 preAnchor = c_2.ccp(0.0F, 0.0F);
         btnPre.setAnchorPoint(preAnchor);
         c_2 prePosition = c_2.ccp(offsetX, 8.0F);
         btnPre.setPosition(prePosition);
         this.naviContainer.addChild(btnPre);
         offsetX += btnPre.getContentSize().a * GameController.screenScale + 5.0F;
      }

      ButtonSprite btnPoint = null;
      // The current page gets its own button only when it is not page 1, which the first button
      // already covers.
      if(this.pageCount > 1 && this.pageIndex > 0) {
         String pointFrame = StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF");
         StringBuilder pointTitleBuilder = (new StringBuilder()).append("");
         int pointPage = this.pageIndex + 1;
         String pointTitle = pointTitleBuilder.append(pointPage).toString();
         btnPoint = new ButtonSprite(pointFrame, 1, 2, pointTitle);
         Object pointData = Integer.valueOf(this.pageIndex);
         btnPoint.setUserData(pointData);
         String pointHandler = StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg==");
         btnPoint.setClickTarget(this, pointHandler);
      }

      if(btnPoint != null) {
         c_2 pointAnchor = c_2.ccp(0.0F, 0.0F);
         btnPoint.setAnchorPoint(pointAnchor);
         c_2 pointPosition = c_2.ccp(offsetX, 8.0F);
         btnPoint.setPosition(pointPosition);
         this.naviContainer.addChild(btnPoint);
         offsetX += btnPoint.getContentSize().a * GameController.screenScale + 5.0F;
      }

      ButtonSprite btnNext = null;
      // Shown while a page follows; the title is pageIndex + 2, the one-based number of the next
      // page.
      if(this.pageCount > 1 && this.pageIndex + 1 < this.pageCount) {
         String nextFrame = StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF");
         StringBuilder nextTitleBuilder = (new StringBuilder()).append("");
         int nextPage = this.pageIndex + 2;
         String nextTitle = nextTitleBuilder.append(nextPage).toString();
         btnNext = new ButtonSprite(nextFrame, 0, 2, nextTitle);
         Object nextData = Integer.valueOf(this.pageIndex + 1);
         btnNext.setUserData(nextData);
         String nextHandler = StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg==");
         btnNext.setClickTarget(this, nextHandler);
      }

      if(btnNext != null) {
         c_2 nextAnchor = c_2.ccp(0.0F, 0.0F);
         btnNext.setAnchorPoint(nextAnchor);
         c_2 nextPosition = c_2.ccp(offsetX, 8.0F);
         btnNext.setPosition(nextPosition);
         this.naviContainer.addChild(btnNext);
         offsetX += btnNext.getContentSize().a * GameController.screenScale + 5.0F;
      }

      ButtonSprite btnLast = null;
      // Skipped when the last page is already the current or the next button: with 5 pages,
      // pageIndex 3 and 4 give no last button, while pageIndex 2 gives one titled 5 carrying 4.
      if(this.pageCount > 1 && this.pageIndex != this.pageCount - 1 && this.pageIndex + 1 != this.pageCount - 1) {
         String lastFrame = StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF");
         StringBuilder lastTitleBuilder = (new StringBuilder()).append("");
         int lastPage = this.pageCount;
         String lastTitle = lastTitleBuilder.append(lastPage).toString();
         btnLast = new ButtonSprite(lastFrame, 0, 2, lastTitle);
         Object lastData = Integer.valueOf(this.pageCount - 1);
         btnLast.setUserData(lastData);
         String lastHandler = StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg==");
         btnLast.setClickTarget(this, lastHandler);
      }

      if(btnLast != null) {
         c_2 lastAnchor = c_2.ccp(0.0F, 0.0F);
         btnLast.setAnchorPoint(lastAnchor);
         c_2 lastPosition = c_2.ccp(offsetX, 8.0F);
         btnLast.setPosition(lastPosition);
         this.naviContainer.addChild(btnLast);
         offsetX += btnLast.getContentSize().a * GameController.screenScale + 5.0F;
      }

      // The "?" button is added unconditionally, at the x left after all shown buttons.
      String helpFrame = StringDecoder.getInstance().decode("CRQABwcbOB8PAgJPHQsF");
      ButtonSprite btnHelp = new ButtonSprite(helpFrame, 0, 2);
      btnHelp.setTitle("?");
      // user data -1 opens the page number prompt
      Integer helpData = Integer.valueOf(-1);
      btnHelp.setUserData(helpData);
      String helpHandler = StringDecoder.getInstance().decode("CA8jBBQAJRoaEQgPLgkLCgwKCg==");
      btnHelp.setClickTarget(this, helpHandler);
      c_2 helpAnchor = c_2.ccp(0.0F, 0.0F);
      btnHelp.setAnchorPoint(helpAnchor);
      c_2 helpPosition = c_2.ccp(offsetX, 8.0F);
      btnHelp.setPosition(helpPosition);
      this.naviContainer.addChild(btnHelp);
   }

   @Override
   public void onMenuButtonClicked(Object sender) {
      // The menu button toggles the context menu, passing the sender through.
      this.contextMenu.onToggleMenu(sender);
   }

   @Override
   public void onActivate() {
      // Clears the shared last-selection index before the base activation runs.
      GameController.lastSelectedIndex = -1;
      super.onActivate();
   }

   @Selector("BAkCChEMIhcLBhIVCA==")
   public void chooseExecute(Object sender) {
      // The sender is the ListView itself; its selectedItem is cast to MemberCell.
      MemberCell cell = (MemberCell)((ListView)sender).selectedItem;
      this.setVisibleOfOptionMenu(cell);
      // Visibility must be set before the menu opens, otherwise it opens with items filtered for
      // the previously tapped member.
      this.optionMenu.openOptionMenu(GameController.rootLayer);
      this.selectedMember = cell;
   }

   /**
    * Shows option items by role: the viewer is owner when their user id equals ownerId, and
    * several items also allow a vice leader. Items that change rank depend on the member's
    * permissionLevel, and items 4, 6, 8, 9 and 10 are hidden when the member is the viewer.
    * Example: a vice leader tapping an online level-3 member sees items 1, 3, 4, 6, 9 and 10.
    */
   public void setVisibleOfOptionMenu(MemberCell selectedMember) {
      boolean isOwner = false;
      if(GameController.userData.userId == this.ownerId) {
         isOwner = true;
      }

      this.optionMenu.setVisibled(0, (isOwner || this.viceLeader) && selectedMember.permissionLevel == 1);
      this.optionMenu.setVisibled(1, (isOwner || this.viceLeader) && selectedMember.permissionLevel == 3);
      // Item 2 is owner-only, unlike items 0, 1 and 3.
      this.optionMenu.setVisibled(2, isOwner && selectedMember.permissionLevel == 2);
      this.optionMenu.setVisibled(3, (isOwner || this.viceLeader) && selectedMember.permissionLevel == 3);
      this.optionMenu.setVisibled(4, (isOwner || this.viceLeader) && GameController.userData.userId != selectedMember.memberId);
      this.optionMenu.setVisibled(6, GameController.userData.userId != selectedMember.memberId);
      this.optionMenu.setVisibled(7, isOwner && selectedMember.permissionLevel == 1);
      // Both sides are evaluated with a non-short-circuit &, but the result is the same: the
      // member must be at level 5 and not the viewer.
      this.optionMenu.setVisibled(8, isOwner && (selectedMember.permissionLevel == 5 & GameController.userData.userId != selectedMember.memberId));
      this.optionMenu.setVisibled(9, GameController.userData.userId != selectedMember.memberId);
      // Item 10 needs a nonzero online value as well as a member other than the viewer.
      this.optionMenu.setVisibled(10, !(GameController.userData.userId == selectedMember.memberId || selectedMember.online == 0));
      // Bit 0x40 of the viewer's flags hides item 8 even for the owner; it runs last so it
      // overrides the earlier setting.
      if((GameController.userData.flags & 0x40) > 0) {
         this.optionMenu.setVisibled(8, false);
      }

      // Called after all setVisibled calls so the menu reflects them.
      this.optionMenu.onActivate();
   }

   @Selector("CA8iFRYACAEjAAkUIAAPCwId")
   public void onOptionMenuMember(Object sender) {
      OptionMenu optionMenu = (OptionMenu)sender;
      MemberCell memberCell = this.selectedMember;
      // Nothing happens when no member has been selected.
      if(memberCell != null) {
         // Built before the switch from selectedMember; only items 9 and 10 use it.
         ChatBubble playerMenu = this.getCurrentPlayer();
         switch(optionMenu.selectedId) {
         // Items 0, 1, 2, 7 and 8 change the cached cell's permissionLevel at once and send
         // request 117 with member id, group id and a byte: 0 sets level 2 with byte 2, 1 and 2
         // set level 1 with bytes 3 and 4, 7 sets level 5 with byte 9, 8 sets level 1 with byte
         // 10. The local change lets setVisibleOfOptionMenu filter the next tap by the new level
         // without reloading the list.
         case 0:
            memberCell.permissionLevel = 2;
            GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(memberCell.memberId), Integer.valueOf(this.screenId), Byte.valueOf((byte)2)});
            break;
         case 1:
            memberCell.permissionLevel = 1;
            GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(memberCell.memberId), Integer.valueOf(this.screenId), Byte.valueOf((byte)3)});
            break;
         case 2:
            memberCell.permissionLevel = 1;
            GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(memberCell.memberId), Integer.valueOf(this.screenId), Byte.valueOf((byte)4)});
            break;
         // This item goes through sendJoinGroupReq with byte 5 and then reloads the current page
         // instead of editing the cell.
         case 3:
            GameController.connection.sendJoinGroupReq(memberCell.memberId, this.screenId, (byte)5);
            this.requestListMember();
            break;
         case 4:
            MessageComposeScreen messageScreen = MessageComposeScreen.getInstance();
            // The message title is a decoded prefix followed by the group name.
            String messageTitle = (new StringBuilder(String.valueOf(EncodedStrings.decodedText635))).append(this.groupName).toString();
            messageScreen.setNewScreen(memberCell.memberId, memberCell.name, messageTitle, (byte)1);
            // The compose screen gets this screen as its parent before being shown.
            messageScreen.setParentB1(this);
            GameController.setScreen(messageScreen, 1);
            break;
         case 5:
            // The profile screen's parent is set before request 69 is sent for the member.
            UserProfileScreen.getInstance().setParentB1(this);
            GameController.c_request(this, 69, true, new Object[]{Integer.valueOf(memberCell.memberId)});
            break;
         case 6:
            GameController.c_request(this, 72, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(memberCell.memberId)});
            break;
         case 7:
            memberCell.permissionLevel = 5;
            GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(memberCell.memberId), Integer.valueOf(this.screenId), Byte.valueOf((byte)9)});
            break;
         case 8:
            memberCell.permissionLevel = 1;
            GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(memberCell.memberId), Integer.valueOf(this.screenId), Byte.valueOf((byte)10)});
            break;
         case 9:
            // Items 9 and 10 hand the selected member to GroupPlayerMenu with action codes 9 and
            // 2.
            GroupPlayerMenu.getInstance().c_playerMenuExecute(this, 9, playerMenu);
            break;
         case 10:
            GroupPlayerMenu.getInstance().c_playerMenuExecute(this, 2, playerMenu);
            break;
         default:
            break;
         }
      }
   }

   @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
   public void onContextMenuClick(Object sender) {
      // Ids match the items added in the constructor.
      int selectedId = ((ContextMenu)sender).selectedId;
      switch(selectedId) {
      case 0:
         // Prompts for a search term; input type 21 makes messageBoxInputExecute switch to list
         // type 0 and send the term.
         String searchPrompt = (new StringBuilder(String.valueOf(EncodedStrings.decodedText624))).append(":").toString();
         this.showMessageInput(0, searchPrompt, 21);
         break;
      // Items 1 to 4 set listType to their own id and request again; pageIndex is left as it is.
      case 1:
         this.listType = 1;
         this.requestListMember();
         break;
      case 2:
         this.listType = 2;
         this.requestListMember();
         break;
      case 3:
         this.listType = 3;
         this.requestListMember();
         break;
      case 4:
         this.listType = 4;
         this.requestListMember();
         break;
      case 5:
         // The recipient passed to the compose screen is the group id with type 2, and the title
         // prefix depends on whether the viewer is the owner.
         boolean isOwner = GameController.userData.userId == this.ownerId;
         MessageComposeScreen messageScreen = MessageComposeScreen.getInstance();
         String messageName = (new StringBuilder(String.valueOf(EncodedStrings.decodedText637))).append(this.groupName).toString();
         String messageTitle = isOwner
               ? (new StringBuilder(String.valueOf(EncodedStrings.decodedText635))).append(this.groupName).toString()
               : (new StringBuilder(String.valueOf(EncodedStrings.decodedText636))).append(this.groupName).toString();
         messageScreen.setNewScreen(this.screenId, messageName, messageTitle, (byte)2);
         messageScreen.setParentB1(this);
         GameController.setScreen(messageScreen, 1);
         break;
      case 6:
         PlayerSearchPanel playerSearchPanel = PlayerSearchPanel.getInstance();
         PopupBox popupBox = new PopupBox();
         popupBox.setPanel(playerSearchPanel);
         popupBox.setTitle(EncodedStrings.decodedText186);
         popupBox.showPopup(GameController.rootLayer);
         break;
      case 7:
         // Needs bit 0x8000 of the viewer's rights; it then sends request 117 with -1 in place of
         // a member id and byte 8, otherwise it shows notification 28.
         if((GameController.userData.rights & 0x8000) > 0) {
            GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(-1), Integer.valueOf(this.screenId), Byte.valueOf((byte)8)});
            break;
         }

         GameController.showCNotifyMessage(28, EncodedStrings.decodedText049, this);
         break;
      case 8:
         // The editor limit of 100 is set before the prompt opens; input type 25 sends the text to
         // transferGroupMoney.
         GameController.chatTextEditor.setMaxLength(100);
         String moneyPrompt = (new StringBuilder(String.valueOf(EncodedStrings.decodedText670))).append(":").toString();
         this.showMessageInput(2, moneyPrompt, 25);
         break;
      case 9:
         BlogMainMenu.getInstance().goToBlogMainMenu(2);
         break;
      default:
         break;
      }

   }

   /**
    * Recomputes context item visibility from the stored group fields; setMemberList calls it after
    * each page arrives. Items 0 and 9 are not changed here.
    */
   public void setVisibleOfContextMenu() {
      boolean isOwner;
      if(GameController.userData.userId == this.ownerId) {
         isOwner = true;
      } else {
         isOwner = false;
      }

      // Items 1 to 4 each hide the list type already shown: with listType 2, item 2 is hidden and
      // items 1, 3 and 4 may show.
      this.contextMenu.setVisibled(1, this.listType != 1);
      // Item 2 also needs inviteAllowed 1 and item 3 needs permissionLevel 1; the single &
      // evaluates both sides but gives the same result as &&.
      this.contextMenu.setVisibled(2, this.listType != 2 & this.inviteAllowed == 1);
      this.contextMenu.setVisibled(3, this.listType != 3 & this.permissionLevel == 1);
      this.contextMenu.setVisibled(4, this.listType != 4);
      // Items 5 and 6 are for the owner or a vice leader, items 7 and 8 for the owner only.
      this.contextMenu.setVisibled(5, this.viceLeader | isOwner);
      this.contextMenu.setVisibled(6, this.viceLeader | isOwner);
      this.contextMenu.setVisibled(7, isOwner);
      this.contextMenu.setVisibled(8, isOwner);
      // As in the option menu, bit 0x40 of the viewer's flags hides item 8 last, overriding the
      // owner check.
      if((GameController.userData.flags & 0x40) > 0) {
         this.contextMenu.setVisibled(8, false);
      }

      // Called after visibility changes so the menu repositions for the items now shown.
      this.contextMenu.resetPosition();
   }

   /**
    * Returns true when any row on the current page has this id at permission level 5; false for an
    * empty list or when the player is not on this page.
    */
   public boolean is_vice_leader(final int playerId) {
      boolean result = false;
      Vector memList = this.memberList.getListItem();
      if(memList != null && memList.size() > 0) {
         for(int i = 0; i < memList.size(); ++i) {
            MemberCell member = (MemberCell)memList.get(i);
            if(member.memberId == playerId && member.permissionLevel == 5) {
               return true;
            }
         }

         return result;
      }

      return result;
   }

   @Override
   public void messageBoxInputExecute(String text) {
      // Blank or whitespace-only input is dropped; only a search prompt (type 21) tells the user,
      // the other types return silently.
      if(text.trim().equals("")) {
         if(this.messageBoxType == 21) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText625, GameController.currentScreen);
         }
      } else if(this.messageBoxType == 28) {
         // Type 28 comes from the "?" page button.
         this.toPage(text);
      } else if(this.messageBoxType == 21) {
         // List type 0 keeps searchText through requestListMember, which clears it for other
         // types.
         this.listType = 0;
         this.searchText = text;
         this.requestListMember();
      } else if(this.messageBoxType == 5) {
         // Type 5 passes the text to c_transferMoney for the selected member; type 25, from
         // context item 8, passes it to transferGroupMoney for the group.
         GroupPlayerMenu.c_transferMoney(this, this.getCurrentPlayer(), text);
      } else if(this.messageBoxType == 25) {
         GroupMenuConfig.transferGroupMoney(this, this.screenId, text, (byte)1);
      }
   }

   /**
    * Sends request 120 with the same four values, in the same order, that getParentParams returns.
    */
   public void requestListMember() {
      // Any list type but 0 clears the term, so a stale search is never sent with a normal list.
      if(this.listType != 0) {
         this.searchText = "";
      }

      Object[] params = new Object[]{null, null, null, null};
      params[0] = Integer.valueOf(this.screenId);
      params[1] = Integer.valueOf(this.pageIndex);
      params[2] = Byte.valueOf(this.listType);
      params[3] = this.searchText;
      GameController.c_request(this, 120, true, params);
   }

   /**
    * Stores a received page, and the order matters: setTitle reads groupName and the page fields,
    * setVisibleOfContextMenu reads listType, inviteAllowed and the owner, is_vice_leader scans the
    * rows set just before it, and buildNaviButtons reads pageIndex and pageCount. The group id is
    * written into screenId, which later requests send.
    */
   public void setMemberList(int ownerId, int groupId, String groupName, byte permission, byte inviteAllowed, Vector memberList, byte listType, int pageCount, int pageIndex) {
      this.ownerId = ownerId;
      this.screenId = groupId;
      this.groupName = groupName;
      this.permissionLevel = permission;
      this.inviteAllowed = inviteAllowed;
      this.listType = listType;
      this.pageCount = pageCount;
      this.pageIndex = pageIndex;
      this.memberCount = memberList.size();
      this.setTitle();
      this.setVisibleOfContextMenu();
      // Rows must be in place before is_vice_leader scans them below.
      this.memberList.setList(memberList, this.listContainer);
      this.memberList.onActivate();
      // Only page 0 updates viceLeader, since the scan sees only the rows of this page.
      if(this.pageIndex == 0) {
         this.viceLeader = this.is_vice_leader(GameController.userData.userId);
      }

      this.buildNaviButtons();
   }

   /**
    * The title is a decoded prefix plus the group name, then the one-based page and total when
    * there is more than one page: page index 1 of 3 gives the name followed by "2/3" with no
    * separator. With a pageCount of 0 or below it ends in "(0)".
    */
   public void setTitle() {
      if(this.pageCount > 0) {
         if(this.pageCount == 1) {
            this.titleLabel.setString((new StringBuilder(String.valueOf(EncodedStrings.decodedText626))).append(this.groupName).toString());
         } else {
            this.titleLabel.setString((new StringBuilder(String.valueOf(EncodedStrings.decodedText626))).append(this.groupName)
                  .append(this.pageIndex + 1).append("/").append(this.pageCount).toString());
         }
      } else {
         this.titleLabel.setString((new StringBuilder(String.valueOf(EncodedStrings.decodedText626))).append(this.groupName).append("(0)").toString());
      }
   }

   @Override
   public void loadingScreen(Object[] listParams) {
      // Sets GroupMenuConfig.goingBack before sending request 120 with the given array;
      // requestListMember sends the same request with group id, page index, list type and search
      // text, in that order.
      GroupMenuConfig.goingBack = true;
      GameController.c_request(this, 120, true, listParams);
   }

   /**
    * Direction 2 moves back and 3 forward, each bounded: going back at pageIndex 0, or forward on
    * the last page, sends nothing. The title updates at once; the page buttons are not rebuilt
    * here.
    */
   public void gotoNewPage(int direction) {
      switch(direction) {
      case 2:
         if(this.pageIndex > 0) {
            --this.pageIndex;
            this.setTitle();
            this.requestListMember();
         }
         break;
      case 3:
         if(this.pageIndex < this.pageCount - 1) {
            ++this.pageIndex;
            this.setTitle();
            this.requestListMember();
         }
         break;
      default:
         break;
      }

   }

   @Override
   public void fly(boolean isLeft) {
      // A left fling goes to the previous page, any other to the next.
      if(isLeft) {
         this.gotoNewPage(2);
      } else {
         this.gotoNewPage(3);
      }

   }

   /**
    * Copies the selected member into a new ChatBubble for GroupPlayerMenu, or returns null when no
    * member is selected. The fields move as written: online into level, memberId into playerId,
    * name into nickname, level into gameType.
    */
   public ChatBubble getCurrentPlayer() {
      MemberCell memCell = this.selectedMember;
      ChatBubble playerMenu = null;
      if(memCell != null) {
         playerMenu = new ChatBubble();
         playerMenu.level = memCell.online;
         playerMenu.playerId = memCell.memberId;
         playerMenu.nickname = memCell.name;
         playerMenu.gameType = memCell.level;
      }

      return playerMenu;
   }

   public void toPage(String pageNo) {
      // -1 stays when parsing fails, so non-numeric input falls into the out-of-range branch.
      int pageoffset = -1;

      try {
         pageoffset = Integer.parseInt(pageNo);
      } catch (Exception e) {
      }

      // Input is one-based: "3" with 5 pages selects pageIndex 2, while "0", "6" or "abc" show a
      // notification instead.
      if(pageoffset >= 1 && pageoffset <= this.pageCount) {
         --pageoffset;
         this.pageIndex = pageoffset;
         this.setTitle();
         this.requestListMember();
      } else {
         GameController.showCNotifyMessage(-1, EncodedStrings.decodedText703, this);
      }

   }

   @Selector("CA8jBBQAJRoaEQgPLgkLCgwKCg==")
   public void onNaviButtonClicked(Object sender) {
      ButtonSprite btnNavi = (ButtonSprite)sender;
      // User data set by buildNaviButtons is a zero-based page index, or -1 for the "?" button.
      int pageIndex = ((Integer)btnNavi.getUserData()).intValue();
      if(pageIndex != -1) {
         this.pageIndex = pageIndex;
         this.setTitle();
         this.requestListMember();
      } else {
         String pagePrompt = (new StringBuilder(String.valueOf(EncodedStrings.decodedText677))).append(":").toString();
         // Type 28 routes the typed number through messageBoxInputExecute to toPage.
         this.showMessageInput(2, pagePrompt, 28, 10, false);
      }

   }

   @Override
   public Object[] getParentParams() {
      // Same layout that requestListMember sends, but searchText is returned as stored, without
      // the clearing that requestListMember does for non-search lists.
      Object[] params = new Object[]{null, null, null, null};
      params[0] = Integer.valueOf(this.screenId);
      params[1] = Integer.valueOf(this.pageIndex);
      params[2] = Byte.valueOf(this.listType);
      params[3] = this.searchText;
      return params;
   }
}
