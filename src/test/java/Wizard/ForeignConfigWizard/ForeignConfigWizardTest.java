/*
 * Drives the foreign configuration wizard through its real Swing dialogs, with a SASAdapter over a
 * StoreLib read from a temporary data file, and afterwards checks the GUIDs the controller still
 * holds. Modal dialogs block their caller, so each one is opened on its own thread and found by
 * polling Window.getWindows for its title. Clicks are queued on the event thread, and reads of
 * Swing state go through onEdt, so they see what the earlier queued events did. After each test,
 * noWindowLeft fails if any window is still showing.
 */
package Wizard.ForeignConfigWizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import SASKernel.LibraryAPI.StoreLib.StoreLib;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Works the wizard's real dialogs as a user would, on a stand-in controller. */
public class ForeignConfigWizardTest
{
	/**
	 * Matched exactly against dialog titles; PREVIEW is BaseForeignConfigDialog's default title.
	 */
	static final String DETECTED = "Foreign Configuration Detected";

	static final String PREVIEW = "Foreign Configuration Preview";

	/**
	 * A has one drive group holding drive 1 and a missing drive ("-"), with RAID 5 virtual drive
	 * 0. B has one group of drives 2 and 3, RAID 1 virtual drive 1, and orphan drive 9.
	 * enhancedImport 1 lets the wizard offer "All".
	 */
	static final String DATA = "enhancedImport 1\nforeign A\narray 1 -\nld 0 5 0\n"
			+ "foreign B\narray 2 3\nld 1 1 0\norphan 9\n";

	static String file(String data) throws Exception
	{
		// StoreLib reads the whole file in its constructor, so the file is needed only until then;
		// deleteOnExit removes it when the JVM ends.
		Path path = Files.createTempFile("controller", ".txt");
		path.toFile().deleteOnExit();
		return Files.write(path, data.getBytes()).toString();
	}

	static SASAdapter adapter(String data) throws Exception
	{
		// Each call builds fresh in-memory state, so imports and clears in one test do not reach
		// another.
		return new SASAdapter(new StoreLib(file(data)));
	}

	/** The GUIDs the controller still holds. */
	static List<String> guids(SASAdapter adapter) throws Exception
	{
		// Imports and clears take GUIDs off the list, so its size shows how many configurations
		// are left.
		OperationDetails details = new OperationDetails(3, null);
		adapter.fireConfigOperation(details);
		return Arrays.asList(((MR_FOREIGN_CFG_GUIDS) details.getParam()).getddf());
	}

	/** Runs a modal dialog's constructor on a thread of its own. */
	static void open(Callable<?> dialog)
	{
		new Thread(new FutureTask<>(dialog)).start();
	}

	static <T> T onEdt(Callable<T> read) throws Exception
	{
		FutureTask<T> task = new FutureTask<>(read);
		// invokeLater queues the task behind every event already posted, so task.get returns only
		// after earlier clicks and selections have been handled.
		SwingUtilities.invokeLater(task);
		return task.get();
	}

	/** Clicks on the event thread without waiting, since the click may open a modal box. */
	static void click(Container container, String text)
	{
		AbstractButton button = find(container, AbstractButton.class, text);
		SwingUtilities.invokeLater(button::doClick);
	}

	static JDialog dialog(String title) throws Exception
	{
		// Polls up to 200 times, 50 ms apart (about ten seconds), for a showing JDialog with
		// exactly this title; the sleep runs after each pass that finds nothing.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle()))
					return (JDialog) window;
		throw new AssertionError("no dialog " + title);
	}

