/*
 * MIDlet that shows a splash screen and then leads the user through a chain of menus: main menu,
 * prayer list, rakat list and gender list, ending on the help canvas, whose left soft key opens
 * the prayer screen. One commandAction handles every list and form, choosing first by which
 * displayable sent the command and then by the command. The constructor builds every list and the
 * prayer screen before setting splashDone, which the splash thread waits for before showing the
 * main menu. Pausing and resuming are tracked only for the prayer screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class Namaz extends MIDlet implements CommandListener
{

	Display display;
	SplashCanvas splash;
	HelpCanvas helpCanvas;
	public PrayerScreen prayerScreen;
	
	Command exitCommand,backCommand,okCommand;
	List mainMenu,prayerList,rakatList,genderList;

	/**
	 * Set to 2 when the help canvas is opened from the gender list; HelpCanvas only honours its
	 * back soft key in that state.
	 */
	int menuState;
	/**
	 * Reused for each selection in turn: the main menu item, then the rakat, then the gender,
	 * which is the value HelpCanvas finally reads.
	 */
	int selectedIndex;
	int selectedRakat;
	Form aboutForm;
	Form disclaimerForm;
	Form infoForm;
	
	/**
	 * Set true as the constructor's last step; SplashCanvas polls it through getSplashDone.
	 */
	boolean splashDone;
	public boolean paused;
	

	protected final void startApp() 
	{
		// The first start does nothing here because the constructor already put the splash on
		// screen. Only a pause taken on the prayer screen is resumed, by restarting that screen
		// and showing it again.
		if(paused)
		{
			paused = false;
			prayerScreen.start();
			display.setCurrent(prayerScreen);
		}
	}

	protected final void pauseApp() 
	{
		// No other screen needs handling, so only the prayer screen is stopped, by clearing its
		// running flag, and the pause is recorded.
		if(display.getCurrent() == prayerScreen)
		{
			prayerScreen.running = false;
			paused = true;
		}
	}
	
	final public boolean getSplashDone()
	{
		return(splashDone);
	}
	
	public Namaz()
	{
		splashDone = false;
		paused = false;
		helpCanvas = new HelpCanvas("Help",this);
		display = Display.getDisplay(this);
		exitCommand = new Command("Exit",Command.CANCEL,2);
		backCommand = new Command("Back",Command.CANCEL,2);
		okCommand = new Command("Ok",Command.OK,2);

		splash = new SplashCanvas(this);
		// The splash goes on screen before the lists are built, and its thread keeps animating
		// until splashDone becomes true below.
		display.setCurrent(splash);
		
		this.mainMenu = new List("Menu", List.IMPLICIT);
		// An IOException from any icon ends this block, so the entries after the failing one are
		// not added.
		try
		{
			mainMenu.append("Namaz", Image.createImage("/Icon/eid.png"));
			mainMenu.append("Info", Image.createImage("/Icon/help.png"));

			mainMenu.append("About us", Image.createImage("/Icon/about_us.png"));
			mainMenu.append("Disclaimer", Image.createImage("/Icon/disclaimer.png"));	
			
		}
		catch(IOException E)
		{}
		mainMenu.addCommand(exitCommand);
		mainMenu.setCommandListener(this);
		
		prayerList = new List("Menu", List.IMPLICIT);
		prayerList.append("Fajr", null);
		prayerList.append("Johar", null);
		prayerList.append("Asr", null);
		prayerList.append("Maghrib", null);
		prayerList.append("Isha", null);
		prayerList.addCommand(backCommand);
		prayerList.setCommandListener(this);
		
		genderList = new List("Menu", List.IMPLICIT);
		genderList.append("Female", null);
		genderList.append("Male", null);
		genderList.addCommand(backCommand);
		genderList.setCommandListener(this);

		rakatList = new List("Menu", List.IMPLICIT);
		rakatList.append("2 Rakat", null);
		rakatList.append("3 Rakat", null);
		rakatList.append("4 Rakat", null);
		rakatList.addCommand(backCommand);
		rakatList.setCommandListener(this);
		prayerScreen = new PrayerScreen(this);
		// Releases the splash thread, which then switches the display to mainMenu.
		splashDone = true;
	}
	
	protected final void destroyApp(boolean unconditional) 
	{
	// Drops the references to the screens so they can be collected.
	mainMenu=null;
	prayerList=null;
	rakatList=null;
	genderList=null;
	prayerScreen=null;
	}

	public final void exit()
	{
		// destroyApp runs first because notifyDestroyed does not call it.
		destroyApp(true);
		notifyDestroyed();
	}
	
	public final void commandAction(Command command, Displayable displayable) 
	{
	// Implicit lists report a selection as List.SELECT_COMMAND, so each list branch checks for it
	// before its own commands.
	if(displayable==mainMenu)
	{
		if(command==List.SELECT_COMMAND)
		{
		selectedIndex= mainMenu.getSelectedIndex();
		if(selectedIndex==0)	 // show the list of prayers
		{
			display.setCurrent(prayerList);
		}
		else if(selectedIndex==1)// proceed with information form
		{
			// Each form is built on first use and kept, so later visits reuse it.
			if(infoForm==null)
			{
				infoForm = new Form("Information");
				infoForm.append("Out of the 5 tenets of Islamic worship for Allah, Namaz is the most significant. A devout Muslim offers it 5 times a day (known as Farz), facing the west, without fail. It becomes a time when for few moments one closes his mind towards the worldly affairs and offers his prayers to the divine. Started by the Prophet Huzrat Mohammad Sallalaahualaihevasallam before 1425 Hizri, Namaz is a tool for Muslims to lead a pious life. Besides the regular Namaz, Friday is referred as Eid-ul-momeneen- a special day for all. In the month of Ramzaan, Namaz is offered with fasting from dawn to dusk. It\u2019s said that during this month all the prayers and wishes of an individual comes true.\n\n");
				infoForm.append("A Muslim who pays Namaz, sincerely, will lead a good life with good conduct and good character. This customized \u2018Namaz\u2019 can be visualized anywhere and everywhere. It will give your mobile users a chance to offer prayers just on their finger-tips.  One can instill interest in Namaz in their children by this amusing application.  There are separate male/ female versions for you to see. In case one is about to miss the Namaz timings, Namaz experience on mobile revives the spirit of reverence.");
				infoForm.addCommand(okCommand);
				infoForm.setCommandListener(this);
			}
			display.setCurrent(infoForm);
		}
		else if(selectedIndex==2)//proceed with About us form
		{
			if(aboutForm==null)
			{
				aboutForm = new Form("About Us");
				aboutForm.append("Copyright 2005. Sample Soft Pvt. Ltd. Handset Studio is the Content Division of Sample Soft Media. It brings for your mobile interesting and aesthetically pleasing games, utility and mythological applications, ring-tones, greetings, background, animations, etc. The company is located at  \"Sample House\", 1 Example Street, Example City, INDIA. For further details contact us at mail@samplesoft.example or visit us at <http://www.samplesoft.example>");
				aboutForm.addCommand(okCommand);
				aboutForm.setCommandListener(this);
			}
			display.setCurrent(aboutForm);
		}
		else if(selectedIndex==3)
		{
			if(disclaimerForm==null)
			{
				disclaimerForm = new Form("Disclaimer");
				disclaimerForm.append("By running this application, you do acknowledge that you have read and accepted this disclaimer. The mythological prepared is based on the information and protocols available to the best of our knowledge and belief. This virtual experience was created with a pious intention for the only purpose of reviving your faith in the Almighty.");
				disclaimerForm.addCommand(okCommand);
				disclaimerForm.setCommandListener(this);
				
			}
			display.setCurrent(disclaimerForm);
		}
		}
		else if(command==exitCommand)
		{
			exit();
		}
	}
	else	if(displayable==prayerList)
	{
	// Every prayer leads to the same rakat list.
	if(command==List.SELECT_COMMAND)
	{
		display.setCurrent(rakatList);
	}
	else if(command==backCommand)
	{
		display.setCurrent(mainMenu);
	}
	}
	else if(displayable==rakatList)
	{		
	if(command==List.SELECT_COMMAND)
	{
		selectedIndex= rakatList.getSelectedIndex();
		// selectedRakat holds the rakat index (0 to 2 for 2, 3 and 4 Rakat), not the prayer
		// chosen in prayerList.
		selectedRakat=selectedIndex;
		display.setCurrent(genderList);		 
	}
	else if(command==backCommand)
	{
		display.setCurrent(prayerList);
	}
	}
	else	if(displayable==genderList)
	{		
	if(command==List.SELECT_COMMAND)
	{
		// selectedIndex now holds the gender, 0 Female or 1 Male. HelpCanvas combines it with
		// selectedRakat as selectedRakat*2+selectedIndex.
		selectedIndex= genderList.getSelectedIndex();
		// The help canvas is configured each time before it is shown, and setText also resets its
		// scroll position to the top.
		helpCanvas.setTextColor(0,146,63);
		helpCanvas.setTitle("Before Namaz (Wuzu)",true);
		helpCanvas.setText("Namaz se pehle mukammal wuzu zaroori hai. Wuzu mein char cheezein farz hai :"+"\n\n"+"Ek martaba poora chehra dhona yani peshani ke balo se thuddi ke neeche tak aur ek kaan ki lau se doosre kaan ki lau tak."+"\n\n"+"Ek martaba kohniyon samet dono haath dhona."+"\n\n"+"Ek bar chauthai sar ka masah karna."+"\n\n"+"Ek martaba takhno samet dono paon dhona."+"\n\n"+"En sab me se agar ek cheez bhi choot jayegi ya koi jagah baal barabar bhi sookhi reh jayegi, toh wuzu naa hoga.");
		helpCanvas.hasSideImage=false;
		helpCanvas.showCorner=true;
		menuState=2;
		this.display.setCurrent(helpCanvas);		 
	}
	else if(command==backCommand)
	{
		display.setCurrent(rakatList);
	}
	}
	else if(displayable instanceof Form)
	{
	if(command==okCommand)
		{
		display.setCurrent(mainMenu);
		}
	}

	}
}
