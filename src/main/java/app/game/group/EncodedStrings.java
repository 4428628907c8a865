package app.game.group;

import java.lang.reflect.Field;

// The string table the code reads, also as Strings, Texts and GameTexts (its subclasses). Its texts stay hidden:
// every field holds its own name as a placeholder (set in the static block), never a decoded text.
public class EncodedStrings {

	public static String decodedText004, decodedText021, decodedText024, decodedText027, decodedText029;
	public static String decodedText031, decodedText038, decodedText040, decodedText049, decodedText059;
	public static String decodedText060, decodedText063, decodedText083, decodedText109, decodedText110;
	public static String decodedText126, decodedText128, decodedText143, decodedText144, decodedText145;
	public static String decodedText148, decodedText149, decodedText152, decodedText154, decodedText155;
	public static String decodedText156, decodedText157, decodedText158, decodedText159, decodedText160;
	public static String decodedText161, decodedText175, decodedText176, decodedText180, decodedText181;
	public static String decodedText182, decodedText183, decodedText184, decodedText185, decodedText186;
	public static String decodedText187, decodedText188, decodedText189, decodedText190, decodedText192;
	public static String decodedText193, decodedText194, decodedText196, decodedText197, decodedText198;
	public static String decodedText199, decodedText200, decodedText201, decodedText202, decodedText203;
	public static String decodedText204, decodedText205, decodedText206, decodedText207, decodedText208;
	public static String decodedText209, decodedText210, decodedText211, decodedText212, decodedText213;
	public static String decodedText214, decodedText215, decodedText216, decodedText217, decodedText218;
	public static String decodedText219, decodedText220, decodedText221, decodedText222, decodedText223;
	public static String decodedText224, decodedText225, decodedText235, decodedText241, decodedText242;
	public static String decodedText243, decodedText244, decodedText249, decodedText252, decodedText253;
	public static String decodedText254, decodedText260, decodedText261, decodedText262, decodedText263;
	public static String decodedText265, decodedText266, decodedText269, decodedText271, decodedText272;
	public static String decodedText273, decodedText274, decodedText275, decodedText278, decodedText282;
	public static String decodedText283, decodedText284, decodedText285, decodedText287, decodedText292;
	public static String decodedText305, decodedText307, decodedText309, decodedText313, decodedText314;
	public static String decodedText325, decodedText331, decodedText333, decodedText336, decodedText337;
	public static String decodedText338, decodedText348, decodedText349, decodedText350, decodedText351;
	public static String decodedText352, decodedText353, decodedText354, decodedText355, decodedText356;
	public static String decodedText357, decodedText358, decodedText359, decodedText360, decodedText361;
	public static String decodedText362, decodedText363, decodedText364, decodedText370, decodedText371;
	public static String decodedText379, decodedText382, decodedText383, decodedText384, decodedText385;
	public static String decodedText386, decodedText387, decodedText388, decodedText389, decodedText390;
	public static String decodedText392, decodedText393, decodedText394, decodedText395, decodedText402;
	public static String decodedText403, decodedText404, decodedText405, decodedText406, decodedText407;
	public static String decodedText408, decodedText409, decodedText410, decodedText411, decodedText412;
	public static String decodedText413, decodedText414, decodedText415, decodedText416, decodedText421;
	public static String decodedText422, decodedText423, decodedText424, decodedText473, decodedText474;
	public static String decodedText475, decodedText476, decodedText486, decodedText487, decodedText488;
	public static String decodedText491, decodedText495, decodedText501, decodedText502, decodedText503;
	public static String decodedText504, decodedText505, decodedText506, decodedText507, decodedText508;
	public static String decodedText512, decodedText514, decodedText515, decodedText516, decodedText517;
	public static String decodedText527, decodedText528, decodedText529, decodedText531, decodedText532;
	public static String decodedText533, decodedText534, decodedText535, decodedText536, decodedText537;
	public static String decodedText538, decodedText539, decodedText540, decodedText541, decodedText542;
	public static String decodedText543, decodedText547, decodedText551, decodedText552, decodedText556;
	public static String decodedText560, decodedText561, decodedText562, decodedText563, decodedText566;
	public static String decodedText570, decodedText582, decodedText597, decodedText603, decodedText604;
	public static String decodedText605, decodedText606, decodedText607, decodedText611, decodedText612;
	public static String decodedText613, decodedText614, decodedText621, decodedText622, decodedText623;
	public static String decodedText624, decodedText625, decodedText626, decodedText627, decodedText628;
	public static String decodedText629, decodedText630, decodedText631, decodedText632, decodedText633;
	public static String decodedText634, decodedText635, decodedText636, decodedText637, decodedText640;
	public static String decodedText641, decodedText642, decodedText643, decodedText644, decodedText646;
	public static String decodedText647, decodedText648, decodedText661, decodedText667, decodedText668;
	public static String decodedText669, decodedText670, decodedText672, decodedText677, decodedText694;
	public static String decodedText695, decodedText696, decodedText697, decodedText698, decodedText699;
	public static String decodedText700, decodedText701, decodedText702, decodedText703, decodedText704;
	public static String decodedText706, decodedText733, decodedText739, decodedText740, decodedText741;
	public static String decodedText742, decodedText743, decodedText744, decodedText745, decodedText746;
	public static String decodedText747, decodedText748, decodedText749, decodedText750, decodedText751;
	public static String decodedText752, decodedText753, decodedText754, decodedText755, decodedText756;
	public static String decodedText762, decodedText763, decodedText764, decodedText780, decodedText781;
	public static String decodedText782, decodedText783, decodedText784, decodedText785, decodedText786;
	public static String decodedText787, decodedText788, decodedText789, decodedText790, decodedText791;
	public static String decodedText792, decodedText793, decodedText794, decodedText800, decodedText808;
	public static String decodedText809, decodedText819, decodedText820, decodedText821, decodedText822;
	public static String decodedText823, decodedText824, decodedText825, decodedText826, decodedText827;
	public static String decodedText832;

