/*
 * Splash screen that draws an image over a ten-segment bar whose highlighted segment bounces back
 * and forth, moved by its own thread every 100 ms. The thread runs at least 30 frames and then
 * keeps going until the owner reports splashDone. Only then does it free the image and show the
 * main menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends FullCanvas implements Runnable // welcome screen with an animated progress bar
{
	private Namaz owner;
	private Image	firstImage ;
	Thread animThread = new Thread(this);
	boolean started = false;
	boolean forward = true;
	int step =0;
	int distance;
	int canvasWidth=this.getWidth();
	int canvasHeight =getHeight();
	int barWidth = canvasWidth/10;

	public SplashCanvas(Namaz owner)
	{
	firstImage=null;
		this.owner=owner;
		try
		{
			firstImage = Image.createImage("/first.png");
		}
		catch(IOException e)
		{
		}
	}
	
	public final void showNotify()
	{
		// The thread is started on the first showing, and run sets started.
		if(!started) animThread.start();
	}

	/**
	 * Keeps step within 0..9 as it bounces: 8, 9, 8, ... 1, 0, 1, 2, because 10 becomes 8 and -1
	 * becomes 1.
	 */
	final void advance()
	{
		if (forward) step++;
		else step--;
		if (step==10)
		{
			step = 8;
			forward = false;
		}
		else if (step==-1)
		{
			step = 1;
			forward = true;
		}
	}

	final public void run()
	{
		started=true;
		// 30 frames of 100 ms give a splash of at least about three seconds.
		for(int i=0;i<=29;i++)
		{
			repaint();
		 	try	{Thread.sleep(100);}catch(InterruptedException e){}
		 	advance();
		}
		while(!owner.getSplashDone())
		{
			repaint();
		 	try	{Thread.sleep(100);}catch(InterruptedException e){}
		 	advance();
		}
		firstImage=null;
		System.gc();
		owner.display.setCurrent(owner.mainMenu);
	}
	final public void paint(Graphics g)
	{
		if(firstImage!=null)g.drawImage(firstImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.setColor(0,0,255);
		g.fillRect(barWidth*step, canvasHeight - 10,  barWidth, 10);
			distance=1;
		for (int i=step + 1; i<=10; i++)
		{	
			// Segments to the right of the highlight lighten with distance: distance 1 gives
			// (25,25,255), and distance 4 gives (100,100,255).
			g.setColor(25 * distance, 25 * distance, 255);
			distance++;
			g.fillRect(barWidth * i , canvasHeight - 10,  barWidth, 10);
		}
		distance=1;
		for(int i=step-1; i>=0; i--)
		{
			g.setColor(25 * distance, 25 * distance, 255);
			distance++;
			g.fillRect(barWidth * i, canvasHeight - 10,  barWidth, 10);
		}
	}
}
