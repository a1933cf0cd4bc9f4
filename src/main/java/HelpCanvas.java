/*
 * Full-screen canvas that word-wraps a body of text into lines and shows them below a colored
 * title strip, with an optional title, side image and corner image. setText splits the text at
 * spaces and newlines into the lines array and enlarges it through growLines. paint draws from
 * scrollTop down until the screen runs out and records lastVisible, which keyPressed compares with
 * lastLine before scrolling down. The soft keys hand control back to the owner's rakat list or
 * start its prayer screen.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpCanvas extends FullCanvas
{
	Namaz owner;
	int canvasWidth;
	int canvasHeight;
	int padding ;
	int lineHeight;
	int lineCount;
	/**
	 * Index of the first line paint draws; setText resets it to 0, and the UP and DOWN keys move
	 * it by one.
	 */
	int scrollTop;
	int lastLine;
	/**
	 * One past the index of the last line drawn by the latest paint.
	 */
	int lastVisible;
	boolean hasSideImage;
	boolean showTitle;
	boolean showCorner;
	Image background;
	Image sideImage;
	Image cornerImage;
	String singleLine;
	String[] lines;
	String title;
	
	int[] bgColor,textColor;
	Font textFont,titleFont;

	public final void setTitle(String title, boolean show)
	{
		this.title=title;
		showTitle =show;
	}
	public HelpCanvas(String title,Namaz owner)
	{
	super();
		padding=6;
		cornerImage=null;
		singleLine=" ";
		lines = new String[5];
		lines[0]=lines[1]=lines[2]=lines[3]=lines[4]=null;
		hasSideImage=false;
		this.owner=owner;
		canvasWidth=getWidth();
 		canvasHeight=getHeight();
		bgColor=new int[] {255,255,255};
		textColor=new int[] {0,0,0};
		textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL );
		titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
		// Line spacing follows textFont, the font setText measures words with and paint draws
		// body lines in.
		lineHeight=textFont.getHeight()+padding;
		sideImage=null;

		try
		{
			cornerImage=Image.createImage("/ok.png");
		}
		catch(Exception E)
		{}
	}
	public final void paint(Graphics g)
	{
		int textY=30;
		g.setFont(textFont);
		g.setColor(242,84,45);
		// The whole screen gets this color first, and the body fill below starts at y 30, so the
		// band above it stays as the title strip.
		g.fillRect(0,0,canvasWidth,canvasHeight);
		g.setColor(0xffffff);
		if(background!=null)g.drawImage(background,0,0,Graphics.TOP | Graphics.LEFT);
		else
		{
			g.setColor(bgColor[0], bgColor[1],bgColor[2]);
			g.fillRect(0,30,canvasWidth,canvasHeight);
		}
		g.setFont(titleFont);
		if(title!=null && showTitle)
		{
			g.setColor(0xffffff);
			// Centers the title: with a 176 pixel wide canvas and a 100 pixel wide title, x is
			// (176-100)/2+1 = 39.
			g.drawString(title,(canvasWidth -g.getFont().stringWidth(title))/2+1,2,Graphics.TOP|Graphics.LEFT);     
			g.drawLine(0,24,canvasWidth,24);
		}
		g.setFont(textFont);
		if(hasSideImage)
		{
			g.drawImage(sideImage,canvasWidth - sideImage.getWidth(),canvasHeight - sideImage.getHeight(),Graphics.TOP|Graphics.LEFT);
		}	
		if(lineCount==0)
		{
			g.setColor(textColor[0], textColor[1],textColor[2]);
			g.drawString(singleLine,(canvasWidth -textFont.stringWidth(singleLine))/2,30+padding/2,Graphics.TOP | Graphics.LEFT);     
		}
		else
		{
				int index=scrollTop;
			g.setColor(textColor[0], textColor[1],textColor[2]);
			// Stops before a line would reach the bottom edge: with lineHeight 17 and height 208,
			// lines start at y 30, 47, ... 200, so ten lines fit.
			while(index<lineCount && textY+lineHeight<canvasHeight)
			{
				g.drawString(lines[index],2,textY,Graphics.TOP | Graphics.LEFT);     
				index++;
				textY+=lineHeight;
			}
			lastVisible=index;
		}
		if(showCorner)g.drawImage(cornerImage,1,canvasHeight - cornerImage.getHeight(),Graphics.TOP | Graphics.LEFT);     
	}
	public final void setTextColor(int rValue,int gValue,int bValue)
	{
	textColor[0]	=	rValue;
	textColor[1]	=	gValue;
	textColor[2]	=	bValue;
	
	}
	public final void setText(String text)
	{
		// The appended space ends the last word, so the loop below flushes it.
		text= text+" ";
		char arr[] = text.toCharArray();
		int length=0;
		int X_Pos=0;
		scrollTop=0;
		lineCount=0;
		lines[0]="";
		String word="";
		for(int count=0;count<arr.length;count++)
		{
			if(arr[count]==' '||arr[count]=='\n')
			{
				// The word is the length characters just before the delimiter; two delimiters in a
				// row give an empty word, so a blank line from "\n\n" holds a single space.
				word = String.valueOf(arr,count-length,length);
				int wordWidth=textFont.stringWidth(word);
				if(wordWidth>canvasWidth-X_Pos)//  the word does not fit in the rest of the line
				{
					X_Pos=0;
					lineCount++;
					growLines(lineCount);
					lines[lineCount]="";
					
				}
				lines[lineCount]=lines[lineCount]+word+" ";
				// X_Pos counts 5 pixels for the space after a word rather than measuring it.
				X_Pos=X_Pos+5+wordWidth;
				if(arr[count]=='\n')
				{
					// if enter is found then go to a new Line
					X_Pos=0;
					lineCount++;
					growLines(lineCount);
					lines[lineCount]="";
				}
				length=0;
			}
			else
			{
				length++;
			}
		}
		// X_Pos is positive whenever anything was added after the last line break, so the open
		// last line is counted.
		if(X_Pos>0)lineCount++;
		growLines(lineCount);
		lastLine=lineCount;
	}
	public final void growLines(int linePos)// enlarges the line buffer when it is full
	{
		if(linePos==lines.length)
		{
			// lineCount rises by one before each call, so this equality check fires each time the
			// index reaches capacity: lineCount 5 on a 5-slot array gives 10 slots before lines[5]
			// is written.
			String[] tempArr= new String[lines.length+5];
			System.arraycopy(lines,0,tempArr,0,lines.length);
			lines=null;
			lines=tempArr;
			System.gc();
		}		
	}
	public final void keyPressed(int keycode)
	{
		if(getGameAction(keycode)==DOWN)
		{
		// lastVisible comes from the previous paint, so scrolling down stops once the last line
		// has been drawn.
		if(lastLine>lastVisible)scrollTop++;  
		repaint();
		
		}
		else if(getGameAction(keycode)==UP)
		{
		if(scrollTop>0)scrollTop--;  
		repaint();
		}
		else if(keycode==KEY_SOFTKEY2)
		{
			// Only acts when menuState is 2, which Namaz sets when it opens this canvas from the
			// gender list.
			if(owner.menuState==2)owner.display.setCurrent(owner.rakatList);
		}
		else if(keycode==KEY_SOFTKEY1)
		{
			// The prayer screen index is rakat times two plus gender: 4 Rakat (2) and Male (1)
			// give 5.
			owner.prayerScreen.setIndex(owner.selectedRakat*2+owner.selectedIndex);   
			owner.prayerScreen.start();   
			owner.display.setCurrent(owner.prayerScreen);			
		}
	}
	public final void showNotify()
	{
	repaint();
	}
}
