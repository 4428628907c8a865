/*
 * Lays text out as wrapped lines mixed with emoticon icons, keeping the results as children of one
 * container that the constructor adds. setText works in two passes. It first splits the text at
 * spaces and line breaks and packs the words greedily into TextExtent lines within the usable
 * width. It then walks each line, placing a label for every run of ordinary characters and a
 * sprite for every emoticon character. The content size comes from the widest line and the summed
 * line heights.
 */
package widget;

import app.game.group.CryptoUtils;

import java.util.Vector;

import static app.game.group.GameController.screenScale;
import static app.game.group.GameController.uiScale;

public class RichTextLabel extends p.a.h.h_2 {
	 public int textAlign;
	 public float maxWidth;
	 String text;
	 public float totalHeight;
	 boolean emoParse;
	 TextStyle fontConfig;
	 Vector lines;
	 p.a.m.j_2 fontColor;
	 int marginX;
	 int marginY;
	 int fontSize;
	 String fontName;
	 p.a.h.h_2 linesNode;
	 public RichTextLabel(String aFontName, p.a.m.j_2 aColor, int aFontSize, float aWidth, float maxHeight, int aAlign){
		 maxWidth = aWidth;
		 totalHeight = maxHeight;
		 textAlign = aAlign;
		 fontName = aFontName;
		 fontSize = aFontSize;
		 fontConfig = new TextStyle(fontName, fontSize);
		 lines = new Vector();
		 text = "";
		 emoParse = false;
		 marginX = 6;
		 marginY = 2;
		 // The container's offset uses the marginY given here; a later setMargin changes only the
		 // layout arithmetic in setText, not this offset.
		 linesNode = p.a.h.h_2.node(); 
		 linesNode.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		 
		 linesNode.setPosition(p.a.m.c_2.ccp(0, marginY));
		 fontColor = aColor;
		 this.addChild(linesNode);
	 }
	public String getText(){
		return text;
	}
	public int getTextType(){
		return 0;
	}
	public boolean isEmoParse(){
		return emoParse;
	}
	public void setEmoParse(boolean aIsParse){
		emoParse = aIsParse;
	}
	public void setFontColor(p.a.m.j_2 aColor){
		fontColor = aColor;
	}
	public void setMargin(int aX, int aY){
		marginX = aX;
		marginY = aY;
	}
	public void setText(String aString){
		try
		{
			// Unless emoParse has been set true, setText leaves the text, lines and children as
			// they were.
			if(!emoParse) return;
			// Clearing the old children and lines first makes each call rebuild the layout from
			// scratch rather than append to it.
			linesNode.removeAllChildren(true);
			lines.removeAllElements();
			// Both the decoded sequence and carriage returns become newlines, so the word loop
			// only has to test for ' ' and '\n'.
			aString = aString.replace(StringCodec.StringDecoder.getInstance().decode("OxMxCw=="), "\n");
			aString = aString.replace("\r", "\n");
			text = aString;
			String splitedWord = new String("");
			String linesBuff = new String("");
			int lineWidth = 0;
			int lenText = text.length();
			float maxWidthUsed = 0;
			for (int i = 0; i < lenText; i++){
				splitedWord = "";
				boolean noSpaceFound = false;
				// Collects one word, stopping at a space, a newline or the end; the outer loop's
				// i++ then steps over that separator.
				while(i < this.text.length() && (this.text.charAt(i) != ' ') && (this.text.charAt(i) != '\n')){
					splitedWord = new StringBuilder(String.valueOf(splitedWord)).append(this.text.charAt(i)).toString();
					i++;
					// A word that alone reaches the usable width is cut here; i-- undoes the inner
					// increment so the outer i++ resumes at the next unread character. With
					// maxWidth 200, marginX 6 and uiScale 1, the limit is 200 - 12 + 6 = 194.
					if(CryptoUtils.getWidthEP(fontConfig, CryptoUtils.adaptEmotionText(splitedWord)) >= (maxWidth - 2*marginX*uiScale + 6*uiScale)){
						noSpaceFound = true;
						i--;
						break;
					}
				}
				if(splitedWord.length() > 0){
					if(!noSpaceFound){
						splitedWord = CryptoUtils.adaptEmotionText(new StringBuilder(String.valueOf(splitedWord)).append(" ").toString());
						float wordWidth = CryptoUtils.getWidthEP(fontConfig, splitedWord);
						boolean needFlush = false;
						boolean anotherLine = false;

						// This is the same 194 limit as in the example, and the word width here
						// includes the trailing space appended above.
						if((lineWidth + wordWidth) < ( maxWidth - (2*marginX -6)*uiScale)){
							lineWidth += wordWidth;
							linesBuff = new StringBuilder(String.valueOf(linesBuff)).append(splitedWord).toString();
						}else{
							needFlush = true;
							anotherLine = true;
						}
						// A newline right after the word ends the current line even when the word
						// fit.
						if((i < lenText) && (this.text.charAt(i) == '\n')){
							needFlush = true;
						}
						if(needFlush){
							if(linesBuff.length() > 0){
								if(maxWidthUsed < lineWidth) maxWidthUsed = lineWidth;
								lines.add(new TextExtent(linesBuff, fontConfig));
							}
							lineWidth = 0;
							linesBuff = new String("");
							// A word that did not fit opens the next line; if a newline follows
							// it, that one-word line is emitted at once.
							if(anotherLine){
								lineWidth = 0;
								lineWidth += wordWidth;
								linesBuff = new StringBuilder(String.valueOf(linesBuff)).append(splitedWord).toString();
								if((i < lenText) && (this.text.charAt(i) == '\n')){
									if(linesBuff.length() > 0){
										if(maxWidthUsed < lineWidth) maxWidthUsed = lineWidth;
										lines.add(new TextExtent(linesBuff, fontConfig));
									}
									lineWidth = 0;
									linesBuff = new String("");
								}
							}
						}
					}else{
						// cut and flush buff
						if(linesBuff.length() > 0){
							if(maxWidthUsed < lineWidth) maxWidthUsed = lineWidth;
							lines.add(new TextExtent(linesBuff, fontConfig));
						}
						// cut long line word in two lines and flush all
						if(maxWidthUsed < maxWidth - (2*marginX -6)*uiScale)
							maxWidthUsed = maxWidth - (2*marginX -6)*uiScale;
						// The cut chunk becomes a line of its own, and the width bump just above
						// treats it as filling the usable width.
						lines.add(new TextExtent(CryptoUtils.adaptEmotionText(splitedWord), fontConfig));
						lineWidth = 0;
						linesBuff = new String("");
					}
				}
			}
			// all words were inserted
			if(linesBuff.length() > 0){
				if(maxWidthUsed < lineWidth) maxWidthUsed = lineWidth;
				lines.add(new TextExtent(linesBuff, fontConfig));
			}
			int numberOfLines = lines.size();
			// Height is recomputed from the line count, replacing the constructor's maxHeight.
			// With marginY 2, uiScale 1 and a lineHeight of 16, three lines give 4 + 3 * 18 = 58;
			// drawing starts at 54 and drops 18 per line.
			totalHeight = 2*marginY*uiScale + numberOfLines*(fontConfig.lineHeight()+2*uiScale);
			float startHeight = totalHeight - 2*marginY*uiScale;
			for (int i = 0; i < numberOfLines; i++){
				String line = ((TextExtent)lines.get(i)).text;
				float curWidth = 0;
				int lastEmoEnd = 0;
				int lenLine = line.length();
				for (int j = 0; j < lenLine; j++){
					int crrChar = line.charAt(j);
					// characters from 16384 up stand for emoticon icons
					if(crrChar >= 16384){
						// Text between the previous emoticon and this one is flushed as a label
						// before the icon, so runs keep their order along curWidth.
						if(lastEmoEnd != j){
							String reserve = line.substring(lastEmoEnd, j);
							p.a.h.d_2 contenLabel = p.a.h.d_2.makeLabel(reserve, fontName, fontSize);
							contenLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 1));
							// Labels sit 3 units lower than icons drawn at the same startHeight.
							contenLabel.setPosition(p.a.m.c_2.ccp(curWidth*screenScale, startHeight*screenScale-3));
							contenLabel.setColor(fontColor);
							linesNode.addChild(contenLabel);
							curWidth += CryptoUtils.sizeWithFont(reserve, fontConfig).a;
						}
						p.a.h.j_2 emotiIcon = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("AgwCEQsKCAEdSxcPCg=="));
						// Each emoticon picks a 20-unit-wide slice of one sprite image. For
						// example, code 16387 gives id 3, a rect starting at x = 60 when uiScale
						// is 1.
						int emotionId = crrChar - 16384;
						emotiIcon.setTextureRect(p.a.m.d_2.make(20*emotionId*uiScale, 0, 20*uiScale, 20*uiScale));
						emotiIcon.setAnchorPoint(p.a.m.c_2.ccp(0, 1));
						emotiIcon.setPosition(p.a.m.c_2.ccp(curWidth*screenScale, startHeight*screenScale));
						linesNode.addChild(emotiIcon);
						lastEmoEnd = j + 1;
						// Advancing 22 units past a 20-unit icon leaves a 2-unit gap before the
						// next run.
						curWidth += 22*uiScale;
					}
				}
				// Emits the text after the last emoticon, or the whole line when it has none.
				if(lastEmoEnd < lenLine){
					String reserve = line.substring(lastEmoEnd, lenLine);
					p.a.h.d_2 contenLabel = p.a.h.d_2.makeLabel(reserve, fontName, fontSize);
					contenLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 1));
					contenLabel.setPosition(p.a.m.c_2.ccp(curWidth*screenScale, startHeight*screenScale-3));
					contenLabel.setColor(fontColor);
					linesNode.addChild(contenLabel);
					curWidth += CryptoUtils.sizeWithFont(reserve, fontConfig).a;
				}					
				startHeight -= fontConfig.lineHeight()+2*uiScale;	
			}	
			// Caps the reported width at maxWidth, which the usable width can exceed when marginX
			// is below 3.
			if(maxWidthUsed > maxWidth){
				maxWidthUsed = maxWidth;
			}
			setContentSize(p.a.m.f_2.make(maxWidthUsed, totalHeight));
		}catch(Exception ex){
			
		}
		
	}
	public void setTextAlign(int aAlign){
		this.textAlign = aAlign;
	}
	public void setWidth(float width){
		this.maxWidth = width;
	}
}
