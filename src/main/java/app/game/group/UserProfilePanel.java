package app.game.group;

import android.content.Intent;

import java.util.Iterator;
import java.util.Vector;

import app.blog.GroupMenuConfig;
import app.board.BoardScreen;
import codec.StringDecoder;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import ui.Button2;
import widget.ButtonSprite;
import widget.EditBox;
import widget.ListItem;
import widget.ListItem2;
import widget.ListView;
import widget.OptionMenu;
import ui.OptionSelector;
import widget.PopupBox;
import widget.RichTextLabel;
import widget.TabGroup;
import widget.TextInputSprite;
import utils.FacebookHelper;

public class UserProfilePanel extends CCLayer
  implements FileCaptureCallback, ListDataListener
{
  private static UserProfilePanel instance;
  boolean dataModified;
  CCLayer accountPanel;
  CCLayer playerPanel;
  CCLabel accountNameLabel;
  CCLabel playerNameLabel;
  CCLabel accountCoinsLabel;
  CCLabel playerCoinsLabel;
  CCLabel accountBonusLabel;
  CCLabel playerBonusLabel;
  OptionSelector genderPicker;
  CCLabel playerGenderLabel;
  PhotoSlot accountAvatar;
  PhotoSlot playerAvatar;
  EditBox signatureInput;
  CCLabel accountLevelLabel;
  CCLabel playerLevelLabel;
  RichTextLabel descriptionText;
  CCLabel accountPercentLabel;
  CCLabel playerPercentLabel;
  CCLabel accountRankLabel;
  CCLabel playerRankLabel;
  CCSprite bannerSprite;
  int targetNodeId;
  int userId = -1;
  TabGroup tabBar = new TabGroup(StringDecoder.getInstance().decode("Fw4dEBI2Ew4MOgUGQxUMDg=="), StringDecoder.getInstance().decode("EwAPVEwZCQg="), 14.0F);
  CCLayer tabContainer;
  ListView rankList;
  TextInputSprite phoneInput;
  Button2 inviteButton;

  public UserProfilePanel()
  {
    this.tabBar.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.tabBar.setPosition(CGPoint.ccp(0.0F, 0.0F));
    this.tabContainer = CCLayer.node();
    this.tabContainer.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.tabContainer.setPosition(CGPoint.ccp(0.0F, 0.0F));
    createTabAccountPanel();
    createTabPlayerPanel();
    this.rankList = new ListView(this.tabBar.getFrontPanel(), 8.0F, 14.0F, 0.0F, 0.0F);
    this.rankList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8/BAwCLhsLCDQEAQABHQIL"));
    CCNode localNode = CCNode.node();
    localNode.setContentSize(this.tabBar.getFrontPanel().getContentSize());
    localNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    localNode.setPosition(CGPoint.ccp(10.0F, 0.0F));
    RichTextLabel localRichTextLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), ccColor3B.ccc3(0, 0, 0), 15, localNode.getContentSize().width, 50 * Game.uiScale, 20);
    localRichTextLabel.setEmoParse(true);
    localRichTextLabel.setText(Strings.inviteDescription);
    localRichTextLabel.setAnchorPoint(CGPoint.ccp(0.0F, 1.0F));
    localRichTextLabel.setPosition(CGPoint.ccp(0.0F, this.tabBar.getFrontPanel().getContentSize().height * Game.screenScale - 10.0F));
    localNode.addChild(localRichTextLabel);
    this.phoneInput = new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="));
    this.phoneInput.setHintText(Strings.phoneNumberHint);
    this.phoneInput.setLimit(15);
    this.phoneInput.setTextType(3);
    this.phoneInput.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.phoneInput.setPosition(CGPoint.ccp(5.0F, localRichTextLabel.getPosition().y - localRichTextLabel.getContentSize().height * Game.screenScale - this.phoneInput.getContentSize().height * Game.screenScale - 5.0F));
    localNode.addChild(this.phoneInput);
    Button2 contactButton = new Button2(StringDecoder.getInstance().decode("BgUJOgEGCRsPBhNPHQsF"), 1);
    contactButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQwoAwstCgkVDAYWOQ8AAAAkDQQGCQ=="));
    contactButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    contactButton.setPosition(CGPoint.ccp(this.phoneInput.getPosition().x + this.phoneInput.getContentSize().width * Game.screenScale + 5.0F, this.phoneInput.getPosition().y));
    localNode.addChild(contactButton);
    Button2 sendButton = new Button2(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
    sendButton.setTitle(Strings.sendButtonTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15, ccColor3B.ccc3(255, 255, 255));
    sendButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vCxYgCRkHEQIiAQwBAg=="));
    sendButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    sendButton.setPosition(CGPoint.ccp(5.0F, this.phoneInput.getPosition().y - this.phoneInput.getContentSize().height * Game.screenScale - 10.0F));
    localNode.addChild(sendButton);
    this.inviteButton = new Button2(StringDecoder.getInstance().decode("AQMyBxcdEwAASxcPCg=="), 1);
    this.inviteButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.inviteButton.setPosition(CGPoint.ccp(5.0F, sendButton.getPosition().y - sendButton.getContentSize().height * Game.screenScale - 10.0F));
    this.inviteButton.setTitle(Strings.inviteButtonTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12, ccColor3B.ccc3(255, 255, 255), 10.0F, 2.0F);
    this.inviteButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vESQIBAoMCggKJAsUABMKLQkOAgY="));
    localNode.addChild(this.inviteButton);
    this.tabBar.addTab(Strings.profileTabTitle, this.tabContainer, 1);
    if ((0x40 & Game.userData.flags) == 0)
    {
      this.tabBar.addTab(Strings.rankTabTitle, this.rankList, 2);
    }
    this.tabBar.addTab(Strings.inviteTabTitle, localNode, 3);
    this.tabBar.onActivate();
    setContentSize(this.tabBar.getContentSize());
    addChild(this.tabBar);
  }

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

  public void closePanel()
  {
    ((PopupBox)getParent()).hidePopup();
  }

  public void createTabAccountPanel()
  {
    this.accountPanel = CCLayer.node();
    this.accountAvatar = new PhotoSlot(Game.defaultAvatarId, StringDecoder.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
    this.accountAvatar.setCSize(CGSize.make(50 * Game.uiScale, 50 * Game.uiScale));
    ButtonSprite avatarButton = new ButtonSprite(this.accountAvatar);
    avatarButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8kJjIBCBsBJgsIDg4HDQ=="));
    avatarButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    avatarButton.setPosition(CGPoint.ccp(10.0F, 0.0F));
    this.accountPanel.addChild(avatarButton);
    this.accountLevelLabel = CCLabel.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12.0F);
    this.accountLevelLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.accountLevelLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
    this.accountLevelLabel.setPosition(CGPoint.ccp(10.0F + avatarButton.getContentSize().width * Game.screenScale / 2.0F, -20.0F));
    this.accountPanel.addChild(this.accountLevelLabel);
    this.accountPercentLabel = CCLabel.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.accountPercentLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.accountPercentLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
    this.accountPercentLabel.setPosition(CGPoint.ccp(10.0F + avatarButton.getContentSize().width * Game.screenScale / 2.0F, -40.0F));
    this.accountPanel.addChild(this.accountPercentLabel);
    this.accountRankLabel = CCLabel.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.accountRankLabel.setColor(ccColor3B.ccc3(120, 25, 25));
    this.accountRankLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
    this.accountRankLabel.setPosition(CGPoint.ccp(12.0F + avatarButton.getContentSize().width * Game.screenScale / 2.0F, -60.0F));
    this.accountPanel.addChild(this.accountRankLabel);
    this.accountNameLabel = CCLabel.makeLabel("", 170.0F, 20.0F, CCLabel.TextAlignment.LEFT, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.accountNameLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.accountNameLabel.setPosition(CGPoint.ccp(avatarButton.getPosition().x + avatarButton.getContentSize().width * Game.screenScale + 5.0F, avatarButton.getContentSize().height * Game.screenScale - 18.0F));
    this.accountNameLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.accountPanel.addChild(this.accountNameLabel);
    this.accountCoinsLabel = CCLabel.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.accountCoinsLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.accountCoinsLabel.setPosition(CGPoint.ccp(avatarButton.getPosition().x + avatarButton.getContentSize().width * Game.screenScale + 35.0F, avatarButton.getContentSize().height * Game.screenScale - 36.0F));
    this.accountCoinsLabel.setColor(ccColor3B.ccc3(255, 0, 255));
    this.accountPanel.addChild(this.accountCoinsLabel);
    this.accountBonusLabel = CCLabel.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.accountBonusLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.accountBonusLabel.setPosition(CGPoint.ccp(this.accountCoinsLabel.getPosition().x, this.accountCoinsLabel.getPosition().y - 20.0F));
    this.accountBonusLabel.setColor(ccColor3B.ccc3(200, 90, 0));
    this.accountPanel.addChild(this.accountBonusLabel);
    Button2 coinsRankButton = new Button2(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="), 1, 2);
    coinsRankButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw7BgEFJwYNDAsBDCQDBwYM"));
    coinsRankButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    coinsRankButton.setPosition(CGPoint.ccp(this.accountCoinsLabel.getPosition().x - 20.0F, this.accountCoinsLabel.getPosition().y + 1.0F));
    this.accountPanel.addChild(coinsRankButton);
    Button2 bonusRankButton = new Button2(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="), 0, 2);
    bonusRankButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw7BgEFJwYNDAsBDCAAAgEkDQQGCQ=="));
    bonusRankButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    bonusRankButton.setPosition(CGPoint.ccp(this.accountBonusLabel.getPosition().x - 20.0F, this.accountBonusLabel.getPosition().y + 1.0F));
    this.accountPanel.addChild(bonusRankButton);
    boolean bool = (0x40 & Game.userData.flags) > 0;
    if (bool)
    {
      this.accountCoinsLabel.setVisible(false);
      this.accountBonusLabel.setVisible(false);
      coinsRankButton.setVisible(false);
      bonusRankButton.setVisible(false);
    }
    CCLabel genderTitleLabel = CCLabel.makeLabel(Strings.genderLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    genderTitleLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    genderTitleLabel.setPosition(CGPoint.ccp(avatarButton.getPosition().x + avatarButton.getContentSize().width * Game.screenScale + 180.0F, this.accountNameLabel.getPosition().y));
    genderTitleLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.accountPanel.addChild(genderTitleLabel);
    this.genderPicker = new OptionSelector();
    this.genderPicker.setValueChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARYvBgQOGAsWKggBGgAJFQ=="));
    this.genderPicker.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.genderPicker.setPosition(CGPoint.ccp(genderTitleLabel.getPosition().x, genderTitleLabel.getPosition().y - this.genderPicker.getContentSize().height * Game.screenScale - 2.0F));
    this.genderPicker.addItem(-1, " ");
    this.genderPicker.addItem(0, "Nam");
    this.genderPicker.addItem(1, Strings.genderFemale);
    this.genderPicker.selectItem(0);
    this.accountPanel.addChild(this.genderPicker);
    Button2 balanceButton = new Button2(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
    balanceButton.setTitle(Strings.balanceButtonTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14, ccColor3B.ccc3(255, 255, 255));
    balanceButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQwsCQwPFg8iAQwBAg=="));
    balanceButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    balanceButton.setPosition(CGPoint.ccp(this.tabBar.getContentSize().width * Game.screenScale - balanceButton.getContentSize().width * Game.screenScale - 20.0F, avatarButton.getContentSize().height * Game.screenScale - 36.0F));
    if (bool)
    {
      balanceButton.setVisible(false);
    }
    this.accountPanel.addChild(balanceButton);
    CCLabel signatureTitleLabel = CCLabel.makeLabel(Strings.signatureLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    signatureTitleLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    signatureTitleLabel.setPosition(CGPoint.ccp(30.0F + avatarButton.getContentSize().width * Game.screenScale, -26.0F));
    signatureTitleLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.accountPanel.addChild(signatureTitleLabel);
    this.signatureInput = new EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0F);
    this.signatureInput.setTextChangeTarget(this, StringDecoder.getInstance().decode("CA8gCgYAARYvBgQOGAsWKggBGgAJFQ=="));
    this.signatureInput.setEmoParse(true);
    this.signatureInput.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.signatureInput.setPosition(CGPoint.ccp(signatureTitleLabel.getPosition().x, signatureTitleLabel.getPosition().y - this.signatureInput.getContentSize().height * Game.screenScale - 2.0F));
    this.accountPanel.addChild(this.signatureInput);
    this.accountPanel.setContentSize(CGSize.make(this.tabBar.getContentSize().width, -this.signatureInput.getPosition().y * Game.uiScale + avatarButton.getContentSize().height + Game.uiScale * 20));
    this.accountPanel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.accountPanel.setPosition(CGPoint.ccp(0.0F, 0.0F));
    // Shift every child up so the layout starts at the top of the panel
    Iterator localIterator = this.accountPanel.getChildren().iterator();
    while (localIterator.hasNext())
    {
      CCNode localNode = (CCNode)localIterator.next();
      localNode.setPosition(CGPoint.ccp(localNode.getPosition().x, localNode.getPosition().y + this.accountPanel.getContentSize().height * Game.screenScale - avatarButton.getContentSize().height * Game.screenScale - 10.0F));
    }
    CGSize viewSize = CGSize.make(this.accountPanel.getContentSize().width, this.tabBar.getContentSize().height - Game.uiScale * 58);
    CCScrollView scrollView = CCScrollView.view(CGSize.zero());
    scrollView.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    scrollView.setContentOffset(CGPoint.ccp(0.0F, viewSize.height * Game.screenScale - this.accountPanel.getContentSize().height * Game.screenScale));
    scrollView.setPosition(CGPoint.ccp(3.0F, 15.0F));
    scrollView.direction = 2;
    scrollView.setContentSize(this.accountPanel.getContentSize());
    scrollView.setViewSize(viewSize);
    scrollView.setVisible(false);
    scrollView.addChild(this.accountPanel);
    this.tabContainer.addChild(scrollView);
  }

  public void createTabPlayerPanel()
  {
    this.playerPanel = CCLayer.node();
    this.playerAvatar = new PhotoSlot(Game.defaultAvatarId, StringDecoder.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
    this.playerAvatar.setCSize(CGSize.make(50 * Game.uiScale, 50 * Game.uiScale));
    ButtonSprite avatarButton = new ButtonSprite(this.playerAvatar);
    avatarButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    avatarButton.setPosition(CGPoint.ccp(10.0F, 0.0F));
    this.playerPanel.addChild(avatarButton);
    this.playerLevelLabel = CCLabel.makeLabel("", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12.0F);
    this.playerLevelLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.playerLevelLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
    this.playerLevelLabel.setPosition(CGPoint.ccp(avatarButton.getContentSize().width * Game.screenScale / 2.0F + 10.0F, -20.0F));
    this.playerPanel.addChild(this.playerLevelLabel);
    this.playerPercentLabel = CCLabel.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.playerPercentLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.playerPercentLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
    this.playerPercentLabel.setPosition(CGPoint.ccp(avatarButton.getContentSize().width * Game.screenScale / 2.0F + 10.0F, -40.0F));
    this.playerPanel.addChild(this.playerPercentLabel);
    this.playerRankLabel = CCLabel.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0F);
    this.playerRankLabel.setColor(ccColor3B.ccc3(120, 25, 25));
    this.playerRankLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
    this.playerRankLabel.setPosition(CGPoint.ccp(avatarButton.getContentSize().width * Game.screenScale / 2.0F + 12.0F, -60.0F));
    this.playerPanel.addChild(this.playerRankLabel);
    this.playerNameLabel = CCLabel.makeLabel("", 170.0F, 20.0F, CCLabel.TextAlignment.LEFT, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0F);
    this.playerNameLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.playerNameLabel.setPosition(CGPoint.ccp(avatarButton.getPosition().x + avatarButton.getContentSize().width * Game.screenScale + 5.0F, avatarButton.getContentSize().height * Game.screenScale - 18.0F));
    this.playerNameLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.playerPanel.addChild(this.playerNameLabel);
    this.playerCoinsLabel = CCLabel.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.playerCoinsLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.playerCoinsLabel.setPosition(CGPoint.ccp(avatarButton.getPosition().x + avatarButton.getContentSize().width * Game.screenScale + 5.0F, avatarButton.getContentSize().height * Game.screenScale - 36.0F));
    this.playerCoinsLabel.setColor(ccColor3B.ccc3(255, 0, 255));
    this.playerPanel.addChild(this.playerCoinsLabel);
    this.playerBonusLabel = CCLabel.makeLabel("0", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.playerBonusLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.playerBonusLabel.setPosition(CGPoint.ccp(this.playerCoinsLabel.getPosition().x, this.playerCoinsLabel.getPosition().y - 20.0F));
    this.playerBonusLabel.setColor(ccColor3B.ccc3(200, 90, 0));
    this.playerPanel.addChild(this.playerBonusLabel);
    if ((0x40 & Game.userData.flags) > 0)
    {
      this.playerCoinsLabel.setVisible(false);
      this.playerBonusLabel.setVisible(false);
    }
    CCLabel genderTitleLabel = CCLabel.makeLabel(Strings.genderLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    genderTitleLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    genderTitleLabel.setPosition(CGPoint.ccp(avatarButton.getPosition().x + avatarButton.getContentSize().width * Game.screenScale + 180.0F, this.playerNameLabel.getPosition().y));
    genderTitleLabel.setColor(ccColor3B.ccc3(0, 0, 0));
    this.playerPanel.addChild(genderTitleLabel);
    this.playerGenderLabel = CCLabel.makeLabel(Strings.genderLabel, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14.0F);
    this.playerGenderLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.playerGenderLabel.setPosition(CGPoint.ccp(genderTitleLabel.getPosition().x + genderTitleLabel.getContentSize().width * Game.screenScale + 5.0F, genderTitleLabel.getPosition().y));
    this.playerGenderLabel.setColor(ccColor3B.ccc3(80, 0, 255));
    this.playerPanel.addChild(this.playerGenderLabel);
    this.bannerSprite = CCSprite.sprite(StringDecoder.getInstance().decode("EAAUET0LAEEeCwA="));
    this.bannerSprite.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.bannerSprite.setPosition(CGPoint.ccp(avatarButton.getPosition().x + avatarButton.getContentSize().width * Game.screenScale + 10.0F, 12.0F - this.bannerSprite.getContentSize().height * Game.screenScale));
    this.playerPanel.addChild(this.bannerSprite);
    this.descriptionText = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), ccColor3B.ccc3(80, 0, 0), 14, this.bannerSprite.getContentSize().width - Game.uiScale * 20, this.bannerSprite.getContentSize().height, 20);
    this.descriptionText.setEmoParse(true);
    this.descriptionText.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.descriptionText.setPosition(CGPoint.ccp(15.0F, this.bannerSprite.getContentSize().height * Game.screenScale - this.descriptionText.getContentSize().height * Game.screenScale - 9.0F));
    this.bannerSprite.addChild(this.descriptionText);
    this.playerPanel.setContentSize(CGSize.make(this.tabBar.getContentSize().width, Game.uiScale * 0 + avatarButton.getContentSize().height + Game.uiScale * 20));
    this.playerPanel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.playerPanel.setPosition(CGPoint.ccp(0.0F, 0.0F));
    // Shift every child up so the layout starts at the top of the panel
    Iterator localIterator = this.playerPanel.getChildren().iterator();
    while (localIterator.hasNext())
    {
      CCNode localNode = (CCNode)localIterator.next();
      localNode.setPosition(CGPoint.ccp(localNode.getPosition().x, localNode.getPosition().y + this.playerPanel.getContentSize().height * Game.screenScale - avatarButton.getContentSize().height * Game.screenScale - 10.0F));
    }
    CGSize viewSize = CGSize.make(this.playerPanel.getContentSize().width, this.tabBar.getContentSize().height - Game.uiScale * 58);
    CCScrollView scrollView = CCScrollView.view(CGSize.zero());
    this.playerPanel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.playerPanel.setPosition(CGPoint.ccp(0.0F, 0.0F));
    scrollView.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    scrollView.bounces = true;
    scrollView.setClipToBounds(true);
    scrollView.setContentOffset(CGPoint.ccp(0.0F, viewSize.height * Game.screenScale - this.playerPanel.getContentSize().height * Game.screenScale));
    scrollView.setPosition(CGPoint.ccp(3.0F, 15.0F));
    scrollView.direction = 2;
    scrollView.setContentSize(this.playerPanel.getContentSize());
    scrollView.setViewSize(viewSize);
    scrollView.setVisible(false);
    scrollView.addChild(this.playerPanel);
    this.tabContainer.addChild(scrollView);
  }

  public void onAvatarSeeMoreBtnClick(Object sender)
  {
  }

  public void onBntInviteClick(Object sender)
  {
    String phoneNumber = this.phoneInput.getText().trim();
    if (phoneNumber.length() == 0)
    {
      Game.showCNotifyMessage(-1, Strings.phoneNumberEmpty, null);
    }
    else if (!AccountUtils.isPhoneNumber(phoneNumber))
    {
      Game.showCNotifyMessage(-1, Strings.phoneNumberInvalid, null);
    }
    else
    {
      Game.c_request(null, 40, true, new Object[] { phoneNumber });
    }
  }

  public void onBtFacebookInviteClick(Object sender)
  {
    FacebookHelper.getInstance().inviteFriendNoLogin();
  }

  public void onBtnAddContactPhoneClick(Object sender)
  {
    Intent intent = new Intent("android.intent.action.PICK");
    intent.setType("vnd.android.cursor.dir/contact");
    AppDelegate.getInstance().startActivityForResult(intent, 3);
  }

  public void onBtnDLikeClick(Object sender)
  {
    Game.c_request(null, 137, true, new Object[] { Integer.valueOf(this.userId), Byte.valueOf((byte)1) });
  }

  public void onBtnEncashClick(Object sender)
  {
    closePanel();
    TopupScreen.getInstance().setActiveTab(0);
    Game.c_request(null, 5, true, null);
  }

  public void onBtnLikeClick(Object sender)
  {
    Game.c_request(null, 137, true, new Object[] { Integer.valueOf(this.userId), Byte.valueOf((byte)0) });
  }

  public void onBtnRankBalanceClick(Object sender)
  {
    Game.c_request(null, 92, true, new Object[] { Integer.valueOf(-1), Integer.valueOf(this.userId) });
  }

  public void onBtnRankBalanceGoldClick(Object sender)
  {
    Game.c_request(null, 92, true, new Object[] { Integer.valueOf(-2), Integer.valueOf(this.userId) });
  }

  @Override
  public void onEnter()
  {
    super.onEnter();
    this.tabBar.onActivate();
    CGSize viewSize = CGSize.make(this.accountPanel.getContentSize().width, this.tabBar.getContentSize().height - Game.uiScale * 58);
    this.accountPanel.setPosition(CGPoint.ccp(0.0F, 0.0F));
    this.playerPanel.setPosition(CGPoint.ccp(0.0F, 0.0F));
    ((CCScrollView)this.accountPanel.getParent().getParent()).setContentOffset(CGPoint.ccp(0.0F, viewSize.height * Game.screenScale - this.accountPanel.getContentSize().height * Game.screenScale));
    ((CCScrollView)this.playerPanel.getParent().getParent()).setContentOffset(CGPoint.ccp(0.0F, viewSize.height * Game.screenScale - this.playerPanel.getContentSize().height * Game.screenScale));
    this.rankList.onActivate();
    if (Game.userData.showInviteButton)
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
    instance = null;
  }

  public void onGiftSeeMoreBtnClick(Object sender)
  {
  }

  public void onICPhotoClicked(Object sender)
  {
    if (Game.userData.myUserId == this.userId)
    {
      OptionMenu optionMenu = new OptionMenu(Strings.avatarMenuTitle);
      optionMenu.addItem(2, Strings.avatarFromCamera, StringDecoder.getInstance().decode("BhcMEQMbOBwaChUEQxUMDg=="), 1, 4);
      optionMenu.addItem(3, Strings.avatarFromFile, StringDecoder.getInstance().decode("BhcMEQMbOBwaChUEQxUMDg=="), 2, 4);
      optionMenu.onActivate();
      optionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkULAYBBhIBGg=="));
      optionMenu.openOptionMenu(Game.rootLayer);
    }
    else if (this.targetNodeId != Game.defaultAvatarId)
    {
      LobbyScreen.getInstance().setParentB1(null);
      LobbyScreen.getInstance().viewPhotoByNodeID(this.targetNodeId, this.userId, null, (byte)0, false, null, (byte)1, (byte)1, true);
    }
  }

  public void onModifyAccountContent(Object sender)
  {
    this.dataModified = true;
  }

  public void onOptionMenuAccount(Object sender)
  {
    OptionMenu optionMenu = (OptionMenu)sender;
    if (optionMenu.selectedId != 1)
    {
      if (optionMenu.selectedId == 2)
      {
        if ((0x1 & Game.userData.permissions) > 0)
        {
          CameraManager cameraManager = CameraManager.getInstance();
          cameraManager.setType(22);
          cameraManager.setCameraCaller(this);
          cameraManager.startCamera();
        }
        else
        {
          Game.showCNotifyMessage(28, Strings.uploadNotAllowed, null);
        }
      }
      else if (optionMenu.selectedId == 3)
      {
        if ((0x1 & Game.userData.permissions) > 0)
        {
          FileUploadManager localFileUploadManager = FileUploadManager.getInstance();
          localFileUploadManager.setType(32);
          localFileUploadManager.setListFileCaller(this);
          FileUploadManager.getInstance().startListFile();
        }
        else
        {
          Game.showCNotifyMessage(28, Strings.uploadNotAllowed, null);
        }
      }
      else
      {
        int i = optionMenu.selectedId;
      }
    }
  }

  public void onPopupPanelClosed(Object sender)
  {
    if (this.dataModified)
    {
      saveData();
    }
  }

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
    GameRate gameRate = (GameRate)this.rankList.selectedItem;
    if ((gameRate != null) && (!gameRate.getNoticeVisible()))
    {
      Game.c_request(null, 92, true, new Object[] { Integer.valueOf(gameRate.getGame()), Integer.valueOf(this.userId) });
    }
  }

  public void saveData()
  {
    int gender = this.genderPicker.getCurrentValue();
    Game.c_request(null, 19, true, new Object[] { Game.userData.displayName, this.signatureInput.getText().trim(), Integer.valueOf(gender), "", "", Integer.valueOf(-1), Integer.valueOf(-1), Integer.valueOf(-1), "", "", "", "" });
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
      FileUploadManager.getInstance().setTotalFileLength(bytes.length + GroupMenuConfig.packetHeaderLength + 5);
      Game.c_request(null, 59, false, new Object[] { Byte.valueOf((byte)0), Integer.valueOf(bytes.length) });
      Game.connection.sendData(bytes);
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
      FileUploadManager.getInstance().setTotalFileLength(bytes.length + GroupMenuConfig.packetHeaderLength + 5);
      Game.c_request(null, 59, false, new Object[] { Byte.valueOf((byte)0), Integer.valueOf(bytes.length) });
      Game.connection.sendData(bytes);
    }
  }

  public void setUserAvatars(int id, ListItem[] items)
  {
  }

  public void setUserData(int userId, String name, String description, int gender, int avatarId, int level, int rank, int percent, int money, int gold, String extraText1, int extraValue1, int extraValue2, int extraValue3, String extraText2, String extraText3, String extraText4, String extraText5, int extraValue4, int extraValue5, int extraValue6)
  {
    this.userId = userId;
    int i;
    if (Game.userData.myUserId == userId)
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
      this.playerLevelLabel.setString(StringDecoder.getInstance().decode("KwQbAA5T") + level);
      this.playerPercentLabel.setString(new StringBuilder(String.valueOf(percent)).append("%").toString());
      this.playerRankLabel.setString(StringDecoder.getInstance().decode("IhkdXw==") + rank);
      this.playerCoinsLabel.setString("$" + AccountUtils.getDisplayAmount(money, '.'));
      this.playerBonusLabel.setString(AccountUtils.getDisplayAmount(gold, '.') + "G");
      this.playerBonusLabel.setPosition(CGPoint.ccp(this.playerCoinsLabel.getPosition().x + this.playerCoinsLabel.getContentSize().width * Game.screenScale + 5.0F, this.playerCoinsLabel.getPosition().y));
      String genderText;
      if (gender == -1)
        genderText = Strings.genderNotSet;
      else if (gender == 0)
        genderText = "Nam";
      else
        genderText = Strings.genderFemale;
      this.playerGenderLabel.setString(genderText);
      this.descriptionText.setEmoParse(true);
      this.descriptionText.setWidth(650.0F);
      this.descriptionText.setText(description);
      this.descriptionText.setPosition(CGPoint.ccp(this.descriptionText.getPosition().x, this.bannerSprite.getContentSize().height * Game.screenScale - this.descriptionText.getContentSize().height * Game.screenScale - 9.0F));
      this.playerPanel.setContentSize(CGSize.make(this.playerPanel.getContentSize().width, this.playerPanel.getContentSize().height + Game.uiScale * 0));
      Iterator childIterator = this.playerPanel.getChildren().iterator();
      while (childIterator.hasNext())
      {
        CCNode localNode = (CCNode)childIterator.next();
        localNode.setPosition(CGPoint.ccp(localNode.getPosition().x, localNode.getPosition().y + 0));
      }
      CGSize viewSize = CGSize.make(this.playerPanel.getContentSize().width, this.tabBar.getContentSize().height - Game.uiScale * 58);
      this.playerPanel.setPosition(CGPoint.ccp(0.0F, 0.0F));
      CCScrollView scrollView = (CCScrollView)this.playerPanel.getParent().getParent();
      scrollView.setContentSize(this.playerPanel.getContentSize());
      scrollView.setViewSize(viewSize);
    }
    else
    {
      Game.userData.coins = money;
      Game.userData.avatarId = avatarId;
      this.accountPanel.getParent().getParent().setVisible(true);
      this.playerPanel.getParent().getParent().setVisible(false);
      this.accountNameLabel.setString(name);
      this.accountAvatar.resetPhoto(avatarId);
      this.accountLevelLabel.setString(StringDecoder.getInstance().decode("KwQbAA5T") + level);
      this.accountPercentLabel.setString(new StringBuilder(String.valueOf(percent)).append("%").toString());
      this.accountRankLabel.setString(StringDecoder.getInstance().decode("IhkdXw==") + rank);
      this.accountCoinsLabel.setString(AccountUtils.getDisplayAmount(money, '.'));
      this.accountBonusLabel.setString(AccountUtils.getDisplayAmount(gold, '.'));
      this.genderPicker.setCurrentValue(gender + 1);
      this.signatureInput.setText(description);
      CGSize viewSize = CGSize.make(this.accountPanel.getContentSize().width, this.tabBar.getContentSize().height - Game.uiScale * 58);
      this.accountPanel.setPosition(CGPoint.ccp(0.0F, 0.0F));
      CCScrollView scrollView = (CCScrollView)this.accountPanel.getParent().getParent();
      scrollView.setContentSize(this.accountPanel.getContentSize());
      scrollView.setViewSize(viewSize);
      scrollView.setIsScrollLock(true);
    }
  }

  public void setUserDataFinish()
  {
    PopupBox popupBox = new PopupBox();
    popupBox.setClosedBoxTarget(this, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));
    popupBox.setPanel(getInstance());
    popupBox.setTitle(Strings.profileTitle);
    popupBox.showPopup(Game.rootLayer);
  }

  public void setUserGifts(int id, ListItem[] items)
  {
  }

  public void setUserRates(GameRate[] rates)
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