	public static String accountHint, accountInputMenuItem, accountInputTitle, aceTenText, activeCodeHint;
	public static String activeCodeMessage, activePhoneMessage, advisorPieceName, allInLabel, amountLabelText;
	public static String amountPrompt, applyGroupText, appTitle, attachButtonTitle, attachMenuTitle;
	public static String avatarFromCamera, avatarFromFile, avatarMenuTitle, avatarTabTitle, balanceButtonTitle;
	public static String betButtonText, betHintText, betMessageText, billingErrorText, blogMainMenuText;
	public static String bottomButtonLabel, buyItemPrompt, callMenuItem, cancelApplyConfirmText;
	public static String cancelGroupApplyText, cannonPieceName, cannotBreakSetNotice, cannotPlayCardNotice;
	public static String cannotTakeLastNotice, cannotTakeNotice, cardInHandNotice, cardInputHint;
	public static String cardSentMessage, cardTakenNotice, changeBetTitle, changePasswordTitle, changeServerText;
	public static String chariotPieceName, chatLabel, chatLabelText, chatPlaceholder, chatPromptText, chatTitle;
	public static String checkLabel, checkMessage, checkText, chiDrawText, chiLoseText, chiuNotice, chiWinText;
	public static String clearDataMenuItem, clockInfoTag, clockMessageKey, closeButtonText, commentPrefix;
	public static String communityText, confirmArrangeText, confirmDeleteFeed, confirmPasswordHint;
	public static String confirmPasswordLabelText, confirmPasswordMissingMessage, connectionError, contactText;
	public static String CREATE_COMMENT, createButtonText, createGroupBlockedText, createGroupText;
	public static String createGroupTitle, dataClearedMessage, deleteConfirmText, deleteGroupConfirmText;
	public static String deletePostConfirm, deleteText, donatePrompt, doneLabel, doubleAceText, editingTitle;
	public static String editText, editTitle, elephantPieceName, emptyAccountMessage;
	public static String emptyConfirmPasswordMessage, emptyFeedWarning, emptyFieldMessage, emptyPasswordMessage;
	public static String emptyPhoneMessage, emptyPhoneText, emptyPostWarning, emptySearchText, endGameStatusText;
	public static String exitConfirmText, extraButtonTitle, extraRequestMenuItem, faceCardsScoreText;
	public static String finishEditText, firstBonusText, firstTabTitle, fiveCardText, followLabel;
	public static String friendListTitle, friendMenuTitle, fundPrefix, gameLabelText, gameListLabelText;
	public static String gameListTabTitle, genderFemale, genderLabel, genderNotSet, generalPieceName;
	public static String giftTabTitle, GO_TO_ALBUM, gotoPagePrompt, groupListTitle, groupNameTitle;
	public static String groupTypeText0, groupTypeText1, groupTypeText2, groupTypeText3, groupTypeText4;
	public static String groupTypeText5, groupTypeText6, hostKickNotAllowed, inputLabel, invalidAccountMessage;
	public static String invalidAmountText, invalidFieldMessage, invalidPageMessage, invalidPageText;
	public static String invalidPageWarning, invalidPhoneMessage, invalidPhoneText, inviteButtonText;
	public static String inviteButtonTitle, inviteDescription, inviteFriendsText, inviteTabTitle;
	public static String inviteWaitingText, itemInfoButtonText, levelOneActionText, levelTwoActionText, LIKE;
	public static String LOADING, loadingText, logoutFacebookMessage, loseText, lowerButtonTitle;
	public static String luckyCircleDescription, luckyCircleHint, luckyCircleTitle, maxBetMessage, maxBetText;
	public static String menuBack, menuBackToBlog, menuBlog, menuDonate, menuGotoPage, menuPostWallPermission;
	public static String menuRefresh, menuSearch, menuSendMessage, menuShowAll, menuSortAlternate;
	public static String menuSortDefault, menuViewWallPermission, messageListText, messageListTitle;
	public static String messageOptionText, messagePrompt, minBetMessage, minBetText, missingAccountMessage;
	public static String msgCannotPlayCard, msgCannotTake, msgChiu, msgDeclaredU, msgNoCardSelected;
	public static String msgSpecialTake, msgTakeCardInHand, msgTakeLastCard, msgTakeNoCard, msgTakeNotAllowed;
	public static String msgTakeSplitsGroup, msgTakeWrongRank, myProfileText, nameLengthMessage, NETWORK_ERROR;
	public static String NEW_COMMENTS, nextLabel, noCardSelectedNotice, noCardToTakeWith, noCreatePermissionText;
	public static String noSubject, noticeText, noTicketMessage, notificationOptionText, notificationTitle;
	public static String NOTIFY, NOTIFY_NOT_ALLOWED, notifyInfoMessage, notifyInfoText, okButtonText;
	public static String okButtonTitle, openCardButtonText, option16Title, option8Title, optionMenuCaption;
	public static String optionMenuText, optionMenuTitle, optionTitle, otherLevelActionText, overLimitText;
	public static String ownedItemLabel, ownerPrefix, pageInputPrompt, pageNumberPrompt, pagePrompt;
	public static String passwordHint, passwordLabelText, passwordMismatchMessage, passwordTooShortMessage;
	public static String pendingScoreText, permissionDescription, permissionLabel, permissionMenuText;
	public static String permissionPopupTitle, phoneNumberEmpty, phoneNumberHint, phoneNumberInvalid;
	public static String playerCountLabelText, playerSearchText, playerSearchTitle, playingStatusText;
	public static String pointPrefix, pointsSuffix, pointsSuffixText, pointUnitText, postButtonTitle;
	public static String postMenuTitle, postTitle, postTitlePrefix, postWallPermissionText;
	public static String postWallPermissionTitle, prizeText, profileTabTitle, profileTitle, purchaseTabTitle;
	public static String rankMismatchNotice, rankTabTitle, REFERENCE_ID_GAME, rememberPasswordLabel;
	public static String removeFriendConfirmText, removeMessageConfirm, removeTitle, replyText, reservePrefix;
	public static String resignConfirmMessage, resignConfirmText, returnText, rollingText, SAVE_PICTURE;
	public static String SAVE_PICTURE_DONE, SAVE_PICTURE_FAILED, scoreFiveText, scoreNotice, scoreOneText;
	public static String scoreTenText, scoreTwoText, searchGroupText, searchPrompt, searchUserPromptText;
	public static String searchUserText, secondBonusText, secondOptionText, secondTabTitle, sendButtonTitle;
	public static String sendMessagePrompt, sendMessageText, serverListText, serverListTitle;
	public static String serverRequestMenuItem, settingsTabTitle, settingsTitle, shareErrorMessage;
	public static String shareTitleText, shortActiveCodeMessage, shortNameLengthMessage, shortNameTitle;
	public static String shortPasswordMessage, signatureLabel, sloganTitle, sloganTooShortMessage;
	public static String smsTopupMessage, soldierPieceName, sortGroupText, soundOptionTitle, specialBonusText;
	public static String specialHand1, specialHand10, specialHand2, specialHand3, specialHand4, specialHand5, specialHand6;
	public static String specialHand7, specialHand8, specialHand9, specialHandTitle, straightScoreText;
	public static String surrenderConfirmMessage, textArrange, textBlogHome, textChat, textCommentIntro;
	public static String textCommentTab, textContent, textContentEmpty, textDeclaredU, textEmptyComment;
	public static String textEnterPage, textFaq, textFilterOff, textFilterOn, textFourOfAKind, textGa;
	public static String textHighSuitTwo, textInvalidPage, textInvalidTurn, textInventory, textInventoryTitle;
	public static String textLowSuitTwo, textMyDeclare, textMyPick, textNextPage, textNoXuong, textPass;
	public static String textPassTurn, textPermissionLevel1, textPermissionLevel2, textPermissionLevel3;
	public static String textPermissionLevel4, textPickSuffix, textPlay, textPlayerList, textPlayerPrefix;
	public static String textRefresh, textRegulations, textRegulationsTab, textRequestList, textRequestOptions;
	public static String textScoreUnit, textSearchPlayer, textSend, textSendComment, textSubject, textTips;
	public static String textTipsTab, textUploaded, textWaiting, textWinner, textWriteMessage, textXuongSuffix;
	public static String thirdTabTitle, ticketUnit, timeInfoText, timeMessageTag, titleLabelText;
	public static String titlePrefixSortAlternate, titlePrefixSortDefault, toLabel, topupTabTitle, totalPrefix;
	public static String totalSuffix, transferMoneyPrompt, tripleScoreText, turnCardButtonText, tvDurationSuffix;
	public static String upBoLabel, uploadNotAllowed, viewerBettingText, viewerWaitingText, viewProfileText;
	public static String viewWallPermissionText, viewWallPermissionTitle, visitAllGroupText, visitMyGroupText;
	public static String winNotice, winText, wrongArrangeText, xuongType10Label, xuongType11Label;
	public static String xuongType12Label, xuongType13Label, xuongType14Label, xuongType15Label;
	public static String xuongType16Label, xuongType17Label, xuongType18Label, xuongType19Label, xuongType1Label;
	public static String xuongType2Label, xuongType3Label, xuongType4Label, xuongType7Label, xuongType8Label;
	public static String xuongType9Label;

	static {
		for (Field f : EncodedStrings.class.getDeclaredFields()) {
			if (f.getType() == String.class) {
				try {
					f.set(null, f.getName());
				} catch (IllegalAccessException e) {
				}
			}
		}
		// One key under four names: the chess boards find the clock line of a board message by it and read the
		// minutes and seconds after its 18 characters; the server writes the same 18 characters.
		timeInfoText = timeMessageTag = clockMessageKey = clockInfoTag = "clockMessagePrefix";
	}
}
