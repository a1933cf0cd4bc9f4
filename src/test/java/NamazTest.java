/*
 * Runs the Namaz MIDlet once in a headless MicroEmulator and checks it screen by screen: splash
 * and menu, the info forms, the chain of lists with Back, help scrolling and wrapping, the posture
 * animation with leave, pause and resume, posture building, the splash bar and exit. Commands and
 * keys go in through DisplayAccess. Screen changes and painting happen later on the emulator's
 * event thread, so every check polls or waits with a bound. The tests share one midlet, and each
 * starts from the screen the one before it left current, so reordering or renaming them breaks the
 * chain.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Namaz once, as the phone does, and walks its jobs in order: the names keep the splash
 * first and Exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NamazTest
{
	static Namaz midlet;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		Headless.main(new String[] {"--appclassloader", "system", "Namaz"});
		// Polls up to 100 times at 50 ms, about five seconds, for the MIDlet to exist; if it never
		// does, midlet stays null and every later test fails.
		for(int i=0;i<100 && !(MIDletBridge.getCurrentMIDlet() instanceof Namaz);i++) Thread.sleep(50);
		midlet=(Namaz)MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess phone()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	// Display.setCurrent is queued, so the screen is awaited with a bound.
	static Displayable await(Displayable screen) throws InterruptedException
	{
		for(int i=0;i<200 && midlet.display.getCurrent()!=screen;i++) Thread.sleep(25);
		// Identity, not equality: the exact screen object must be current after at most 200 × 25
		// ms = 5 s.
		assertSame(screen, midlet.display.getCurrent());
		return screen;
	}

	static void select(List list, int index) throws InterruptedException
	{
		// The list is awaited before the command so that SELECT_COMMAND reaches the list the test
		// means.
		list.setSelectedIndex(index, true);
		phone().commandAction(List.SELECT_COMMAND, await(list));
	}

	static void press(Canvas canvas, int key) throws InterruptedException
	{
		await(canvas);
		// Press and release are both sent, as a real key would send them.
		phone().keyPressed(key);
		phone().keyReleased(key);
		// The key's event and then the repaint it asks for are done before this returns.
		settle();
		settle();
	}

	static void settle() throws InterruptedException
	{
		// callSerially runs its Runnable only after the events already queued, so the wakeup marks
		// that they are done.
		final Object done=new Object();
		// The lock is taken before queuing and released only inside wait, so notify cannot fire
		// before this thread waits; wait(5000) bounds a stuck queue.
		synchronized(done)
		{
			midlet.display.callSerially(new Runnable()
			{
				public void run()
				{
					synchronized(done)
					{
						done.notify();
					}
				}
			});
			done.wait(5000);
		}
	}

	static void awaitStep(PrayerScreen screen, int step) throws InterruptedException
	{
		// 120 × 25 ms = 3 s, longer than the 2 s each posture is shown.
		for(int i=0;i<120 && screen.step<step;i++) Thread.sleep(25);
		assertEquals(step, screen.step);
	}

	@Test
	public void test1StartShowsSplashThenMenu() throws Exception
	{
		await(midlet.splash);
		long shown=System.currentTimeMillis();
		for(int i=0;i<200 && midlet.display.getCurrent()!=midlet.mainMenu;i++) Thread.sleep(50);
		assertSame(midlet.mainMenu, midlet.display.getCurrent());
		// The menu must not replace the splash sooner than 2000 ms after the splash became
		// current.
		assertTrue(System.currentTimeMillis()-shown>=2000);
		String[] items={"Namaz", "Info", "About us", "Disclaimer"};
		assertEquals(4, midlet.mainMenu.size());
		for(int i=0;i<4;i++)
		{
			assertEquals(items[i], midlet.mainMenu.getString(i));
			assertNotNull(midlet.mainMenu.getImage(i));
		}
	}

	@Test
	public void test2FormsOpenFromMenuAndOkReturns() throws Exception
	{
		String[] titles={"Information", "About Us", "Disclaimer"};
		for(int i=0;i<3;i++)
		{
			select(midlet.mainMenu, i+1);
			// The form is not a field, so its class is polled instead of its identity.
			for(int wait=0;wait<200 && !(midlet.display.getCurrent() instanceof Form);wait++) Thread.sleep(25);
			Form form=(Form)midlet.display.getCurrent();
			assertEquals(titles[i], form.getTitle());
			phone().commandAction(midlet.okCommand, form);
			await(midlet.mainMenu);
		}
	}

	@Test
	public void test3ChoosingNamazWithBackOnEachList() throws Exception
	{
		select(midlet.mainMenu, 0);
		phone().commandAction(midlet.backCommand, await(midlet.prayerList));
		select(midlet.mainMenu, 0);
		select(midlet.prayerList, 0);
		phone().commandAction(midlet.backCommand, await(midlet.rakatList));
		select(midlet.prayerList, 4);
		select(midlet.rakatList, 1);
		phone().commandAction(midlet.backCommand, await(midlet.genderList));
		select(midlet.rakatList, 2);
		select(midlet.genderList, 0);
		await(midlet.helpCanvas);
		assertEquals("Before Namaz (Wuzu)", midlet.helpCanvas.title);
		assertEquals(2, midlet.selectedRakat);
		assertEquals(0, midlet.selectedIndex);
	}

	@Test
	public void test4WuzuPageScrollsAndGoesBack() throws Exception
	{
		HelpCanvas help=midlet.helpCanvas;
		int down=help.getKeyCode(Canvas.DOWN);
		// lineCount+2 presses are more than enough to reach the end; there the last visible line
		// is lineCount, and one more press must leave scrollTop alone.
		for(int i=0;i<help.lineCount+2;i++) press(help, down);
		assertTrue(help.scrollTop>0);
		assertEquals(help.lineCount, help.lastVisible);
		int bottom=help.scrollTop;
		press(help, down);
		assertEquals(bottom, help.scrollTop);
		for(int i=0;i<bottom+2;i++) press(help, help.getKeyCode(Canvas.UP));
		assertEquals(0, help.scrollTop);
		press(help, HelpCanvas.KEY_SOFTKEY2);
		await(midlet.rakatList);
	}

	@Test
	public void test5SetTextWrapsIntoLinesThatFit()
	{
		HelpCanvas help=midlet.helpCanvas;
		StringBuffer text=new StringBuffer("first\n");
		// Sixty words are far wider than one line, so the text must wrap into more than five
		// lines.
		for(int i=0;i<60;i++) text.append("word"+i+" ");
		help.setText(text.toString().trim());
		assertTrue(help.lineCount>5);
		assertEquals("first ", help.lines[0]);
		StringBuffer words=new StringBuffer();
		for(int i=0;i<help.lineCount;i++)
		{
			assertTrue(help.lines[i], help.textFont.stringWidth(help.lines[i].trim())<=help.canvasWidth);
			words.append(help.lines[i]);
		}
		// Joining the lines gives back the text with its newline as a space, so wrapping loses,
		// adds or moves no word.
		assertEquals(text.toString().replace('\n', ' '), words.toString());
	}

	@Test
	public void test6PrayerScreenShowsPosturesAndLeavesForMenu() throws Exception
	{
		select(midlet.rakatList, 2);
		select(midlet.genderList, 1);
		press(midlet.helpCanvas, HelpCanvas.KEY_SOFTKEY1);
		PrayerScreen screen=(PrayerScreen)await(midlet.prayerScreen);
		// Four rakats and male mean setIndex got 5: 2 + 5/2 = 4, and 5 is odd.
		assertEquals(4, screen.rakats);
		assertTrue(screen.male);
		assertEquals(0, screen.step);
		awaitStep(screen, 1);
		press(screen, PrayerScreen.KEY_SOFTKEY2);
		await(midlet.mainMenu);
		// 2.5 s is longer than one posture, so a thread that went on after Back would have moved
		// step to 2.
		Thread.sleep(2500);
		assertEquals(1, screen.step);
	}

	@Test
	public void test7PauseStopsAndResumeGoesOn() throws Exception
	{
		select(midlet.mainMenu, 0);
		select(midlet.prayerList, 0);
		select(midlet.rakatList, 0);
		select(midlet.genderList, 0);
		press(midlet.helpCanvas, HelpCanvas.KEY_SOFTKEY1);
		PrayerScreen screen=(PrayerScreen)await(midlet.prayerScreen);
		awaitStep(screen, 1);
		MIDletAccess access=MIDletBridge.getMIDletAccess(midlet);
		access.pauseApp();
		Thread.sleep(2500);
		assertEquals(1, screen.step);
		access.startApp();
		await(screen);
		// Trace: the resumed thread would step at about 2 s; the pause and resume at 1.5 s start a
		// newer thread. The older one wakes at 2 s and must not step, which the check at about 2.7
		// s sees. The newest thread steps at about 3.5 s.
		Thread.sleep(1500);
		// A quick pause and resume while the thread sleeps: the old thread must not advance too.
		access.pauseApp();
		access.startApp();
		Thread.sleep(1200);
		assertEquals(1, screen.step);
		awaitStep(screen, 2);
		press(screen, PrayerScreen.KEY_SOFTKEY2);
		await(midlet.mainMenu);
	}

	@Test
	public void test8PosturesFollowRakatCountAndGender()
	{
		PrayerScreen screen=midlet.prayerScreen;
		// 1 Takbeer + 6 per rakat + Qaidas + 1 Salam: 2 rakats give 1+12+1+1=15, 3 give
		// 1+18+2+1=22, 4 give 1+24+2+1=28.
		int[] counts={15, 22, 28};
		int[] firstRakat={0, 1, 2, 3, 4, 5, 4};
		for(int index=0;index<6;index++)
		{
			screen.setIndex(index);
			assertEquals(index%2==1, screen.male);
			assertEquals(counts[index/2], screen.count);
			for(int i=0;i<firstRakat.length;i++) assertEquals(firstRakat[i], screen.postures[i]);
			int qaidas=0;
			for(int i=0;i<screen.count;i++) if(screen.postures[i]==6) qaidas++;
			assertEquals(index<2 ? 1 : 2, qaidas);
			// Index 13 follows Takbeer and two rakats of six, 1+12=13, so the Qaida after rakat 2
			// sits there for every count.
			assertEquals(6, screen.postures[13]);
			assertEquals(2, screen.rakatOf[13]);
			assertEquals(6, screen.postures[screen.count-2]);
			assertEquals(7, screen.postures[screen.count-1]);
			assertEquals(screen.rakats, screen.rakatOf[screen.count-1]);
			for(int i=0;i<8;i++) assertNotNull(screen.pictures[i]);
		}
	}

	@Test
	public void test9SplashBarBouncesAtBothEnds()
	{
		SplashCanvas splash=midlet.splash;
		splash.step=7;
		splash.forward=true;
		// From 7 going forward the bar reaches 9, turns back down to 0, then climbs again.
		int[] steps={8, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2};
		for(int i=0;i<steps.length;i++)
		{
			splash.advance();
			assertEquals(steps[i], splash.step);
		}
	}

	@Test
	public void testZExitReleasesScreensAndEnds() throws Exception
	{
		phone().commandAction(midlet.exitCommand, await(midlet.mainMenu));
		// A null context means the emulator has destroyed the MIDlet, which must also have dropped
		// its screens.
		for(int i=0;i<200 && MIDletBridge.getMIDletContext(midlet)!=null;i++) Thread.sleep(25);
		assertNull(MIDletBridge.getMIDletContext(midlet));
		assertNull(midlet.mainMenu);
		assertNull(midlet.prayerList);
		assertNull(midlet.rakatList);
		assertNull(midlet.genderList);
		assertNull(midlet.prayerScreen);
	}
}
