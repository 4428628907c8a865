/*
 * Builds a tabbed profile popup: one tab shows either the signed-in user's editable profile or
 * another player's read-only profile, an optional tab lists per-game rankings, and a third tab
 * holds a phone-number invite form. A single shared instance is built lazily, filled by
 * setUserData and setUserRates, and shown in a PopupBox by setUserDataFinish. Edits to gender or
 * signature set dataModified, and closing the popup then calls saveData. Button, list and menu
 * handlers are paired with their widgets through matching selector strings. Most handlers send
 * numbered requests through GameController.c_request, and avatar uploads come back through the
 * camera and file-list callbacks.
 */
package app.game.group;

import android.content.Intent;

import java.util.Iterator;
import java.util.Vector;

import app.blog.GroupMenuConfig;
import app.board.BoardScreen;
import codec.StringDecoder;
import p.a.d.a.b_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.f_2;
import p.a.m.j_2;
import widget.ButtonSprite;
import widget.ButtonSprite;
import widget.ImageButton;
import widget.EditBox;
import widget.ListItem;
import widget.ListItem2;
import widget.ListView;
import widget.OptionMenu;
import widget.OptionSelector;
import widget.PopupBox;
import widget.RichTextLabel;
import widget.TabGroup;
import widget.TextInputSprite;
import utils.FacebookHelper;
import codec.Selector;

