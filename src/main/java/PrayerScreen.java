import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the namaz posture by posture, about two seconds each, for the rakat count and gender
 * that setIndex chose.
 */
public final class PrayerScreen extends FullCanvas implements Runnable
{
	// Posture numbers index these names, and the pictures named after them in lower case.
	static final String[] names = {"Takbeer","Qiyam","Ruku","Qauma","Sajda","Jalsa","Qaida","Salam"};
	Namaz owner;
	volatile boolean running;
	boolean male;
	int rakats;
	int count;
	int step;
	// The longest namaz, 4 rakats, has 28 postures.
	int[] postures = new int[28];
	int[] rakatOf = new int[28];
	Image[] pictures = new Image[8];
	Thread animThread;
	Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	int canvasWidth=getWidth();
	int canvasHeight=getHeight();

	public PrayerScreen(Namaz owner)
	{
		this.owner=owner;
	}

	/**
	 * The index is rakat*2 + gender: 2 + index/2 rakats, female for an even index and male for an
	 * odd one.
	 */
	public final void setIndex(int index)
	{
		rakats=2+index/2;
		male=index%2==1;
		count=0;
		step=0;
		addPosture(0,1);
		for(int rakat=1;rakat<=rakats;rakat++)
		{
			// Qiyam, Ruku, Qauma, Sajda, Jalsa, then the second Sajda
			for(int posture=1;posture<=5;posture++) addPosture(posture,rakat);
			addPosture(4,rakat);
			// A Qaida after the 2nd rakat and after the last one, once when they are the same.
			if(rakat==2 || rakat==rakats) addPosture(6,rakat);
		}
		addPosture(7,rakats);
		for(int i=0;i<names.length;i++)
		{
			try
			{
				pictures[i]=Image.createImage((male?"/Male/":"/Female/")+names[i].toLowerCase()+".png");
			}
			catch(IOException e)
			{}
		}
	}

	private void addPosture(int posture,int rakat)
	{
		postures[count]=posture;
		rakatOf[count]=rakat;
		count++;
	}

	/**
	 * Goes on from the current posture. A thread left from before a pause sees that it is no
	 * longer animThread and ends without advancing.
	 */
	public final void start()
	{
		running=true;
		animThread=new Thread(this);
		animThread.start();
	}

	final public void run()
	{
		Thread self=Thread.currentThread();
		while(running && animThread==self && step<count-1)
		{
			repaint();
			try	{Thread.sleep(2000);}catch(InterruptedException e){}
			if(running && animThread==self) step++;
		}
		repaint();
	}

	final public void paint(Graphics g)
	{
		String caption=names[postures[step]]+" - Rakat "+rakatOf[step]+" of "+rakats;
		// The header band and its colours follow HelpCanvas.
		g.setColor(242,84,45);
		g.fillRect(0,0,canvasWidth,canvasHeight);
		g.setColor(255,255,255);
		g.fillRect(0,30,canvasWidth,canvasHeight);
		g.drawImage(pictures[postures[step]],canvasWidth/2,(canvasHeight+30)/2,Graphics.HCENTER|Graphics.VCENTER);
		g.setFont(titleFont);
		g.drawString(caption,(canvasWidth -titleFont.stringWidth(caption))/2+1,2,Graphics.TOP|Graphics.LEFT);
		g.drawLine(0,24,canvasWidth,24);
	}

	public final void keyPressed(int keycode)
	{
		if(keycode==KEY_SOFTKEY2)
		{
			running=false;
			owner.display.setCurrent(owner.mainMenu);
		}
	}
}
