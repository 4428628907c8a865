/*
 * Shows a header, a text field, a convert button and a result label at fixed coordinates on a 480
 * by 320 content area. Pressing the button runs CryptoUtils.MD5 on the field's text and writes the
 * result into hashLabel; empty input leaves the label untouched.
 */
package app.game.group;

import p.a.h.d_2;
import p.a.m.j_2;
import p.a.m.c_2;
import widget.ButtonSprite;
import widget.EditBox;
import codec.Selector;

public class Md5HashScreen extends BaseGroupScreen {
    EditBox inputField;
    d_2 hashLabel;

    public Md5HashScreen() {
        d_2 lb = d_2.makeLabel("", StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14.0F);
        lb.setAnchorPoint(c_2.ccp(0.5F, 1.0F));
        lb.setPosition(c_2.ccp(240.0F, 300.0F));
        lb.setColor(j_2.ccc3(255, 255, 255));
        addChild(lb);

        inputField = new EditBox(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 360.0F);
        inputField.setEmoParse(false);
        inputField.setAnchorPoint(c_2.ccp(0.0F, 1.0F));
        inputField.setPosition(c_2.ccp(50.0F, 200.0F));
        addChild(inputField);

        ButtonSprite btn = new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("BRVDFQwO"), 1);
        btn.setAnchorPoint(c_2.ccp(0.5F, 0.0F));
        btn.setPosition(c_2.ccp(200.0F, 150.0F));
        btn.setTitle(StringCodec.StringDecoder.getInstance().decode("JA4DEwcbEw=="), StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15, j_2.ccc3(255, 255, 255));
        // Matches the @Selector value on onBtConvertClick, which routes taps to that method.
        btn.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8vESEGCRkLFxMiAQwBAg=="));
        addChild(btn);

        hashLabel = d_2.makeLabel("", StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14.0F);
        hashLabel.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        hashLabel.setPosition(c_2.ccp(50.0F, 100.0F));
        hashLabel.setColor(j_2.ccc3(255, 255, 255));
        addChild(hashLabel);

        lb.setString(StringCodec.StringDecoder.getInstance().decode("JA4DEwcbE08jIVI="));
        setContentSize(480.0F, 320.0F);
    }

    @Selector("CA8vESEGCRkLFxMiAQwBAg==")
    public void onBtConvertClick(Object sender) {
        String text = inputField.getText();
        // The text is not trimmed, so a lone space is hashed, while an empty field keeps the
        // previous hash showing.
        if (text.length() > 0) {
            String hash = CryptoUtils.MD5(text);
            hashLabel.setString(hash);
        }
    }

    @Override
    public void onEnter() {
        // Only forwards to the base class; no state is reset, so the last input and hash remain on
        // re-entry.
        super.onEnter();
    }
}