public class UserProfilePanel extends p.a.f.b_2
  implements FileCaptureCallback, ListDataListener
{
  /**
   * Shared panel handed out by getInstance; clearInstance and onEnterTransitionDidFinish reset it
   * to null so the next getInstance builds a fresh panel.
   */
  private static UserProfilePanel instance;
  /**
   * Set by onModifyAccountContent when gender or signature changes, cleared by onEnter and
   * saveData; onPopupPanelClosed saves only while it is true.
   */
  boolean dataModified;
  p.a.f.b_2 accountPanel;
  p.a.f.b_2 playerPanel;
  d_2 accountNameLabel;
  d_2 playerNameLabel;
  d_2 accountCoinsLabel;
  d_2 playerCoinsLabel;
  d_2 accountBonusLabel;
  d_2 playerBonusLabel;
  OptionSelector genderPicker;
  d_2 playerGenderLabel;
  PhotoSlot accountAvatar;
  PhotoSlot playerAvatar;
  EditBox signatureInput;
  d_2 accountLevelLabel;
  d_2 playerLevelLabel;
  RichTextLabel descriptionText;
  d_2 accountPercentLabel;
  d_2 playerPercentLabel;
  d_2 accountRankLabel;
  d_2 playerRankLabel;
  p.a.h.j_2 bannerSprite;
  /**
   * Avatar id from the last setUserData; onICPhotoClicked opens the photo viewer only when it
   * differs from GameController.defaultPhotoId.
   */
  int targetNodeId;
  /**
   * Id of the profile on show, -1 until setUserData runs; compared with the signed-in user's id to
   * pick the editable or read-only layout and sent with like and ranking requests.
   */
  int userId = -1;
  TabGroup tabBar = new TabGroup(StringDecoder.getInstance().decode("Fw4dEBI2Ew4MOgUGQxUMDg=="), StringDecoder.getInstance().decode("EwAPVEwZCQg="), 14.0F);
  p.a.f.b_2 tabContainer;
  ListView rankList;
  TextInputSprite phoneInput;
  ButtonSprite inviteButton;

  /**
   * The layout must be built in this order: both profile panels go into tabContainer before the
   * tabs are added. Every widget placed on the invite tab takes its position from the widget laid
   * out just before it.
   */
  public UserProfilePanel()
  {
    this.tabBar.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.tabBar.setPosition(c_2.ccp(0.0F, 0.0F));
    this.tabContainer = p.a.f.b_2.node_2();
    this.tabContainer.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.tabContainer.setPosition(c_2.ccp(0.0F, 0.0F));
    createTabAccountPanel();
    createTabPlayerPanel();
    // The rank list takes the tab bar's front panel as its host. Its item-selected selector
    // matches the @Selector on onRankItemSelected.
    this.rankList = new ListView(this.tabBar.getFrontPanel(), 8.0F, 14.0F, 0.0F, 0.0F);
    this.rankList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8/BAwCLhsLCDQEAQABHQIL"));
    h_2 localNode = h_2.node();
    localNode.setContentSize(this.tabBar.getFrontPanel().getContentSize());
    localNode.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    localNode.setPosition(c_2.ccp(10.0F, 0.0F));
    RichTextLabel localRichTextLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), j_2.ccc3(0, 0, 0), 15, localNode.getContentSize().a, 50 * GameController.uiScale, 20);
    localRichTextLabel.setEmoParse(true);
    localRichTextLabel.setText(Strings.inviteDescription);
    localRichTextLabel.setAnchorPoint(c_2.ccp(0.0F, 1.0F));
    // Top-anchored text placed 10 units below the top of the front panel; each invite widget below
    // is stacked downward from it.
    localRichTextLabel.setPosition(c_2.ccp(0.0F, this.tabBar.getFrontPanel().getContentSize().b * GameController.screenScale - 10.0F));
    localNode.addChild(localRichTextLabel);
    this.phoneInput = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="));
    this.phoneInput.setHintText(Strings.phoneNumberHint);
    // Input is capped at 15 characters; text type 3 is passed unchanged to TextInputSprite.
    this.phoneInput.setLimit(15);
    this.phoneInput.setTextType(3);
    this.phoneInput.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    // Places the input under the description: its bottom edge sits the label's scaled height, the
    // input's own scaled height and a 5-unit gap below the label's top.
    this.phoneInput.setPosition(c_2.ccp(5.0F, localRichTextLabel.getPosition().b - localRichTextLabel.getContentSize().b * GameController.screenScale - this.phoneInput.getContentSize().b * GameController.screenScale - 5.0F));
    localNode.addChild(this.phoneInput);
    ButtonSprite contactButton = new ButtonSprite(StringDecoder.getInstance().decode("BgUJOgEGCRsPBhNPHQsF"), 1);
    // Paired with onBtnAddContactPhoneClick through the matching selector string.
    contactButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQwoAwstCgkVDAYWOQ8AAAAkDQQGCQ=="));
    contactButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    // Sits 5 units to the right of the phone input, on the same baseline.
    contactButton.setPosition(c_2.ccp(this.phoneInput.getPosition().a + this.phoneInput.getContentSize().a * GameController.screenScale + 5.0F, this.phoneInput.getPosition().b));
    localNode.addChild(contactButton);
    ButtonSprite sendButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
    sendButton.setTitle(Strings.sendButtonTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15, j_2.ccc3(255, 255, 255));
    // Paired with onBntInviteClick, which validates the phone number before sending.
    sendButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vCxYgCRkHEQIiAQwBAg=="));
    sendButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    sendButton.setPosition(c_2.ccp(5.0F, this.phoneInput.getPosition().b - this.phoneInput.getContentSize().b * GameController.screenScale - 10.0F));
    localNode.addChild(sendButton);
    this.inviteButton = new ButtonSprite(StringDecoder.getInstance().decode("AQMyBxcdEwAASxcPCg=="), 1);
    this.inviteButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.inviteButton.setPosition(c_2.ccp(5.0F, sendButton.getPosition().b - sendButton.getContentSize().b * GameController.screenScale - 10.0F));
    this.inviteButton.setTitle(Strings.inviteButtonTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12, j_2.ccc3(255, 255, 255), 10.0F, 2.0F);
    // Paired with onBtFacebookInviteClick. Whether it is visible is decided on every onEnter from
    // userData.showInviteButton.
    this.inviteButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vESQIBAoMCggKJAsUABMKLQkOAgY="));
    localNode.addChild(this.inviteButton);
    this.tabBar.addTab(Strings.profileTabTitle, this.tabContainer, 1);
    // The ranking tab is added only while bit 0x40 of the user flags is clear; the same bit hides
    // the balance widgets in both profile panels.
    if ((0x40 & GameController.userData.flags) == 0)
    {
      this.tabBar.addTab(Strings.rankTabTitle, this.rankList, 2);
    }
    this.tabBar.addTab(Strings.inviteTabTitle, localNode, 3);
    // Activates the tab bar before its size is read, so the panel's content size matches the
    // finished tab bar.
    this.tabBar.onActivate();
    setContentSize(this.tabBar.getContentSize());
    addChild(this.tabBar);
  }

  /**
   * Drops the shared reference only; any panel already in the scene stays attached.
   */
  public static void clearInstance()
  {
    instance = null;
  }

  public static UserProfilePanel getInstance()
  {
    if (instance == null)
    {
      instance = new UserProfilePanel();
    }
    return instance;
  }

  /**
   * Assumes the panel is the direct child of the PopupBox set up in setUserDataFinish; any other
   * parent makes the cast fail.
   */
  public void closePanel()
  {
    ((PopupBox)getParent()).hidePopup();
  }

  /**
   * Builds the editable own-profile layout. Widgets are first placed relative to the avatar at y =
   * 0, with lower rows at negative y. The panel height is then computed from how far down the
   * signature box sits, and every child is shifted up. The panel is finally wrapped in a scroll
   * view that stays hidden until setUserData shows it.
   */
  public void createTabAccountPanel()
  {
    this.accountPanel = p.a.f.b_2.node_2();
    this.accountAvatar = new PhotoSlot(GameController.defaultPhotoId, StringDecoder.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
    this.accountAvatar.setCSize(f_2.make(50 * GameController.uiScale, 50 * GameController.uiScale));
    ImageButton avatarButton = new ImageButton(this.accountAvatar);
    // Only this own-profile avatar gets a click target, paired with onICPhotoClicked; the player
    // avatar built in createTabPlayerPanel has none.
    avatarButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8kJjIBCBsBJgsIDg4HDQ=="));
    avatarButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    avatarButton.setPosition(c_2.ccp(10.0F, 0.0F));
    this.accountPanel.addChild(avatarButton);
    this.accountLevelLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12.0F);
    this.accountLevelLabel.setColor(j_2.ccc3(0, 0, 0));
    this.accountLevelLabel.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
    // Level, percent and rank labels are centred under the avatar at 20-unit steps (y = -20, -40,
    // -60) before the upward shift below.
    this.accountLevelLabel.setPosition(c_2.ccp(10.0F + avatarButton.getContentSize().a * GameController.screenScale / 2.0F, -20.0F));
    this.accountPanel.addChild(this.accountLevelLabel);
    this.accountPercentLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.accountPercentLabel.setColor(j_2.ccc3(0, 0, 0));
    this.accountPercentLabel.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
    this.accountPercentLabel.setPosition(c_2.ccp(10.0F + avatarButton.getContentSize().a * GameController.screenScale / 2.0F, -40.0F));
    this.accountPanel.addChild(this.accountPercentLabel);
    this.accountRankLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.accountRankLabel.setColor(j_2.ccc3(120, 25, 25));
    this.accountRankLabel.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
    this.accountRankLabel.setPosition(c_2.ccp(12.0F + avatarButton.getContentSize().a * GameController.screenScale / 2.0F, -60.0F));
    this.accountPanel.addChild(this.accountRankLabel);
    this.accountNameLabel = d_2.makeLabel("", 170.0F, 20.0F, p.a.h.f_2.LEFT, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.accountNameLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.accountNameLabel.setPosition(c_2.ccp(avatarButton.getPosition().a + avatarButton.getContentSize().a * GameController.screenScale + 5.0F, avatarButton.getContentSize().b * GameController.screenScale - 18.0F));
    this.accountNameLabel.setColor(j_2.ccc3(0, 0, 0));
    this.accountPanel.addChild(this.accountNameLabel);
    this.accountCoinsLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.accountCoinsLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.accountCoinsLabel.setPosition(c_2.ccp(avatarButton.getPosition().a + avatarButton.getContentSize().a * GameController.screenScale + 35.0F, avatarButton.getContentSize().b * GameController.screenScale - 36.0F));
    this.accountCoinsLabel.setColor(j_2.ccc3(255, 0, 255));
    this.accountPanel.addChild(this.accountCoinsLabel);
    this.accountBonusLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.accountBonusLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.accountBonusLabel.setPosition(c_2.ccp(this.accountCoinsLabel.getPosition().a, this.accountCoinsLabel.getPosition().b - 20.0F));
    this.accountBonusLabel.setColor(j_2.ccc3(200, 90, 0));
    this.accountPanel.addChild(this.accountBonusLabel);
    ButtonSprite coinsRankButton = new ButtonSprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="), 1, 2);
    coinsRankButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw7BgEFJwYNDAsBDCQDBwYM"));
    coinsRankButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    // Each ranking button sits 20 units left of its value label. The last constructor argument
    // differs (1 for coins, 0 for bonus), and the click selectors pair with onBtnRankBalanceClick
    // and onBtnRankBalanceGoldClick.
    coinsRankButton.setPosition(c_2.ccp(this.accountCoinsLabel.getPosition().a - 20.0F, this.accountCoinsLabel.getPosition().b + 1.0F));
    this.accountPanel.addChild(coinsRankButton);
    ButtonSprite bonusRankButton = new ButtonSprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="), 0, 2);
    bonusRankButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw7BgEFJwYNDAsBDCAAAgEkDQQGCQ=="));
    bonusRankButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    bonusRankButton.setPosition(c_2.ccp(this.accountBonusLabel.getPosition().a - 20.0F, this.accountBonusLabel.getPosition().b + 1.0F));
    this.accountPanel.addChild(bonusRankButton);
    // Bit 0x40 of the user flags hides the coin and bonus values, both ranking buttons and the
    // balance button.
    boolean bool = (0x40 & GameController.userData.flags) > 0;
    if (bool)
    {
      this.accountCoinsLabel.setVisible(false);
      this.accountBonusLabel.setVisible(false);
      coinsRankButton.setVisible(false);
      bonusRankButton.setVisible(false);
    }
    d_2 genderTitleLabel = d_2.makeLabel(Strings.genderLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    genderTitleLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    genderTitleLabel.setPosition(c_2.ccp(avatarButton.getPosition().a + avatarButton.getContentSize().a * GameController.screenScale + 180.0F, this.accountNameLabel.getPosition().b));
    genderTitleLabel.setColor(j_2.ccc3(0, 0, 0));
    this.accountPanel.addChild(genderTitleLabel);
    this.genderPicker = new OptionSelector();
    // The picker's value-change selector is the same string used for the signature box's text
    // change, so both route to onModifyAccountContent.
    this.genderPicker.setValueChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARYvBgQOGAsWKggBGgAJFQ=="));
    this.genderPicker.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.genderPicker.setPosition(c_2.ccp(genderTitleLabel.getPosition().a, genderTitleLabel.getPosition().b - this.genderPicker.getContentSize().b * GameController.screenScale - 2.0F));
    // Picker values are -1, 0 and 1. saveData sends whichever value is selected, and setUserData
    // later sets it from the server's gender code.
    this.genderPicker.addItem(-1, " ");
    this.genderPicker.addItem(0, "Nam");
    this.genderPicker.addItem(1, Strings.genderFemale);
    this.genderPicker.selectItem(0);
    this.accountPanel.addChild(this.genderPicker);
    ButtonSprite balanceButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
    balanceButton.setTitle(Strings.balanceButtonTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14, j_2.ccc3(255, 255, 255));
    balanceButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQwsCQwPFg8iAQwBAg=="));
    balanceButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    // Right-aligned: the tab bar's scaled width minus the button's scaled width minus a 20-unit
    // margin.
    balanceButton.setPosition(c_2.ccp(this.tabBar.getContentSize().a * GameController.screenScale - balanceButton.getContentSize().a * GameController.screenScale - 20.0F, avatarButton.getContentSize().b * GameController.screenScale - 36.0F));
    if (bool)
    {
      balanceButton.setVisible(false);
    }
    this.accountPanel.addChild(balanceButton);
    d_2 signatureTitleLabel = d_2.makeLabel(Strings.signatureLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    signatureTitleLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    signatureTitleLabel.setPosition(c_2.ccp(30.0F + avatarButton.getContentSize().a * GameController.screenScale, -26.0F));
    signatureTitleLabel.setColor(j_2.ccc3(0, 0, 0));
    this.accountPanel.addChild(signatureTitleLabel);
    this.signatureInput = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0F);
    this.signatureInput.setTextChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARYvBgQOGAsWKggBGgAJFQ=="));
    this.signatureInput.setEmoParse(true);
    this.signatureInput.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.signatureInput.setPosition(c_2.ccp(signatureTitleLabel.getPosition().a, signatureTitleLabel.getPosition().b - this.signatureInput.getContentSize().b * GameController.screenScale - 2.0F));
    this.accountPanel.addChild(this.signatureInput);
    // Height grows with how far below zero the signature box sits. For example, with uiScale 1, a
    // signature y of -60, an avatar height of 50 and a 20-unit pad, the height is 60 + 50 + 20 =
    // 130.
    this.accountPanel.setContentSize(f_2.make(this.tabBar.getContentSize().a, -this.signatureInput.getPosition().b * GameController.uiScale + avatarButton.getContentSize().b + GameController.uiScale * 20));
    this.accountPanel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.accountPanel.setPosition(c_2.ccp(0.0F, 0.0F));
    // Shift every child up so the layout starts at the top of the panel
    Iterator localIterator = this.accountPanel.getChildren().iterator();
    while (localIterator.hasNext())
    {
      h_2 localNode = (h_2)localIterator.next();
      localNode.setPosition(c_2.ccp(localNode.getPosition().a, localNode.getPosition().b + this.accountPanel.getContentSize().b * GameController.screenScale - avatarButton.getContentSize().b * GameController.screenScale - 10.0F));
    }
    // The visible window is the tab bar height minus 58 scaled units, which leaves room for the
    // tab strip.
    f_2 viewSize = f_2.make(this.accountPanel.getContentSize().a, this.tabBar.getContentSize().b - GameController.uiScale * 58);
    b_2 scrollView = b_2.view(f_2.zero());
    scrollView.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    // Offset = view height - content height, both scaled. For a 200-high view over 300-high
    // content this gives -100.
    scrollView.setContentOffset(c_2.ccp(0.0F, viewSize.b * GameController.screenScale - this.accountPanel.getContentSize().b * GameController.screenScale));
    scrollView.setPosition(c_2.ccp(3.0F, 15.0F));
    scrollView.l = 2;
    scrollView.setContentSize(this.accountPanel.getContentSize());
    scrollView.setViewSize(viewSize);
    // Hidden until setUserData picks which of the two profile scroll views to show.
    scrollView.setVisible(false);
    scrollView.addChild(this.accountPanel);
    this.tabContainer.addChild(scrollView);
  }

  /**
   * Builds the read-only layout for another player in the same way as the own-profile panel.
   * Gender is a plain label instead of a picker, and a banner sprite holds the description text.
   * Like the account panel, it is wrapped in a hidden scroll view added to tabContainer.
   */
  public void createTabPlayerPanel()
  {
    this.playerPanel = p.a.f.b_2.node_2();
    this.playerAvatar = new PhotoSlot(GameController.defaultPhotoId, StringDecoder.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
    this.playerAvatar.setCSize(f_2.make(50 * GameController.uiScale, 50 * GameController.uiScale));
    ImageButton avatarButton = new ImageButton(this.playerAvatar);
    avatarButton.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    avatarButton.setPosition(c_2.ccp(10.0F, 0.0F));
    this.playerPanel.addChild(avatarButton);
    this.playerLevelLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12.0F);
    this.playerLevelLabel.setColor(j_2.ccc3(0, 0, 0));
    this.playerLevelLabel.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
    this.playerLevelLabel.setPosition(c_2.ccp(avatarButton.getContentSize().a * GameController.screenScale / 2.0F + 10.0F, -20.0F));
    this.playerPanel.addChild(this.playerLevelLabel);
    this.playerPercentLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.playerPercentLabel.setColor(j_2.ccc3(0, 0, 0));
    this.playerPercentLabel.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
    this.playerPercentLabel.setPosition(c_2.ccp(avatarButton.getContentSize().a * GameController.screenScale / 2.0F + 10.0F, -40.0F));
    this.playerPanel.addChild(this.playerPercentLabel);
    this.playerRankLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.playerRankLabel.setColor(j_2.ccc3(120, 25, 25));
    this.playerRankLabel.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
    this.playerRankLabel.setPosition(c_2.ccp(avatarButton.getContentSize().a * GameController.screenScale / 2.0F + 12.0F, -60.0F));
    this.playerPanel.addChild(this.playerRankLabel);
    this.playerNameLabel = d_2.makeLabel("", 170.0F, 20.0F, p.a.h.f_2.LEFT, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0F);
    this.playerNameLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.playerNameLabel.setPosition(c_2.ccp(avatarButton.getPosition().a + avatarButton.getContentSize().a * GameController.screenScale + 5.0F, avatarButton.getContentSize().b * GameController.screenScale - 18.0F));
    this.playerNameLabel.setColor(j_2.ccc3(0, 0, 0));
    this.playerPanel.addChild(this.playerNameLabel);
    this.playerCoinsLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.playerCoinsLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.playerCoinsLabel.setPosition(c_2.ccp(avatarButton.getPosition().a + avatarButton.getContentSize().a * GameController.screenScale + 5.0F, avatarButton.getContentSize().b * GameController.screenScale - 36.0F));
    this.playerCoinsLabel.setColor(j_2.ccc3(255, 0, 255));
    this.playerPanel.addChild(this.playerCoinsLabel);
    this.playerBonusLabel = d_2.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.playerBonusLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.playerBonusLabel.setPosition(c_2.ccp(this.playerCoinsLabel.getPosition().a, this.playerCoinsLabel.getPosition().b - 20.0F));
    this.playerBonusLabel.setColor(j_2.ccc3(200, 90, 0));
    this.playerPanel.addChild(this.playerBonusLabel);
    // The same 0x40 flag check hides the coin and bonus values here; this panel has no ranking or
    // balance buttons to hide.
    if ((0x40 & GameController.userData.flags) > 0)
    {
      this.playerCoinsLabel.setVisible(false);
      this.playerBonusLabel.setVisible(false);
    }
    d_2 genderTitleLabel = d_2.makeLabel(Strings.genderLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    genderTitleLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    genderTitleLabel.setPosition(c_2.ccp(avatarButton.getPosition().a + avatarButton.getContentSize().a * GameController.screenScale + 180.0F, this.playerNameLabel.getPosition().b));
    genderTitleLabel.setColor(j_2.ccc3(0, 0, 0));
    this.playerPanel.addChild(genderTitleLabel);
    this.playerGenderLabel = d_2.makeLabel(Strings.genderLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.playerGenderLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.playerGenderLabel.setPosition(c_2.ccp(genderTitleLabel.getPosition().a + genderTitleLabel.getContentSize().a * GameController.screenScale + 5.0F, genderTitleLabel.getPosition().b));
    this.playerGenderLabel.setColor(j_2.ccc3(80, 0, 255));
    this.playerPanel.addChild(this.playerGenderLabel);
    this.bannerSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("EAAUET0LAEEeCwA="));
    this.bannerSprite.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    // The banner sits 10 units right of the avatar, with its top edge 12 units above y = 0 before
    // the shift.
    this.bannerSprite.setPosition(c_2.ccp(avatarButton.getPosition().a + avatarButton.getContentSize().a * GameController.screenScale + 10.0F, 12.0F - this.bannerSprite.getContentSize().b * GameController.screenScale));
    this.playerPanel.addChild(this.bannerSprite);
    this.descriptionText = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), j_2.ccc3(80, 0, 0), 14, this.bannerSprite.getContentSize().a - GameController.uiScale * 20, this.bannerSprite.getContentSize().b, 20);
    this.descriptionText.setEmoParse(true);
    this.descriptionText.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    // Keeps the description text 9 units below the banner's top edge; setUserData repeats this
    // after the text changes height.
    this.descriptionText.setPosition(c_2.ccp(15.0F, this.bannerSprite.getContentSize().b * GameController.screenScale - this.descriptionText.getContentSize().b * GameController.screenScale - 9.0F));
    this.bannerSprite.addChild(this.descriptionText);
    // Height is the avatar height plus 20 scaled units, because all of this panel's rows hang
    // below the avatar.
    this.playerPanel.setContentSize(f_2.make(this.tabBar.getContentSize().a, GameController.uiScale * 0 + avatarButton.getContentSize().b + GameController.uiScale * 20));
    this.playerPanel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.playerPanel.setPosition(c_2.ccp(0.0F, 0.0F));
    // Shift every child up so the layout starts at the top of the panel
    Iterator localIterator = this.playerPanel.getChildren().iterator();
    while (localIterator.hasNext())
    {
      h_2 localNode = (h_2)localIterator.next();
      localNode.setPosition(c_2.ccp(localNode.getPosition().a, localNode.getPosition().b + this.playerPanel.getContentSize().b * GameController.screenScale - avatarButton.getContentSize().b * GameController.screenScale - 10.0F));
    }
    f_2 viewSize = f_2.make(this.playerPanel.getContentSize().a, this.tabBar.getContentSize().b - GameController.uiScale * 58);
    b_2 scrollView = b_2.view(f_2.zero());
    this.playerPanel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    this.playerPanel.setPosition(c_2.ccp(0.0F, 0.0F));
    scrollView.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
    scrollView.bounces = true;
    scrollView.setClipToBounds(true);
    scrollView.setContentOffset(c_2.ccp(0.0F, viewSize.b * GameController.screenScale - this.playerPanel.getContentSize().b * GameController.screenScale));
    scrollView.setPosition(c_2.ccp(3.0F, 15.0F));
    scrollView.l = 2;
    scrollView.setContentSize(this.playerPanel.getContentSize());
    scrollView.setViewSize(viewSize);
    scrollView.setVisible(false);
    scrollView.addChild(this.playerPanel);
    this.tabContainer.addChild(scrollView);
  }

  public void onAvatarSeeMoreBtnClick(Object sender)
  {
  }

  /**
   * Checks in order: empty after trimming, then CryptoUtils.isPhoneNumber. Only a number that
   * passes both is sent with request 40; the others show a notice and send nothing.
   */
  @Selector("CA8vCxYgCRkHEQIiAQwBAg==")
  public void onBntInviteClick(Object sender)
  {
    String phoneNumber = this.phoneInput.getText().trim();
    if (phoneNumber.length() == 0)
    {
      GameController.showCNotifyMessage(-1, Strings.phoneNumberEmpty, null);
    }
    else if (!CryptoUtils.isPhoneNumber(phoneNumber))
    {
      GameController.showCNotifyMessage(-1, Strings.phoneNumberInvalid, null);
    }
    else
    {
      GameController.c_request(null, 40, true, new Object[] { phoneNumber });
    }
  }

  @Selector("CA8vESQIBAoMCggKJAsUABMKLQkOAgY=")
  public void onBtFacebookInviteClick(Object sender)
  {
    FacebookHelper.getInstance().inviteFriendNoLogin();
  }

  @Selector("CA8vEQwoAwstCgkVDAYWOQ8AAAAkDQQGCQ==")
  public void onBtnAddContactPhoneClick(Object sender)
  {
    // Opens the system contact picker; Android returns the pick to the activity's onActivityResult
    // under request code 3.
    Intent intent = new Intent("android.intent.action.PICK");
    intent.setType("vnd.android.cursor.dir/contact");
    AppDelegate.getInstance().startActivityForResult(intent, 3);
  }

  /**
   * Sends request 137 with the profile's userId and byte 1; onBtnLikeClick sends the same request
   * with byte 0.
   */
  public void onBtnDLikeClick(Object sender)
  {
    GameController.c_request(null, 137, true, new Object[] { Integer.valueOf(this.userId), Byte.valueOf((byte)1) });
  }

  /**
   * Closes this popup first, sets the shop to tab 0, then sends request 5.
   */
  @Selector("CA8vEQwsCQwPFg8iAQwBAg==")
  public void onBtnEncashClick(Object sender)
  {
    closePanel();
    ShopPanel.getInstance().setActiveTab(0);
    GameController.c_request(null, 5, true, null);
  }

  public void onBtnLikeClick(Object sender)
  {
    GameController.c_request(null, 137, true, new Object[] { Integer.valueOf(this.userId), Byte.valueOf((byte)0) });
  }

  @Selector("CA8vEQw7BgEFJwYNDAsBDCQDBwYM")
  public void onBtnRankBalanceClick(Object sender)
  {
    // Request 92 takes a game id and a user id; onRankItemSelected sends a real game id, while
    // this handler sends -1 and the bonus variant sends -2.
    GameController.c_request(null, 92, true, new Object[] { Integer.valueOf(-1), Integer.valueOf(this.userId) });
  }

  @Selector("CA8vEQw7BgEFJwYNDAsBDCAAAgEkDQQGCQ==")
  public void onBtnRankBalanceGoldClick(Object sender)
  {
    GameController.c_request(null, 92, true, new Object[] { Integer.valueOf(-2), Integer.valueOf(this.userId) });
  }

  @Override
  public void onEnter()
  {
    super.onEnter();
    this.tabBar.onActivate();
    f_2 viewSize = f_2.make(this.accountPanel.getContentSize().a, this.tabBar.getContentSize().b - GameController.uiScale * 58);
    this.accountPanel.setPosition(c_2.ccp(0.0F, 0.0F));
    this.playerPanel.setPosition(c_2.ccp(0.0F, 0.0F));
    ((b_2)this.accountPanel.getParent().getParent()).setContentOffset(c_2.ccp(0.0F, viewSize.b * GameController.screenScale - this.accountPanel.getContentSize().b * GameController.screenScale));
    ((b_2)this.playerPanel.getParent().getParent()).setContentOffset(c_2.ccp(0.0F, viewSize.b * GameController.screenScale - this.playerPanel.getContentSize().b * GameController.screenScale));
    this.rankList.onActivate();
    if (GameController.userData.showInviteButton)
    {
      this.inviteButton.setVisible(true);
    }
    else
    {
      this.inviteButton.setVisible(false);
    }
    this.dataModified = false;
  }

  @Override
  public void onEnterTransitionDidFinish()
  {
    // Clears the shared reference once the panel is on screen, so a later getInstance builds a new
    // panel rather than returning this one.
    instance = null;
  }

  public void onGiftSeeMoreBtnClick(Object sender)
  {
  }

  /**
   * For the signed-in user's own profile, opens a menu offering camera (id 2) or file (id 3)
   * upload, handled by onOptionMenuAccount. For another player, opens the photo viewer, but only
   * when a non-default avatar id was received.
   */
  @Selector("CA8kJjIBCBsBJgsIDg4HDQ==")
  public void onICPhotoClicked(Object sender)
  {
    if (GameController.userData.userId == this.userId)
    {
      OptionMenu optionMenu = new OptionMenu(Strings.avatarMenuTitle);
      optionMenu.addItem(2, Strings.avatarFromCamera, StringDecoder.getInstance().decode("BhcMEQMbOBwaChUEQxUMDg=="), 1, 4);
      optionMenu.addItem(3, Strings.avatarFromFile, StringDecoder.getInstance().decode("BhcMEQMbOBwaChUEQxUMDg=="), 2, 4);
      optionMenu.onActivate();
      optionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkULAYBBhIBGg=="));
      optionMenu.openOptionMenu(GameController.rootLayer);
    }
    else if (this.targetNodeId != GameController.defaultPhotoId)
    {
      PhotoViewScene.getInstance().setParentB1(null);
      PhotoViewScene.getInstance().viewPhotoByNodeID(this.targetNodeId, this.userId, null, (byte)0, false, null, (byte)1, (byte)1, true);
    }
  }

  @Selector("CA8gCgYAARYvBgQOGAsWKggBGgAJFQ==")
  public void onModifyAccountContent(Object sender)
  {
    this.dataModified = true;
  }

  @Selector("CA8iFRYACAEjAAkULAYBBhIBGg==")
  public void onOptionMenuAccount(Object sender)
  {
    OptionMenu optionMenu = (OptionMenu)sender;
    if (optionMenu.selectedId != 1)
    {
      if (optionMenu.selectedId == 2)
      {
        if ((0x1 & GameController.userData.permissions) > 0)
        {
          CameraManager cameraManager = CameraManager.getInstance();
          cameraManager.setType(22);
          cameraManager.setCameraCaller(this);
          cameraManager.startCamera();
        }
        else
        {
          GameController.showCNotifyMessage(28, Strings.uploadNotAllowed, null);
        }
      }
      else if (optionMenu.selectedId == 3)
      {
        if ((0x1 & GameController.userData.permissions) > 0)
        {
          FileUploadManager localFileUploadManager = FileUploadManager.getInstance();
          localFileUploadManager.setType(32);
          localFileUploadManager.setListFileCaller(this);
          FileUploadManager.getInstance().startListFile();
        }
        else
        {
          GameController.showCNotifyMessage(28, Strings.uploadNotAllowed, null);
        }
      }
      else
      {
        int i = optionMenu.selectedId;
      }
    }
  }

  @Selector("CA89ChIcFz8PCwINLgkNGgIL")
  public void onPopupPanelClosed(Object sender)
  {
    if (this.dataModified)
    {
      saveData();
    }
  }

  /**
   * Items other than the selected one have their move cancelled. A rankings request is then sent
   * for the selected entry's game, unless the entry is missing or its notice is visible.
   */
  @Selector("CA8/BAwCLhsLCDQEAQABHQIL")
  public void onRankItemSelected(Object sender)
  {
    Iterator localIterator = this.rankList.getListItem().iterator();
    while (localIterator.hasNext())
    {
      ListItem2 listItem = (ListItem2)localIterator.next();
      if (!listItem.selected)
      {
        listItem.cancelMove();
      }
    }
    GameEntry gameRate = (GameEntry)this.rankList.selectedItem;
    if ((gameRate != null) && (!gameRate.getNoticeVisible()))
    {
      GameController.c_request(null, 92, true, new Object[] { Integer.valueOf(gameRate.getGame()), Integer.valueOf(this.userId) });
    }
  }

  /**
   * Sends profile update request 19: the stored account name, the trimmed signature and the
   * picker's gender value (-1, 0 or 1). The remaining slots are filled with empty strings and -1,
   * and dataModified is cleared.
   */
  public void saveData()
  {
    int gender = this.genderPicker.getCurrentValue();
    GameController.c_request(null, 19, true, new Object[] { GameController.userData.accountName, this.signatureInput.getText().trim(), Integer.valueOf(gender), "", "", Integer.valueOf(-1), Integer.valueOf(-1), Integer.valueOf(-1), "", "", "", "" });
    this.dataModified = false;
  }

  public void setActiveTab(int tab)
  {
    this.tabBar.setActiveTab(tab);
  }

  @Override
  public void setCameraData(int type, Object data)
  {
    if (type == 22)
    {
      byte[] bytes = (byte[])data;
      FileUploadManager.getInstance().setTotalFileLength(bytes.length + GroupMenuConfig.headerLength + 5);
      GameController.c_request(null, 59, false, new Object[] { Byte.valueOf((byte)0), Integer.valueOf(bytes.length) });
      GameController.connection.sendData(bytes);
    }
  }

  public void setInvitePhoneNumber(String phoneNumber)
  {
    this.phoneInput.setText(phoneNumber);
  }

  public void setLikeInc(boolean like)
  {
  }

  @Override
  public void setListFileData(int type, Object data)
  {
    if (type == 32)
    {
      byte[] bytes = (byte[])data;
      FileUploadManager.getInstance().setTotalFileLength(bytes.length + GroupMenuConfig.headerLength + 5);
      GameController.c_request(null, 59, false, new Object[] { Byte.valueOf((byte)0), Integer.valueOf(bytes.length) });
      GameController.connection.sendData(bytes);
    }
  }

  public void setUserAvatars(int id, ListItem[] items)
  {
  }

  /**
   * Records the user and avatar ids, then fills one of the two panels. If userId equals the
   * signed-in user's id, the account panel is shown and userData.money and avatarId are updated.
   * Otherwise the player panel is shown. Only the first ten parameters are used.
   */
  public void setUserData(int userId, String name, String description, int gender, int avatarId, int level, int rank, int percent, int money, int gold, String extraText1, int extraValue1, int extraValue2, int extraValue3, String extraText2, String extraText3, String extraText4, String extraText5, int extraValue4, int extraValue5, int extraValue6)
  {
    this.userId = userId;
    int i;
    if (GameController.userData.userId == userId)
    {
      i = 1;
    }
    else
    {
      i = 0;
    }
    this.targetNodeId = avatarId;
    if (i == 0)
    {
      this.accountPanel.getParent().getParent().setVisible(false);
      this.playerPanel.getParent().getParent().setVisible(true);
      this.playerNameLabel.setString(name);
      this.playerAvatar.resetPhoto(avatarId);
      // The percent label shows the number with a trailing sign, so 45 becomes "45%".
      this.playerLevelLabel.setString(StringDecoder.getInstance().decode("KwQbAA5T") + level);
      this.playerPercentLabel.setString(new StringBuilder(String.valueOf(percent)).append("%").toString());
      this.playerRankLabel.setString(StringDecoder.getInstance().decode("IhkdXw==") + rank);
      // Other players' coins get a "$" prefix and their bonus a "G" suffix; the own-profile labels
      // show bare amounts.
      this.playerCoinsLabel.setString("$" + CryptoUtils.getDisplayAmount(money, '.'));
      this.playerBonusLabel.setString(CryptoUtils.getDisplayAmount(gold, '.') + "G");
      // Moves the bonus label onto the coins row, 5 units right of the coins text, since the coins
      // width is known only after setString.
      this.playerBonusLabel.setPosition(c_2.ccp(this.playerCoinsLabel.getPosition().a + this.playerCoinsLabel.getContentSize().a * GameController.screenScale + 5.0F, this.playerCoinsLabel.getPosition().b));
      String genderText;
      // Gender code -1 shows the not-set text, 0 shows "Nam", and any other value shows the female
      // text.
      if (gender == -1)
        genderText = Strings.genderNotSet;
      else if (gender == 0)
        genderText = "Nam";
      else
        genderText = Strings.genderFemale;
      this.playerGenderLabel.setString(genderText);
      this.descriptionText.setEmoParse(true);
      // The banner text width is set to 650 before the new text is applied, so its height is
      // measured at that width.
      this.descriptionText.setWidth(650.0F);
      this.descriptionText.setText(description);
      // Recomputes y from the new text height so the top stays 9 units below the banner's top.
      this.descriptionText.setPosition(c_2.ccp(this.descriptionText.getPosition().a, this.bannerSprite.getContentSize().b * GameController.screenScale - this.descriptionText.getContentSize().b * GameController.screenScale - 9.0F));
      this.playerPanel.setContentSize(f_2.make(this.playerPanel.getContentSize().a, this.playerPanel.getContentSize().b + GameController.uiScale * 0));
      Iterator childIterator = this.playerPanel.getChildren().iterator();
      while (childIterator.hasNext())
      {
        h_2 localNode = (h_2)childIterator.next();
        localNode.setPosition(c_2.ccp(localNode.getPosition().a, localNode.getPosition().b + 0));
      }
      f_2 viewSize = f_2.make(this.playerPanel.getContentSize().a, this.tabBar.getContentSize().b - GameController.uiScale * 58);
      this.playerPanel.setPosition(c_2.ccp(0.0F, 0.0F));
      // Content and view sizes are reapplied to the grandparent scroll view after the text
      // changes.
      b_2 scrollView = (b_2)this.playerPanel.getParent().getParent();
      scrollView.setContentSize(this.playerPanel.getContentSize());
      scrollView.setViewSize(viewSize);
    }
    else
    {
      GameController.userData.money = money;
      GameController.userData.avatarId = avatarId;
      this.accountPanel.getParent().getParent().setVisible(true);
      this.playerPanel.getParent().getParent().setVisible(false);
      this.accountNameLabel.setString(name);
      this.accountAvatar.resetPhoto(avatarId);
      this.accountLevelLabel.setString(StringDecoder.getInstance().decode("KwQbAA5T") + level);
      this.accountPercentLabel.setString(new StringBuilder(String.valueOf(percent)).append("%").toString());
      this.accountRankLabel.setString(StringDecoder.getInstance().decode("IhkdXw==") + rank);
      this.accountCoinsLabel.setString(CryptoUtils.getDisplayAmount(money, '.'));
      this.accountBonusLabel.setString(CryptoUtils.getDisplayAmount(gold, '.'));
      // Passes the server's gender code plus one to the picker.
      this.genderPicker.setCurrentValue(gender + 1);
      this.signatureInput.setText(description);
      f_2 viewSize = f_2.make(this.accountPanel.getContentSize().a, this.tabBar.getContentSize().b - GameController.uiScale * 58);
      this.accountPanel.setPosition(c_2.ccp(0.0F, 0.0F));
      b_2 scrollView = (b_2)this.accountPanel.getParent().getParent();
      scrollView.setContentSize(this.accountPanel.getContentSize());
      scrollView.setViewSize(viewSize);
      // Locks scrolling for the own-profile view.
      scrollView.setIsScrollLock(true);
    }
  }

  /**
   * Must run after setUserData. It wraps getInstance() in a new PopupBox; that is this panel only
   * while the shared reference still points to it. Closing the popup routes to onPopupPanelClosed.
   */
  public void setUserDataFinish()
  {
    PopupBox popupBox = new PopupBox();
    popupBox.setClosedBoxTarget(this, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));
    popupBox.setPanel(getInstance());
    popupBox.setTitle(Strings.profileTitle);
    popupBox.showPopup(GameController.rootLayer);
  }

  public void setUserGifts(int id, ListItem[] items)
  {
  }

  /**
   * Keeps only entries whose gameId BoardScreen.isGameSupported accepts, preserving their order.
   * An empty array gives an empty list.
   */
  public void setUserRates(GameEntry[] rates)
  {
    Vector supported = new Vector();
    int i = rates.length;
    for (int j = 0; j < i; j++)
    {
      if ((BoardScreen.isGameSupported(rates[j].gameId)))
        supported.add(rates[j]);
    }
    this.rankList.setList(supported, this.tabBar.getFrontPanel());
  }
}
