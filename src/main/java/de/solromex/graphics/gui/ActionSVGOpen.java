/*
 * Menu action that opens a file chooser in the frame's last directory, filtered by SVGFileFilter,
 * and loads the approved file into the MainFrame. Any exception is shown in an error dialog titled
 * with the exception's class name.
 */
package de.solromex.graphics.gui;

import de.solromex.graphics.io.SVGFileFilter;
import de.solromex.graphics.res.ResourceManager;
import de.solromex.swing.ExtendedAction;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ActionSVGOpen  
	extends ExtendedAction
{
	private MainFrame win;
	public ActionSVGOpen(MainFrame gui)
	{
		super(
				ResourceManager.getString("MenuItem_Open"));
		win = gui;
	} 
	
	public void actionPerformed(ActionEvent e) 
	{
		try
		{
			JFileChooser jfc = new JFileChooser();
			jfc.setLocale(Locale.getDefault());
			// Rebuilding the UI after setLocale makes the chooser's texts follow the default
			// locale.
			jfc.updateUI();
			
			jfc.setCurrentDirectory(new File(win.getLastDirectory()));
			jfc.setFileFilter(new SVGFileFilter());
	
			switch (jfc.showOpenDialog(win))
			{
				case JFileChooser.APPROVE_OPTION:
					win.loadSVG(jfc.getSelectedFile());
					// The directory is stored only after loadSVG returns, so a failed load leaves
					// the last directory unchanged.
					win.setLastDirectory(jfc.getSelectedFile().getParent());
					break;
				default:
					break;
			}	
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(win, 
					ex.getMessage(), 
					ex.getClass().getName(),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
