/*
 * Opens an SVG through the Java Web Start FileOpenService instead of a local file chooser,
 * offering files matching *.svg from the root path, and hands the chosen file's stream to the
 * MainFrame.
 */
package de.solromex.graphics.gui;

import de.solromex.graphics.res.ResourceManager;
import de.solromex.swing.ExtendedAction;

import java.awt.event.ActionEvent;
import java.io.InputStream;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.ServiceManager;
import javax.swing.JOptionPane;

public class ActionSVGOpenJWS  
	extends ExtendedAction
{
	private MainFrame win;
	public ActionSVGOpenJWS(MainFrame gui)
	{
		super(
				ResourceManager.getString("MenuItem_Open"));
		win = gui;
	} 
	
	public void actionPerformed(ActionEvent e) 
	{
		try
		{
			// Outside Web Start the lookup throws, and the catch block reports that in a dialog.
			FileOpenService fos = (FileOpenService)ServiceManager.lookup("javax.jnlp.FileOpenService");
			FileContents fc = fos.openFileDialog("/", new String[]{"*.svg"});
			// The dialog returns null when the user cancels, so nothing is loaded.
			if (fc != null)
			{
			    InputStream in = fc.getInputStream();
				win.loadSVGStream(in);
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