	/** The first component of this type whose text starts with text (any text for null). */
	static <T extends Component> T find(Container container, Class<T> type, String text)
	{
		for (Component child : container.getComponents())
		{
			// Only buttons and labels carry text here, so any other component can match only when
			// text is null.
			String childText = child instanceof AbstractButton ? ((AbstractButton) child).getText()
					: child instanceof JLabel ? ((JLabel) child).getText() : null;
			if (type.isInstance(child) && (text == null || childText != null && childText.startsWith(text)))
				return type.cast(child);
			// The search is depth-first, so the first match in component order wins, for instance
			// when two buttons share a prefix.
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		// Only the top call, made on a window, fails on no match; inner calls return null so the
		// search moves on to later siblings.
		if (container instanceof Window)
			throw new AssertionError("no " + type.getSimpleName() + " " + text);
		return null;
	}

	static List<String> rows(JTree tree) throws Exception
	{
		return onEdt(() -> {
			List<String> rows = new ArrayList<>();
			for (int row = 0; row < tree.getRowCount(); row++)
				rows.add(tree.getPathForRow(row).getLastPathComponent().toString());
			return rows;
		});
	}

	static List<String> entries(JDialog preview) throws Exception
	{
		JComboBox<?> list = find(preview, JComboBox.class, null);
		return onEdt(() -> {
			List<String> entries = new ArrayList<>();
			for (int i = 0; i < list.getItemCount(); i++)
				entries.add(list.getItemAt(i).toString());
			return entries;
		});
	}

	static void choose(JDialog preview, String entry) throws Exception
	{
		JComboBox<?> list = find(preview, JComboBox.class, null);
		// An entry that is not in the list gives -1, and setSelectedIndex(-1) clears the
		// selection.
		int index = entries(preview).indexOf(entry);
		SwingUtilities.invokeLater(() -> list.setSelectedIndex(index));
	}

	/** Opens the first dialog on adapter and presses OK with this option selected. */
	static void detected(SASAdapter adapter, String option) throws Exception
	{
		open(() -> new ForeignConfigDetectedDialog(new AdapterHelper(adapter)));
		JDialog detected = dialog(DETECTED);
		// Both clicks are queued in order, so the option is selected before OK is handled.
		click(detected, option);
		click(detected, "OK");
	}

	static JDialog preview(SASAdapter adapter) throws Exception
	{
		open(() -> new FoundForeignConfig(adapter));
		return dialog(PREVIEW);
	}

	/** Answers the Confirm box, and waits until it is closed and what it started is done. */
	static void confirm(boolean tick, String answer) throws Exception
	{
		JDialog box = dialog("Confirm");
		// The "Confirm" prefix finds the check box of CustomMsgBox.confirmWithCheck.
		if (tick)
			click(box, "Confirm");
		click(box, answer);
		// Waits up to ten seconds for the box to close; the empty onEdt task then waits for every
		// event queued before it.
		for (int i = 0; i < 200 && box.isShowing(); i++)
			Thread.sleep(50);
		onEdt(() -> null);
	}

	static void close(JDialog preview) throws Exception
	{
		click(preview, "Close");
		confirm(false, "Yes");
	}

	@After
	public void noWindowLeft() throws Exception
	{
		// Gives windows up to five seconds to close; on timeout it disposes every window, so the
		// next test starts with none, and then fails.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			if (Arrays.stream(Window.getWindows()).noneMatch(Window::isShowing))
				return;
		for (Window window : Window.getWindows())
			window.dispose();
		fail("a window was left open");
	}

	@Test
	public void startOpensWithImportSelectedAndCancelDoesNothing() throws Exception
	{
		open(() -> {
			// main is given the data file's name and runs on its own thread, like the dialog
			// constructors.
			ForeignConfigDetectedDialog.main(new String[] { file(DATA) });
			return null;
		});
		JDialog detected = dialog(DETECTED);
		assertTrue(onEdt(() -> find(detected, JRadioButton.class, "Import:").isSelected()));
		click(detected, "Cancel");
	}

	@Test
	public void importAllImportsEveryConfiguration() throws Exception
	{
		SASAdapter adapter = adapter(DATA);
		detected(adapter, "Import:");
		// The Information box is expected once everything is imported; afterwards no GUIDs remain.
		click(dialog("Information"), "OK");
		assertEquals(0, guids(adapter).size());
	}

	@Test
	public void clearAllNeedsTheConfirmBoxTicked() throws Exception
	{
		SASAdapter adapter = adapter(DATA);
		detected(adapter, "Clear:");
		// Yes without the tick is expected to clear nothing, so both GUIDs stay.
		confirm(false, "Yes");
		assertEquals(2, guids(adapter).size());

		detected(adapter, "Clear:");
		confirm(true, "Yes");
		click(dialog("Clear Successful"), "OK");
		assertEquals(0, guids(adapter).size());
	}

	@Test
	public void advancedListsAllAndEachGuid() throws Exception
	{
		detected(adapter(DATA), "Advanced:");
		JDialog preview = dialog(PREVIEW);
		// "All" is expected first, then one entry per GUID in file order.
		assertEquals(Arrays.asList("All", "A", "B"), entries(preview));
		close(preview);
	}

	@Test
	public void advancedListsNoAllWithoutEnhancedImportAndClosesWithNone() throws Exception
	{
		// With enhancedImport 0 there is expected to be no "All" entry.
		JDialog preview = preview(adapter(DATA.replace("enhancedImport 1", "enhancedImport 0")));
		assertEquals(Arrays.asList("A", "B"), entries(preview));
		close(preview);

		// A file with no foreign lines gives an empty GUID list, which is expected to end in this
		// information box instead of the preview.
		open(() -> new FoundForeignConfig(adapter("enhancedImport 1\n")));
		JDialog box = dialog("Information");
		find(box, JLabel.class, "No Foreign Configuration is found !");
		click(box, "OK");
	}

	@Test
	public void previewShowsTheChosenConfiguration() throws Exception
	{
		JDialog preview = preview(adapter(DATA + "foreign C\n"));
		JTree tree = find(preview, JTree.class, null);
		List<String> all = rows(tree);
		// The merged view shifts B's virtual drive to arrayRef 1, so it is expected right under
		// "Drive Group 1".
		assertEquals("Virtual Drive 1: RAID 1", all.get(all.indexOf("Drive Group 1") + 1));
		choose(preview, "B");
		// This is createTreeStructure's order: group, its virtual drives, its drives, then spares,
		// then the orphans node and its drives.
		assertEquals(Arrays.asList("Configuration", "Drive Group 0", "Virtual Drive 1: RAID 1", "Drive 2",
				"Drive 3", "Orphaned Drives", "Drive 9"), rows(tree));
		choose(preview, "C");
		// C has no lines, so it fails validMergedData and no rows are expected, not even the root.
		assertEquals(0, rows(tree).size());
		close(preview);
	}

	@Test
	public void selectingAMissingOrOrphanedDriveShowsItsWarning() throws Exception
	{
		JDialog preview = preview(adapter(DATA));
		JTree tree = find(preview, JTree.class, null);
		JTextArea warnings = find(preview, JTextArea.class, null);
		List<String> rows = rows(tree);
		onEdt(() -> {
			// "Missing Drive" carries flag 9 and orphan "Drive 9" carries flag 13.
			tree.setSelectionRow(rows.indexOf("Missing Drive"));
			return null;
		});
		assertTrue(onEdt(warnings::getText).contains("One or more drives are missing."));
		onEdt(() -> {
			tree.setSelectionRow(rows.indexOf("Drive 9"));
			return null;
		});
		assertTrue(onEdt(warnings::getText).contains("Orphaned drive."));
		close(preview);
	}

	@Test
	public void clearOneRemovesItAndClearingTheLastCloses() throws Exception
	{
		SASAdapter adapter = adapter(DATA);
		JDialog preview = preview(adapter);
		choose(preview, "A");
		click(preview, "Clear");
		confirm(true, "Yes");
		// "All" is expected to stay while one GUID is left.
		assertEquals(Arrays.asList("All", "B"), entries(preview));
		assertEquals(Arrays.asList("B"), guids(adapter));

		choose(preview, "B");
		click(preview, "Clear");
		confirm(true, "Yes");
		// Clearing the last configuration is expected to end with an Information box instead of
		// the preview.
		click(dialog("Information"), "OK");
		assertEquals(0, guids(adapter).size());
	}

	@Test
	public void importOneImportsItAndCloses() throws Exception
	{
		SASAdapter adapter = adapter(DATA);
		JDialog preview = preview(adapter);
		choose(preview, "B");
		click(preview, "Import");
		click(dialog("Information"), "OK");
		// Importing B takes only B off the list.
		assertEquals(Arrays.asList("A"), guids(adapter));
	}

	@Test
	public void closeAsksFirst() throws Exception
	{
		JDialog preview = preview(adapter(DATA));
		click(preview, "Close");
		confirm(false, "No");
		// Answering No is expected to keep the preview open.
		assertTrue(preview.isShowing());
		close(preview);
	}

	@Test
	public void helpPageComesFromTheHelpProperties() throws Exception
	{
		JDialog preview = preview(adapter(DATA));
		assertEquals("foreign_config.htm", ((FoundForeignConfig) preview).getHelpPage());
		close(preview);
	}

	@Test
	public void aRefusedOperationFailsAndIsShown() throws Exception
	{
		SASAdapter adapter = adapter(DATA);
		try
		{
			// Index 2 is past the two configurations, so StoreLib returns false and
			// fireConfigOperation throws without removing anything.
			adapter.fireConfigOperation(new OperationDetails(7, (short) 2));
			fail("cleared a configuration the controller does not hold");
		}
		catch (VKOperationFailedException e)
		{
			assertEquals(2, guids(adapter).size());
		}
		// An empty file holds no configurations. Importing all (0xFF) therefore skips the ALL
		// branch, 255 >= 0 returns false, and the error box is expected to show.
		detected(adapter(""), "Import:");
		click(dialog("Error"), "OK");
	}
}
