/*
 * Arranges a hand of cards into three-card combinations and tests whether cards can join such
 * combinations. Cards are compared by a code of rank*4+suit, with ranks 0 to 12 and suits 0 to 3.
 * A combination is either three or four cards of one rank, or a run of one suit. Runs use a
 * shifted order, (rank+2) wrapped past 12, in which ranks 11 and 12 sit below rank 0 and a run
 * never wraps from the top back to the bottom. Status bit 4 limits each combination to one such
 * card, and bits 4<<n record combinations tied to opponent n. arrangeCards is the main entry: it
 * sorts, extracts opponent groups, runs, sets or pairs, and joinFom extends them; forceTurnFoms
 * uses it to build and send a byte message.
 */
package board;

import app.board.Card;

import app.game.group.GameController;

import java.util.Vector;

/**
 * Stateless helper reached through getInstance; every method works on the Vectors of Card it is
 * given, and several of them modify those Vectors in place.
 */
public class CardGrouper {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CardGrouper instance;
    /**
     * Linear scan comparing each card's rank*4+suit with value; returns the first matching index,
     * or -1 if no card matches, including on an empty list.
     */
    private int findCard(int value, Vector cardList)
    {
        int len=cardList.size();
        for(int i=0;i<len;i++)
        {
            Card card=(Card)cardList.elementAt(i);
            if(card.rank*4+card.suit==value)
                return i;
        }
        return -1;
    }
    /**
     * Lists every three-card combination that uses the first card of cardList, so it relies on the
     * caller's order: the set test assumes cards of one rank are adjacent, as sortCards leaves
     * them. Fewer than three cards gives an empty list.
     */
    private Vector findFomList(Vector cardList)
    {
        Vector fomList=new Vector();
        int len=cardList.size();
        if(len<3)
            return fomList;
        Card card1=(Card)cardList.elementAt(0);
        Card card2=(Card)cardList.elementAt(2);
        if(card1.rank==card2.rank)//check for the type k k* k**
        {
            Vector fom=new Vector();
            fom.addElement(card1);
            fom.addElement((Card)cardList.elementAt(1));
            fom.addElement(card2);
            fomList.addElement(fom);
            // With a fourth card of the same rank, the other three subsets of three that contain
            // the first card or the second card are also offered.
            if(len>3)
            {
                Card card3=(Card)cardList.elementAt(3);
                if(card1.rank==card3.rank)
                {
                    fom=new Vector();
                    fom.addElement(card1);
                    fom.addElement((Card)cardList.elementAt(1));
                    fom.addElement(card3);
                    fomList.addElement(fom);

                    fom=new Vector();
                    fom.addElement(card1);
                    fom.addElement(card2);
                    fom.addElement(card3);
                    fomList.addElement(fom);

                    fom=new Vector();
                    fom.addElement((Card)cardList.elementAt(1));
                    fom.addElement(card2);
                    fom.addElement(card3);
                    fomList.addElement(fom);
                }
            }
        }

        // Starts 9 and 10 are skipped because their shifted ranks 11 and 12 would need the run to
        // continue past the top. For example, start 9 needs ranks 10 and 11, whose shifted values
        // are 12 and 0.
        if(card1.rank!=9 && card1.rank!=10)//check for the type k k+1 k+2
        {
                int rank1=card1.rank+1;
                if(rank1>12)
                    rank1=rank1-13;
                int rank2=card1.rank+2;
                if(rank2>12)
                    rank2=rank2-13;
                int index1,index2;
                index1=findCard(rank1*4+card1.suit,cardList);
                index2=findCard(rank2*4+card1.suit,cardList);
                if(index1!=-1 && index2!=-1)
                {
                    Vector fom=new Vector();
                    fom.addElement(card1);
                    fom.addElement((Card)cardList.elementAt(index1));
                    fom.addElement((Card)cardList.elementAt(index2));
                    fomList.addElement(fom);
                }
        }

        // A candidate that holds two or more cards with status bit 4 is dropped, so each offered
        // combination has at most one such card.
        for(int i=0;i<fomList.size();i++)
        {
            Vector fom=(Vector)fomList.elementAt(i);
            int count=0;
            for(int j=0;j<3;j++)
                count=(((Card)fom.elementAt(j)).status & 4)==4?count+1:count;
            if(count>1)
                fomList.removeElement(fom);
        }
        return fomList;
    }
    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static CardGrouper getInstance()
    {
        if(instance==null)
            instance=new CardGrouper();
        return instance;
    }
    /**
     * Looks up each code in pattern and collects the matching cards in pattern order. It returns
     * null when a code has no card, or when two or more of the collected cards carry status bit 4.
     */
    private Vector isFom(Vector cardList,byte[] pattern)
    {
        Vector fom=new Vector();
        int count=0;
        for (int i=0;i<pattern.length;i++)
        {
            int index=findCard(pattern[i], cardList);
            if (index==-1)
                return null;
            else
            {
                Card card=(Card)cardList.elementAt(index);
                fom.addElement(card);
                if((card.status & 4)==4)
                    count++;
            }
        }
        if(count>=2)
            fom=null;
        return fom;
    }
    /**
     * Rebuilds cardList in place: grouped cards first, then the cards left over in sorted order.
     * flag3Fist chooses whether runs (findCardGroup type 3) or sets (type 2) are taken first. The
     * result holds the size of each group at the front of cardList, in order, with 0 after the
     * last group. For example, {4,3,0} means cards 0 to 3 form one group and cards 4 to 6 another.
     */
    public int[] arrangeCards(Vector cardList,boolean flag3Fist,boolean useOppPicCard)
    {
        // All searching happens on the sorted copy; cardList is emptied here and gets cards back
        // only as groups are found, so its order at the end is the arrangement.
        Vector sortedList=sortCards(cardList);
        cardList.removeAllElements();
        int[] groupDesc=new int[3];
        int[] pattern;
        if(flag3Fist)
            pattern=new int[]{3,2};
        else
            pattern=new int[]{2,3};

        int groupTotal=0;

        // One group is taken for each opponent number from 1 to TalaBoard's sequence, using the
        // cards marked with that opponent's bit, before any other group is searched.
        if(useOppPicCard)
        {
            for(int i=0;i<TalaBoard.getInstance().sequence;i++)
            {
                int[] index=findCardGroupOpp(i + 1, sortedList);
                Vector tempAddList=new Vector();
                for(int j=0;j<index.length;j++)
                {
                    Card card=(Card)sortedList.elementAt(index[j]);
                    cardList.addElement(card);
                    tempAddList.addElement(card);
                }
                for(int j=0;j<index.length;j++)
                    sortedList.removeElement(tempAddList.elementAt(j));
                // Every group starts with size 3; later joinFom calls may raise the first two
                // entries.
                groupDesc[groupTotal]=3;
                groupTotal++;
            }
        }

        // Each group type is searched repeatedly until findCardGroup returns null, so all runs (or
        // all sets) are taken before the second type is tried.
        for(int i=0;i<pattern.length;i++)
        {
            boolean completeFind=false;
            while(!completeFind)
            {
                int[] index=findCardGroup(pattern[i],sortedList);
                if(index==null)
                    completeFind=true;
                else
                {
                    Vector tempAddList=new Vector();
                    for(int j=0;j<index.length;j++)
                    {
                        Card card=(Card)sortedList.elementAt(index[j]);
                        cardList.addElement(card);
                        tempAddList.addElement(card);
                    }
                    for(int j=0;j<index.length;j++)
                        sortedList.removeElement(tempAddList.elementAt(j));

                    groupDesc[groupTotal]=3;
                    groupTotal++;
                }
            }
        }
        if(groupTotal==0)//no group: move pairs first
        {
            boolean flag1=false;
            while(!flag1)
            {
                // With no group at all, adjacent same-rank pairs go to the front, each removed
                // from sortedList so the next search finds the next pair.
                int[] index=findCardGroup(1,sortedList);
                if(index==null)
                    flag1=true;
                else
                {
                    Vector tempAddList=new Vector();
                    for(int j=0;j<index.length;j++)
                    {
                        Card card=(Card)sortedList.elementAt(index[j]);
                        cardList.addElement(card);
                        tempAddList.addElement(card);
                    }
                    for(int j=0;j<index.length;j++)
                        sortedList.removeElement(tempAddList.elementAt(j));
                }
            }
        }
        else if(groupTotal==1)//join con like 6,7,8 =9,
        {
            // Here cardList holds only the three cards of the single group, so joinFom grows that
            // group from the leftovers until it returns -1, and each added card is counted in
            // groupDesc[0].
            int code=0;
            while(code!=-1)
            {
                code=joinFom(cardList,sortedList);
                if(code!=-1)
                    groupDesc[0]++;
            }
        }
        else if(groupTotal==2)//join 2 con
        {
            // The two groups are the first six cards of cardList. They are extended one at a time
            // in separate vectors so that each size count stays correct, then written back group
            // after group.
            Vector vec1=new Vector();
            Vector vec2=new Vector();
            for(int i=0;i<3;i++)
            {
                vec1.addElement((Card)cardList.elementAt(i));
                vec2.addElement((Card)cardList.elementAt(i+3));
            }
            int code=0;
            while(code!=-1)
            {
                code=joinFom(vec1,sortedList);
                if(code!=-1)
                  groupDesc[0]++;
            }
            code=0;
            while(code!=-1)
            {
                code=joinFom(vec2,sortedList);
                if(code!=-1)
                  groupDesc[1]++;
            }
            cardList.removeAllElements();
            int size1=vec1.size();
            for(int i=0;i<size1;i++)
                cardList.addElement((Card)vec1.elementAt(i));
            int size2=vec2.size();
            for(int i=0;i<size2;i++)
                cardList.addElement((Card)vec2.elementAt(i));
        }

        // Cards not used by any group keep their sorted order at the end.
        int size=sortedList.size();
        for(int i=0;i<size;i++)
            cardList.addElement((Card)sortedList.elementAt(i));

        return groupDesc;
    }
    /**
     * Shallow copy: a new Vector holding the same Card objects.
     */
    public Vector clone(Vector vec)
    {
        Vector vecClone=new Vector();
        int size=vec.size();
        for(int i=0;i<size;i++)
            vecClone.addElement((Card)vec.elementAt(i));
        return vecClone;
    }
    /**
     * Copies three levels of nesting, a list of combination lists, with new Vectors at every level
     * but the same Card objects.
     */
    public Vector cloneVVector(Vector vvec)
    {
        Vector vvecClone=new Vector();
        int size1=vvec.size();
        for(int i=0;i<size1;i++)
        {
            Vector combinationClone=new Vector();
            Vector combination=(Vector)vvec.elementAt(i);
            for(int j=0;j<combination.size();j++)
            {
                Vector vecClone=new Vector();
                Vector vec=(Vector)combination.elementAt(j);
                for(int k=0;k<vec.size();k++)
                    vecClone.addElement((Card)vec.elementAt(k));
                combinationClone.add(vecClone);
            }
            vvecClone.addElement(combinationClone);
        }
        return vvecClone;
    }
    /**
     * Deep copy that makes new Card objects from getValue and copies rank, suit and status, so
     * status changes on the copies do not reach the originals.
     */
    public Vector cloneValue(Vector vec)
    {
        Vector vecClone=new Vector();
        int size=vec.size();
        for(int i=0;i<size;i++)
        {
            Card card=(Card)vec.elementAt(i);
            Card cardClone=new Card(card.getValue());
            cardClone.rank=card.rank;
            cardClone.suit=card.suit;
            cardClone.status=card.status;
            vecClone.addElement(cardClone);
        }
        return vecClone;
    }
    /**
     * Copies a list of combinations: new outer and inner Vectors, with the cards shared. joinFom
     * can then change the copied combinations without changing the caller's.
     */
    public Vector cloneVector(Vector vvec)
    {
        Vector vvecClone=new Vector();
        int size1=vvec.size();
        for(int i=0;i<size1;i++)
        {
            Vector vecClone=new Vector();
            Vector vec=(Vector)vvec.elementAt(i);
            for(int k=0;k<vec.size();k++)
                vecClone.addElement((Card)vec.elementAt(k));
            vvecClone.addElement(vecClone);
        }
        return vvecClone;
    }
    /**
     * Returns indices into cards, which must be sorted as sortCards leaves them, or null if
     * nothing is found. Type 1 is a pair, type 2 three of one rank, type 3 a three-card run of one
     * suit, and type 4 two cards of one suit within two shifted ranks.
     */
    public int[] findCardGroup(int group,Vector cards)
    {
        int size=cards.size();
        switch(group)
        {
            case 1:
                // Returns the first adjacent pair of equal rank; ++i yields i+1.
                for(int i=0;i<size-1;i++)
                {
                    Card card1=(Card)cards.elementAt(i);
                    Card card2=(Card)cards.elementAt(i+1);
                    if(card1.rank==card2.rank)
                        return new int[]{i,++i};
                }
                break;
            case 2:
                // In sorted order, equal ranks at positions i and i+2 mean all three cards in
                // between share that rank.
                for(int i=0;i<size-2;i++)
                {
                    Card card1=(Card)cards.elementAt(i);
                    Card card2=(Card)cards.elementAt(i+2);
                    if(card1.rank==card2.rank)
                        return new int[]{i,i+1,i+2};
                }
                break;
            case 3:
                {
                    Vector tempList=new Vector();
                    // For each start card, curRank tracks the highest shifted rank reached in its
                    // suit, and tempList holds the Integer indices used. The scan stops as soon as
                    // a later card's shifted rank is more than one above curRank, since sorted
                    // order means no closer card can follow.
                    for(int i=0;i<size-2;i++)
                    {
                        Card card1=(Card)cards.elementAt(i);
                        int maxRank=card1.rank+2;
                        if(maxRank>12)
                            maxRank=maxRank-13;
                        int curRank=maxRank;
                        tempList.removeAllElements();
                        tempList.addElement(i);
                        for(int j=i+1;j<size;j++)
                        {
                            Card card2=(Card)cards.elementAt(j);
                            int iRank=card2.getRank()+2;
                            if(iRank>12)
                                iRank=iRank-13;
                            if(card1.getSuit()==card2.getSuit())
                            {
                                // This also stops the run at three cards, because a same-suit card
                                // above maxRank+2 ends the scan.
                                if(iRank>curRank+1 || iRank>maxRank+2)
                                    break;
                                curRank++;
                                tempList.addElement(j);
                            }
                            else if(iRank>curRank+1)
                                break;
                        }
                        // A gap of 2 means three consecutive cards were collected. For example,
                        // shifted ranks 3, 4 and 5 in one suit give maxRank 3 and curRank 5.
                        if(curRank-maxRank==2)
                        {
                            int[] arrGroup=new int[3];
                            for(int j=0;j<3;j++)
                                arrGroup[j]=((Integer)tempList.elementAt(j)).intValue();
                            return arrGroup;
                        }
                    }
                }
                break;
            case 4:
                // Reads the start card's shifted rank, then looks ahead for a card of the same
                // suit at most two shifted ranks higher, giving up once ranks pass that window.
                for(int i=0;i<size-1;i++)
                {
                    Card card1=(Card)cards.elementAt(i);
                    int maxRank=card1.getRank()+2;
                    if(maxRank>12)
                        maxRank=maxRank-13;
                    for(int j=i+1;j<size;j++)
                    {
                        Card card2=(Card)cards.elementAt(j);
                        int iRank=card2.getRank()+2;
                        if(iRank>12)
                            iRank=iRank-13;
                        if(card1.getSuit()==card2.getSuit())
                        {
                            if(iRank<=maxRank+2)
                               return new int[]{i,i+1};
                            else
                                break;
                        }
                        else if(iRank>maxRank+2)
                            break;
                    }
                }
                break;
        }
        return null;
    }
    /**
     * Finds the group tied to opponent opp through status bit 4<<opp; for opp 1 that bit is 8. If
     * three marked cards exist, their indices are returned. Otherwise marks are rebuilt around a
     * card carrying bit 4. Entries never filled stay 0.
     */
    public int[] findCardGroupOpp(int opp,Vector cards)
    {
        int size=cards.size();
        int[] oppGroup=new int[3];
        // status bit of this opponent
        int code=4<<opp;
        // Index of the last marked card that also has bit 4; a run is built around it when fewer
        // than three marked cards are found.
        int code1=0;
        int count=0;
        // Stops after the third marked card, so oppGroup is never written past index 2.
        for(int k=0;k<size;k++)
        {
            Card card=(Card)cards.elementAt(k);
            if((card.getStatus() & code)==code)
            {
                if((card.getStatus() & 4)==4)
                    code1=k;
                oppGroup[count]=k;
                count++;
                if(count>2)
                    break;
            }
        }
        if(count<3)
        {
            Vector fomList=findFomListEx(cards,code1);
            // The opponent bit is cleared from every card except those that also carry bit 4
            // before the new run is marked.
            for(int i=0;i<size;i++)
            {
                Card card=(Card)cards.elementAt(i);
                if((card.getStatus() & code)==code)
                    if((card.getStatus() & 4)==0)
                    {
                        card.status&=(~code);
                    }
            }
            // Only the first candidate run is used: its cards gain the opponent bit and their
            // positions in cards are returned.
            if(fomList.size()>0)
            {
                Vector fom= (Vector)fomList.elementAt(0);
                for(int i=0;i<3;i++)
                {
                    Card card=(Card)fom.elementAt(i);
                    card.status |=code;
                    oppGroup[i]=cards.indexOf(card);
                }
            }
            return oppGroup;
        }
        else
            return oppGroup;
    }
    /**
     * Searches each player's combinations, on a copy, for a card with code value. It returns the
     * player's position in players and the value of a different card in that combination, or
     * {-1,-1} when no combination holds it.
     */
    public int[] findCardInFoms(int value,Vector players)
    {
        for(int i=0;i<players.size();i++)
        {
            PlayerView player=(PlayerView)players.elementAt(i);
            Vector foms=cloneVector(player.getFoms());
            if(!foms.isEmpty())
            {
                for(int j=0;j<foms.size();j++)
                {
                    Vector fom=(Vector)foms.elementAt(j);
                    if(findCard(value,fom)!=-1)
                    {
                       // Ends at the first card whose value differs from the one searched for.
                       int iDealValue=0;
                       for(int k=0;k<fom.size();k++)
                       {
                           iDealValue=((Card)fom.elementAt(k)).getValue();
                           if(iDealValue!=value)
                               break;
                       }
                       return new int[]{i,iDealValue};
                    }
                }
            }
        }
        return  new int[]{-1,-1};
    }
    /**
     * Does the same search as findCardInFoms over a list of combination lists, one list per entry,
     * without copying them.
     */
    public int[] findCardInFomsLogic(int value,Vector pcFoms)
    {
        for(int i=0;i<pcFoms.size();i++)
        {
            Vector foms=(Vector)pcFoms.elementAt(i);
            if(!foms.isEmpty())
            {
                for(int j=0;j<foms.size();j++)
                {
                    Vector fom=(Vector)foms.elementAt(j);
                    if(findCard(value,fom)!=-1)
                    {
                       int iDealValue=0;
                       for(int k=0;k<fom.size();k++)
                       {
                           iDealValue=((Card)fom.elementAt(k)).getValue();
                           if(iDealValue!=value)
                               break;
                       }
                       return new int[]{i,iDealValue};
                    }
                }
            }
        }
        return  new int[]{-1,-1};
    }
    /**
     * Collects the combinations that include the card at index code; an index past the end gives
     * an empty list.
     */
    public Vector findFomListEx(Vector cards,int code)
    {
        Vector fomList=new Vector();
        if(code<cards.size())
        {
            Card card=(Card)cards.elementAt(code);
            Vector pattern=new Vector();
            if(card.suit==0)
            {
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
            }
            else if(card.suit==1)
            {
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
            }
            else if(card.suit==2)
            {
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
            }
            else
            {
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
                pattern.addElement(new byte[]{});
            }

            // Neighbour ranks wrap both ways within 0 to 12, so rank 0 has down1 12 and down2 11.
            int up1=card.rank+1;
            if(up1>12) up1=up1-13;
            int up2=card.rank+2;
            if(up2>12) up2=up2-13;
            int down1=card.rank-1;
            if(down1<0) down1=down1+13;
            int down2=card.rank-2;
            if(down2<0) down2=down2+13;
            // Each window is kept only if its lowest rank is not 9 or 10, the same rule that stops
            // runs from crossing the top of the shifted order. For example, for rank 5 and suit 2
            // the third window holds codes 22, 26 and 30.
            if(down2!=9 && down2!=10)
                    pattern.addElement(new byte[]{(byte)(down2*4+card.suit),(byte)(down1*4+card.suit),(byte)(card.rank*4+card.suit)});
            if(down1!=9 && down1!=10)
                    pattern.addElement(new byte[]{(byte)(down1*4+card.suit),(byte)(card.rank*4+card.suit),(byte)(up1*4+card.suit)});
            if(card.rank!=9 && card.rank!=10)
                    pattern.addElement(new byte[]{(byte)(card.rank*4+card.suit),(byte)(up1*4+card.suit),(byte)(card.suit+up2*4)});
            for (int i=0;i<pattern.size();i++)
            {
                byte[] fomPattern=(byte[])pattern.elementAt(i);
                Vector fom=isFom(cards,fomPattern);
                if (fom!=null)
                    fomList.addElement(fom);
            }
        }
        return fomList;
    }
    /**
     * Arranges the picked cards both ways, runs first and sets first, and keeps the one with more
     * groups. A tie goes to the runs-first arrangement only when TalaBoard is active. The new
     * groups are added to a copy of the player's combinations, encoded and sent to toID with code
     * 80.
     */
    public void forceTurnFoms(PlayerView player,Vector pcPickCard,int toID)
    {
        Vector gameCard=clone(pcPickCard);
        Vector gameCard2=clone(pcPickCard);
        int[] descGroup=arrangeCards(gameCard,true,true);
        int fomTotal=0;
        // Counts groups until the first zero entry of the arrangement's size array.
        for(int i=0;i<descGroup.length && descGroup[i]>0;i++)
            fomTotal++;

        int[] descGroup2=arrangeCards(gameCard2,false,true);
        int fomTotal2=0;
        for(int i=0;i<descGroup2.length && descGroup2[i]>0;i++)
            fomTotal2++;

        if(fomTotal>fomTotal2 || (fomTotal==fomTotal2 && TalaBoard.getInstance().active))
             {descGroup2=descGroup;gameCard2=gameCard;fomTotal2=fomTotal;}
        int[] groupDesc=descGroup2;
        pcPickCard=gameCard2;
        fomTotal=fomTotal2;

        byte[] fomFotData;
        if(fomTotal>0)
        {
            Vector tempFoms=cloneVector(player.getFoms());
            int index=0;
            for(int i=0;i<fomTotal;i++)
            {
                Vector deal=new Vector();
                for(int j=0;j<groupDesc[i];j++)
                {
                    Card card=(Card)pcPickCard.elementAt(index);
                    deal.addElement(card);
                    index++;
                }
                tempFoms.addElement(deal);
            }
            // index now counts the new grouped cards plus one count byte. Adding one size byte per
            // combination and the cards already in the player's combinations gives the exact
            // message length.
            index++;
            fomFotData=new byte[index+tempFoms.size()+getCardsFromFoms(player.getFoms()).size()];
            // Layout: the number of combinations, then for each one its card count followed by
            // each card's rank*4+suit.
            fomFotData[0]=(byte)tempFoms.size();
            int point=1;
            for(int i=0;i<tempFoms.size();i++)
            {
                Vector fom=(Vector)tempFoms.elementAt(i);
                fomFotData[point]=(byte)fom.size();
                point++;
                for(int m=0;m<fom.size();m++)
                {
                    Card card=(Card)fom.elementAt(m);
                    fomFotData[point]=(byte)(card.rank*4+card.suit);
                    point++;
                }
            }
        }
        else
            fomFotData=new byte[0];
        // An empty array is sent when no group was found.
        GameController.connection.sendTurnPos(80,fomFotData,toID);
    }
    /**
     * Flattens a list of combinations into one Vector of their cards, in order.
     */
    public Vector getCardsFromFoms(Vector dealFoms)
    {
        Vector gameCard=new Vector();
        for(int i=0;i<dealFoms.size();i++)
        {
            Vector fom=(Vector)dealFoms.elementAt(i);
            for(int m=0;m<fom .size();m++)
                gameCard.addElement((Card)fom.elementAt(m));
        }
        return gameCard;
    }
    /**
     * Recursively decides whether every card in cardList can be placed, either by extending a
     * combination in foms with joinFom or by forming new three-card combinations. On success foms
     * is updated with the placement that worked. An empty cardList is true.
     */
    public boolean isAllFom(Vector foms,Vector cardList)
    {
        boolean result=false;
        if(cardList.size()==0)
            return true;
        // Copies are used first, so a failed attempt to place the first card leaves foms
        // untouched.
        Vector tempFoms=cloneVector(foms);
        Vector tempList=clone(cardList);
        tempList.removeElementAt(0);

        Vector remain=new Vector();
        remain.addElement((Card)cardList.elementAt(0));

        // Each combination tries to take the first card; once one takes it, remain is empty and
        // the other joinFom calls return -1.
        int size1=tempFoms.size();
        for(int i=0;i<size1;i++)
        {
            Vector fom=(Vector)tempFoms.elementAt(i);
            int index=0;
            while(index!=-1)
            {
                index=joinFom(fom,remain);
            }
        }

        if(remain.size()==0)
        {
            if(isAllFom(tempFoms,tempList))
            {
                foms.removeAllElements();
                for(int i=0;i<tempFoms.size();i++)
                    foms.addElement((Vector)tempFoms.elementAt(i));
                return true;
            }
        }

        // Otherwise each new combination that starts with the first card is added to foms and the
        // rest are checked recursively; foms is restored from fomsTemp after each failure.
        Vector tempPosFoms=findFomList(cardList);
        for(int i=0;i<tempPosFoms.size();i++)
        {
            Vector moveCards=new Vector();
            Vector fom=(Vector)tempPosFoms.elementAt(i);
            Vector fomsTemp=cloneVector(foms);
            foms.addElement(fom);
            for(int k=0;k<cardList.size();k++)
                if(!fom.contains(cardList.elementAt(k)))
                    moveCards.addElement((Card)cardList.elementAt(k));
            if(isAllFom(foms,moveCards))
                return true;
            foms.removeAllElements();
            for(int j=0;j<tempFoms.size();j++)
            {
                foms.addElement((Vector)fomsTemp.elementAt(j));
            }
        }
        // As a last try, all cards are attached greedily to copies of the combinations; if none is
        // left over, the same joins are repeated on the real combinations in foms.
        remain=clone(cardList);
        int size2=foms.size();
        for(int i=0;i<size2;i++)
        {
            Vector fom=clone((Vector)foms.elementAt(i));
            int index=0;
            while(index!=-1)
            {
                index=joinFom(fom,remain);
            }
        }

        if(remain.size()==0)
        {
            remain=clone(cardList);
            for(int i=0;i<size2;i++)
            {
                Vector fom=(Vector)foms.elementAt(i);
                int index=0;
                while(index!=-1)
                {
                    index=joinFom(fom,remain);
                }
            }
            return true;
        }
        return result;
    }
    /**
     * True for three cards of one rank, or three cards of one suit whose shifted ranks are
     * consecutive in any order.
     */
    public boolean isFom(Card card1, Card card2, Card card3)
    {
        boolean result=false;
        if(card1.rank==card2.rank && card1.rank==card3.rank)
            result=true;
        else if(card1.suit==card2.suit && card1.suit==card3.suit)
        {
            int c1=card1.rank+2;
            if(c1>12) c1=c1-13;
            int c2=card2.rank+2;
            if(c2>12) c2=c2-13;
            int c3=card3.rank+2;
            if(c3>12) c3=c3-13;
            // A product of 2 means card1 is the lowest or the highest. For example, shifted ranks
            // 4, 5 and 6 give 2*1, and 6, 5 and 4 give (-2)*(-1).
            if(((c3-c1)*(c2-c1))==2)
                result=true;
            // A product of -1 means card1 is the middle card, as with shifted ranks 5, 4 and 6:
            // 1*(-1).
            if(((c3-c1)*(c2-c1))==-1)
                result=true;
        }
        return result;
    }
    /**
     * True when there is no card with status bit 4. Otherwise it is true only if some combination
     * from findFomListEx around that card can be removed and the remaining cards are valid in
     * turn.
     */
    public boolean isValidCards(Vector cards)
    {
        boolean result=true;
        int size=cards.size();
        int code=0;
        boolean hasPendingCard=false;
        // If several cards carry bit 4, the last one is chosen; the others are handled by the
        // recursive calls on the remaining cards.
        for(int i=0;i<size;i++)
        {
            Card card=(Card)cards.elementAt(i);
            if((card.status & 4)==4)
            {
                code=i;
                hasPendingCard=true;
            }
        }

        if(hasPendingCard)
        {
            Vector combination=findFomListEx(cards,code);
            for(int k=0;k<combination.size();k++)
            {
                Vector moveCards=new Vector();
                Vector fom=(Vector)combination.elementAt(k);
                for(int j=0;j<cards.size();j++)
                    if(!fom.contains(cards.elementAt(j)))
                        moveCards.addElement((Card)cards.elementAt(j));
                if(isValidCards(moveCards))
                    return result;
            }
            return false;
        }
        else
            return result;
    }
    /**
     * Returns a new Vector with the cards of cards1 followed by those of cards2; neither input
     * changes.
     */
    public Vector joinCards(Vector cards1,Vector cards2)
    {
        Vector combine=new Vector();
        int len=cards1.size();
        for(int i=0;i<len;i++)
            combine.addElement((Card)cards1.elementAt(i));
        len=cards2.size();
        for(int i=0;i<len;i++)
            combine.addElement((Card)cards2.elementAt(i));
        return combine;
    }
    /**
     * Moves at most one card from cards into fom and returns its code, or -1 when nothing fits or
     * fom has fewer than three cards. Callers loop until -1 to add every card that fits.
     */
    public int joinFom(Vector fom, Vector cards)
    {
        int value=-1;
        int size=fom.size();
        Card card1,card2,card3;
        if(size<3)
            return value;
        card1=(Card)fom.elementAt(0);
        card2=(Card)fom.elementAt(1);
        // Equal first ranks mean a set; a set already holding four cards cannot grow.
        if(card1.rank==card2.rank)
        {
            if(size==4)
                return value;
            card3=(Card)fom.elementAt(2);
            int suit=-1;
            // The missing suit is found from the gaps between the three suits, which must be in
            // ascending order. For example, suits 0, 2 and 3 leave 1, since card2 minus card1 is
            // 2. Inserting at that suit's position keeps the suits ascending.
            if(card1.suit==1)
                suit=0;
            else
            {
                if(card2.suit-card1.suit==2)
                    suit=1;
                else if(card3.suit-card2.suit==2)
                    suit=2;
                else
                    suit=3;
            }
            int index=findCard(card1.rank*4+suit,cards);
            if(index!=-1)
            {
                Card newCard=(Card)cards.elementAt(index);
                // The added card may carry bit 4 only if none of the three existing cards does,
                // keeping at most one such card per set.
                if((newCard.status & 4)==0 || ( (card1.status & 4)==0 && (card2.status & 4)==0 && (card3.status & 4)==0))
                {
                    fom.insertElementAt(newCard,suit);
                    cards.removeElementAt(index);
                    return card1.rank*4+suit;
                }
            }
        }
        else
        {
             // A run grows below its first card or above its last one, so it must be in ascending
             // rank order.
             card1=(Card)fom.firstElement();
             card3=(Card)fom.lastElement();
             int rank1=card1.rank-1;
             if(rank1<0) rank1=rank1+13;
             int rank2=card3.rank+1;
             boolean allow=true;
             // Rank 11 is the bottom of the shifted order, so nothing may go below it. Going down
             // is refused when both the run and the new card hold a bit-4 card.
             if(rank1!=10)
             {
                 int addIndex=findCard(rank1*4+card1.suit,cards);
                 if(addIndex!=-1)
                 {
                     for(int k=0;k<fom.size();k++)
                     {
                         Card card=(Card)fom.elementAt(k);
                             if((card.status & 4)==4)
                             {
                                 allow=false;
                                 break;
                             }
                     }
                     if(!allow)
                     {
                         if((((Card)cards.elementAt(addIndex)).status & 4)==0)
                            allow=true;
                     }
                 }
                 if(allow && addIndex!=-1)
                 {
                     fom.insertElementAt((Card)cards.elementAt(addIndex),0);
                     cards.removeElementAt(addIndex);
                     return card1.suit+rank1*4;
                 }
           }
           // Rank 11 cannot be placed above rank 10, because that would cross the top of the
           // shifted order.
           if(rank2!=11)
           {
              int addIndex=findCard(rank2*4+card3.suit,cards);
              if(addIndex!=-1)
              {
                     int addCode=rank2*4+card3.suit;
                     fom.addElement((Card)cards.elementAt(addIndex));
                     cards.removeElementAt(addIndex);
                     return addCode;
              }
            }//add fail
        }
        return value;
    }
    /**
     * Tries to lay the given cards onto every player's combinations using copies, so nothing in
     * players changes. It returns, in the order of cardList, the cards that some combination would
     * take.
     */
    public Vector sendCardsToFoms(Vector cardList,Vector players)
    {
        Vector gameCard=clone(cardList);
        for(int i=0;i<players.size();i++)
        {
            PlayerView player=(PlayerView)players.elementAt(i);
            Vector foms=cloneVector(player.getFoms());
            for(int m=0;m<foms.size();m++)
            {
                Vector fom=(Vector)foms.elementAt(m);
                fom=clone(fom);
                int index=0;
                while(index!=-1)
                {
                    index=joinFom(fom,gameCard);
                }
            }
        }
        Vector wrongCard=new Vector();
        // Nothing joined means an empty result.
        if(gameCard.size()<cardList.size())
        {
            for(int i=0;i<cardList.size();i++)
            {
                Card card=(Card)cardList.elementAt(i);
                if(gameCard.indexOf(card)==-1)
                    wrongCard.addElement(card);
            }
        }
        return wrongCard;
    }
    /**
     * Exchange sort on a shallow copy, ascending by rank and then suit, in the shifted order;
     * cardList keeps its order.
     */
    public Vector sortCards(Vector cardList)
    {
        int size=cardList.size();
        Vector tempList=clone(cardList);
        for(int i=0;i<size-1;i++ )
        {
            for(int j=i+1;j<size;j++ )
            {
                Card card1=(Card)tempList.elementAt(i);
                Card card2=(Card)tempList.elementAt(j);
                // Ranks 11 and 12 get keys below every other rank. For example, rank 11 with suit
                // 3 gives -2*4+3 = -5, while rank 0 with suit 0 gives 8.
                int value1=card1.rank+2;
                if(value1>12) value1=card1.rank-13;
                int value2=card2.rank+2;
                if(value2>12) value2=card2.rank-13;
                value1=(value1*4+card1.suit);
                value2=(value2*4+card2.suit);
                if(value1>value2)
                {
                    tempList.setElementAt(card2,i);
                    tempList.setElementAt(card1,j);
                }
            }
        }
        return tempList;
    }

    /**
     * Walks once around the other players in seat order after playerIndex. The first one whose
     * index field is 2 and whose playing-card Vector is larger than this player's has
     * transferPlayingCard called with this player, and the walk stops.
     */
    public void transferPlayingCard(int playerIndex,Vector players)
    {
        int size=players.size();
        PlayerView player=(PlayerView)players.get(playerIndex);
        Vector playerPlayingCard = player.getPlayingCard();
        // size-1 steps visit each other player exactly once, wrapping to position 0 after the last
        // one.
        for (int i=0; i<size-1; i++)
        {
           playerIndex++;
           if (playerIndex==size)
           {
               playerIndex =0;
           }
           PlayerView nextPlayer = (PlayerView)players.elementAt(playerIndex);
           if (nextPlayer.index==2)
           {
               Vector nextPlayingCard = nextPlayer.getPlayingCard();
               if (playerPlayingCard.size()<nextPlayingCard.size())
               {
                   nextPlayer.transferPlayingCard(player);
                   return;
               }
           }
       }
    }
}
