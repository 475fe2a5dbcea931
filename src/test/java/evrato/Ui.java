/*
 * Polls every 150 ms on a daemon thread and, on the Swing event thread, answers each showing
 * dialog with the next value from a shared queue, recording option-pane messages. Tests load
 * answers with answer() before triggering dialogs, then check messages with saw(). Other helpers
 * find components, fire button listeners directly and locate leaf menu items by text.
 */
package evrato;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/** Answers the modal dialogs of the program from a queue, and clicks menu items and buttons. */
final class Ui {
	/**
	 * Null answers are stored as NONE because ConcurrentLinkedDeque rejects null elements.
	 */
	static final Deque<Object> answers = new ConcurrentLinkedDeque<>();
	static final List<String> seen = Collections.synchronizedList(new ArrayList<>());
	/**
	 * While set, dialogs stay open unanswered.
	 */
	static volatile boolean paused;
	private static final Object NONE = new Object();

	static {
		Thread t = new Thread(() -> {
			while (true) {
				// Any exception, including interruption, is ignored and polling continues.
				try {
					Thread.sleep(150);
					if (!paused) SwingUtilities.invokeAndWait(Ui::answerShowing);
				} catch (Exception e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	@SuppressWarnings("unchecked")
	private static void answerShowing() {
		for (Window w : Window.getWindows()) {
			if (!(w instanceof JDialog) || !w.isShowing()) continue;
			// Each showing dialog takes one answer, even one with neither pane nor chooser; an
			// empty queue yields null, like NONE.
			Object a = answers.poll();
			if (a == NONE) a = null;
			JOptionPane p = find((JDialog) w, JOptionPane.class);
			JFileChooser c = find((JDialog) w, JFileChooser.class);
			// A Consumer receives the dialog itself and takes precedence over pane and chooser
			// handling.
			if (a instanceof Consumer) {
				((Consumer<JDialog>) a).accept((JDialog) w);
			} else if (p != null) {
				seen.add(String.valueOf(p.getMessage()));
				if (p.getWantsInput()) {
					// A null answer leaves the input uninitialized, which JOptionPane reports as
					// no input.
					p.setInputValue(a == null ? JOptionPane.UNINITIALIZED_VALUE : a);
					p.setValue(JOptionPane.OK_OPTION);
				} else {
					// For example, Integer YES_OPTION chooses yes; null closes the pane as
					// CLOSED_OPTION.
					p.setValue(a == null ? JOptionPane.CLOSED_OPTION : a);
				}
			} else if (c != null) {
				if (a == null) c.cancelSelection();
				else {
					c.setSelectedFile((File) a);
					c.approveSelection();
				}
			}
		}
	}

	static void answer(Object... values) {
		// Clearing first drops answers and messages left from an earlier step.
		answers.clear();
		seen.clear();
		for (Object v : values) answers.add(v == null ? NONE : v);
	}

	static boolean saw(String text) {
		// Collections.synchronizedList requires holding its lock while iterating.
		synchronized (seen) {
			return seen.stream().anyMatch(s -> s.contains(text));
		}
	}

	/**
	 * Depth-first, returning the first match in component order, or null.
	 */
	static <T> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			if (c instanceof Container) {
				T t = find((Container) c, type);
				if (t != null) return t;
			}
		}
		return null;
	}

	static void press(AbstractButton b) {
		// Invokes listeners directly, bypassing the event queue and the button's enabled state.
		for (ActionListener l : b.getActionListeners()) l.actionPerformed(new ActionEvent(b, 0, ""));
	}

	static void button(Container root, String text) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				press((AbstractButton) c);
				return;
			}
			// A subtree without the button throws, and the loop moves on to the next sibling.
			if (c instanceof Container && !(c instanceof JMenuItem)) {
				try {
					button((Container) c, text);
					return;
				} catch (IllegalArgumentException e) {
				}
			}
		}
		throw new IllegalArgumentException(text);
	}

	static void menu(MainFrame f, String text) {
		JMenuItem i = item(f.getJMenuBar(), text);
		if (i == null) throw new IllegalArgumentException(text);
		press(i);
	}

	private static JMenuItem item(MenuElement e, String text) {
		// Only leaf items match, so a submenu sharing the text is passed over.
		if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())
				&& ((JMenuItem) e).getSubElements().length == 0) return (JMenuItem) e;
		for (MenuElement s : e.getSubElements()) {
			JMenuItem i = item(s, text);
			if (i != null) return i;
		}
		return null;
	}
}
